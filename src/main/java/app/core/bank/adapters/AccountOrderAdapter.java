package app.core.bank.adapters;

import java.util.ArrayList;
import java.util.List;

import lists.drag.sort.model.SortableItem;

/**
 * The accounts of the quick balance order list, in their current order.
 */
public class AccountOrderAdapter {

    public List<SortableItem> accounts = new ArrayList<>();
    /**
     * Set when the order has been changed and not yet saved.
     */
    public boolean hasChanges;
}
