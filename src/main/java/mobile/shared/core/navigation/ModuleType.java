package mobile.shared.core.navigation;

import android.app.Activity;
import android.content.Intent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem;

import java.util.List;

import mobile.shared.core.utils.AppUtils;

/**
 * The module navigation: the items and sections of the navigation configuration and the
 * activities they open. A section opens its landing page with its key as "MENU_GROUP".
 */
public class ModuleType {

    /**
     * The navigation entry of a screen: the key of its item in the navigation configuration and
     * the string resource of its label.
     */
    public static class NavigationEntry {

        public final String itemKey;
        public final int labelRes;

        public NavigationEntry(String itemKey, int labelRes) {
            this.itemKey = itemKey;
            this.labelRes = labelRes;
        }
    }

    /** The modules the screens belong to. */
    public static final class ModuleTypeValue extends NavigationEntry {

        public static final ModuleTypeValue BILLPAY = new ModuleTypeValue("BILLPAY", R.string.core_nav_billpay);
        public static final ModuleTypeValue RDC = new ModuleTypeValue("RDC", R.string.core_nav_rdc);
        public static final ModuleTypeValue LOCATIONS = new ModuleTypeValue("LOCATIONS", R.string.core_nav_locations);
        public static final ModuleTypeValue BMA_APPROVAL = new ModuleTypeValue("BMA_APPROVAL", R.string.core_nav_approvals);
        public static final ModuleTypeValue MESSAGES = new ModuleTypeValue("MESSAGES", R.string.core_nav_messages);
        public static final ModuleTypeValue MOBILE_CASH = new ModuleTypeValue("MOBILE_CASH", R.string.core_nav_mobile_cash);
        public static final ModuleTypeValue SETTINGS = new ModuleTypeValue("SETTINGS", R.string.core_nav_settings);

        private ModuleTypeValue(String itemKey, int labelRes) {
            super(itemKey, labelRes);
        }
    }

    public static ModuleType instance;

    public static synchronized ModuleType getInstance() {
        if (instance == null) {
            instance = new ModuleType();
        }
        return instance;
    }

    private NavigationConfiguration configuration() {
        return NavigationConfiguration.getInstance();
    }

    public boolean isNewNavigation() {
        return configuration().newNavigation;
    }

    /**
     * The items of the bottom navigation, in order; in the legacy layout (whose bar shows feature
     * entries) every module item, so that a tapped entry finds its module by label.
     */
    public List<Item> getItems() {
        return isNewNavigation() ? configuration().getBottomNavigationItems() : configuration().items;
    }

    /** The sections of the navigation list, in order. */
    public List<SectionItem> getSections() {
        return configuration().sections;
    }

    /** The item or section with the key, or null. */
    public Item findItem(String key) {
        return configuration().findItem(key);
    }

    /**
     * Opens the item's screen. When the controller is navigating from its bottom navigation, the
     * screen is told so through "IS_BOTTOM_NAVIGATION_MENU_ITEM".
     */
    public void openItem(IFSActivityController controller, Item item) {
        Intent intent = intentFor(controller, item);
        if (intent != null) {
            intent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", controller.isNavigating);
            controller.startActivity(intent);
        }
    }

    /** Opens the item's screen; nothing happens for no item. */
    public void launch(Activity activity, Item item) {
        Intent intent = intentFor(activity, item);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    private Intent intentFor(Activity activity, Item item) {
        if (item == null || item.activity == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, item.activity);
        if (item instanceof SectionItem) {
            intent.putExtra("MENU_GROUP", item.key);
        }
        AppUtils.log("ModuleType", "open " + item.key);
        return intent;
    }
}
