package mobile.shared.core.listeners;

/**
 * Handles action bar menu items; returns true when it handled the item.
 */
public interface MenuActionListener {

    boolean handleMenuItem(int itemId);
}
