package com.banking.bankinglibrary.model.JSON.navigation.item;

import android.graphics.drawable.Drawable;

import mobile.shared.core.utils.AppUtils;

/**
 * One module of the navigation configuration: its key, label, icon and the activity that opens
 * it. A label of the form "@string/name" is read from that string resource; an icon names a
 * drawable resource.
 */
public class Item {

    public String key;
    public String label;
    public String icon;
    /** Fully qualified class name of the activity that shows this module. */
    public String activity;
    /** Count shown as a badge over the item; 0 shows none. */
    public int notificationCounter;

    public String fetchLabel() {
        if (label != null && label.startsWith("@string/")) {
            return AppUtils.getLocalizedString(label.substring("@string/".length()));
        }
        return label;
    }

    /** The icon, or null when the item has none. */
    public Drawable fetchIcon() {
        if (icon == null || icon.isEmpty()) {
            return null;
        }
        int resId = AppUtils.context.getResources()
                .getIdentifier(icon, "drawable", AppUtils.context.getPackageName());
        return resId != 0 ? AppUtils.getDrawable(resId) : null;
    }
}
