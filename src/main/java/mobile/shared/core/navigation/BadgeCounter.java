package mobile.shared.core.navigation;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

/**
 * The badge count of a navigation item.
 */
public final class BadgeCounter {

    private BadgeCounter() {
    }

    /** The item's notification count; 0 for no item. */
    public static int getCount(Item item) {
        return item != null ? Math.max(0, item.notificationCounter) : 0;
    }
}
