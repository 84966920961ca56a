package com.banking.bankinglibrary.model.JSON.navigation;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem;
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import mobile.shared.core.navigation.FeatureEntry;
import mobile.shared.core.utils.AppUtils;

/**
 * The navigation configuration shipped in res/raw/navigation_configuration.json: the module
 * items, the sections that group them, the bottom navigation, the legacy feature entries and
 * the list widget settings.
 */
public class NavigationConfiguration {

    /** Module navigation (true) or the legacy feature layout (false). */
    public boolean newNavigation = true;
    public NavigationListWidget listWidget = new NavigationListWidget();
    public List<Item> items = new ArrayList<>();
    public List<SectionItem> sections = new ArrayList<>();
    /** Keys of the items and sections on the bottom navigation, in order (at most 5). */
    public List<String> bottomNavigation = new ArrayList<>();
    public List<FeatureEntry> features = new ArrayList<>();

    private static NavigationConfiguration instance;

    /** The configuration, read once from the raw resource. */
    public static synchronized NavigationConfiguration getInstance() {
        if (instance == null) {
            instance = read();
        }
        return instance;
    }

    private static NavigationConfiguration read() {
        try (InputStream in = AppUtils.context.getResources().openRawResource(R.raw.navigation_configuration)) {
            NavigationConfiguration configuration = new Gson().fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8), NavigationConfiguration.class);
            configuration.resolveSections();
            return configuration;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("navigation configuration unreadable", e);
        }
    }

    private void resolveSections() {
        for (SectionItem section : sections) {
            section.items = new ArrayList<>();
            for (String key : section.itemKeys) {
                Item item = findItem(key);
                if (item != null) {
                    section.items.add(item);
                }
            }
        }
    }

    /** The item or section with the key, or null. */
    public Item findItem(String key) {
        if (key == null) {
            return null;
        }
        for (Item item : items) {
            if (key.equals(item.key)) {
                return item;
            }
        }
        for (SectionItem section : sections) {
            if (key.equals(section.key)) {
                return section;
            }
        }
        return null;
    }

    /** The bottom navigation's items and sections, in order. */
    public List<Item> getBottomNavigationItems() {
        List<Item> result = new ArrayList<>();
        for (String key : bottomNavigation) {
            Item item = findItem(key);
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}
