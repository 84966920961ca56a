/*
 * Reads the menu item's title at each test, so a retitled menu item changes what matches.
 */
package mobile.shared.core.fragments;

import android.text.TextUtils;
import android.view.MenuItem;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import java.util.function.Predicate;

/**
 * Matches the navigation items whose label is the menu item's title.
 */
public class NavItemTitleFilter implements Predicate<Item> {

    public final MenuItem menuItem;

    public NavItemTitleFilter(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public boolean test(Item item) {
        // Null items fail. TextUtils.equals matches by characters, and a null label matches a null
        // title.
        return item != null && TextUtils.equals(item.fetchLabel(), menuItem.getTitle());
    }
}
