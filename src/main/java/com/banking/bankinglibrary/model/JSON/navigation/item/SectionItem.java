package com.banking.bankinglibrary.model.JSON.navigation.item;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of modules (a menu group): shown as a section of the More list and opened as a landing
 * page that lists its items.
 */
public class SectionItem extends Item {

    /** Keys of the items of this section, in order. */
    public List<String> itemKeys = new ArrayList<>();
    /** The items of this section, resolved from {@link #itemKeys}. */
    public transient List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
    }
}
