package mobile.shared.core.navigation;

import android.graphics.drawable.Drawable;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import lib.mobile.core.navigation.NavigationFeature;

/**
 * A feature of the legacy navigation: its id, label, icon and the activity that shows it (read
 * from the navigation configuration).
 */
public class FeatureEntry implements NavigationFeature {

    public String featureId;
    public String label;
    public String icon;
    /** Fully qualified class name of the activity that shows this feature. */
    public String activity;

    public String getLabel() {
        return asItem().fetchLabel();
    }

    /** The icon, or null when the entry has none. */
    public Drawable getIcon() {
        return asItem().fetchIcon();
    }

    @Override
    public String getTitle() {
        return getLabel();
    }

    private Item asItem() {
        Item item = new Item();
        item.key = featureId;
        item.label = label;
        item.icon = icon;
        item.activity = activity;
        return item;
    }
}
