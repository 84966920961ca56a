package com.banking.bankinglibrary.model.JSON.navigation.widget;

/**
 * How the navigation list (the More screen) shows its sections and items.
 */
public class NavigationListWidget {

    /** Where the list shows icons. */
    public enum IconPosition {
        /** On section headers and items. */
        ALL,
        /** On items only. */
        ITEM,
        /** On section headers only. */
        MENU_GROUP,
        /** Nowhere. */
        NONE
    }

    public IconPosition iconPosition = IconPosition.ALL;
}
