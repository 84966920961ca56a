package app.core.bank.navigation;

import android.app.Activity;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import mobile.shared.core.navigation.FeatureType;
import mobile.shared.core.navigation.ModuleType;
import mobile.shared.core.utils.AppUtils;

/**
 * The routes of push notification actions. An action is the key of a module (upper case); it
 * leads to that module's item and, in the legacy navigation, to the matching feature entry.
 */
public final class PushRouting {

    /** A route: the module item key and the legacy feature id (null when there is none). */
    public static class Entry {

        public final String moduleId;
        public final String featureId;

        public Entry(String moduleId, String featureId) {
            this.moduleId = moduleId;
            this.featureId = featureId;
        }
    }

    /** The routes keyed by upper-case action name. */
    public static final Map<String, Entry> ROUTES;

    static {
        Map<String, Entry> routes = new HashMap<>();
        add(routes, ModuleType.ModuleTypeValue.BILLPAY, FeatureType.FeatureTypeValue.BILL_PAY);
        add(routes, ModuleType.ModuleTypeValue.RDC, FeatureType.FeatureTypeValue.RDC);
        add(routes, ModuleType.ModuleTypeValue.LOCATIONS, FeatureType.FeatureTypeValue.LOCATIONS);
        add(routes, ModuleType.ModuleTypeValue.BMA_APPROVAL, null);
        add(routes, ModuleType.ModuleTypeValue.MESSAGES, FeatureType.FeatureTypeValue.MESSAGES);
        add(routes, ModuleType.ModuleTypeValue.MOBILE_CASH, FeatureType.FeatureTypeValue.MOBILE_CASH);
        add(routes, ModuleType.ModuleTypeValue.SETTINGS, FeatureType.FeatureTypeValue.SETTINGS);
        ROUTES = Collections.unmodifiableMap(routes);
    }

    private PushRouting() {
    }

    private static void add(Map<String, Entry> routes, ModuleType.NavigationEntry module,
                            FeatureType.NavigationEntry feature) {
        routes.put(module.itemKey.toUpperCase(),
                new Entry(module.itemKey, feature != null ? feature.featureId : null));
    }

    /** The legacy route of the action; its feature id is null for an unknown action. */
    public static PushRoute parseRoute(String actionName) {
        Entry entry = actionName != null ? ROUTES.get(actionName.toUpperCase()) : null;
        return new PushRoute(actionName, entry != null ? entry.featureId : null);
    }

    /**
     * Opens the screen the action routes to, in the navigation the configuration uses.
     *
     * @return false when the action names no route of that navigation (nothing is opened)
     */
    public static boolean open(Activity activity, String actionName) {
        if (AppUtils.isModuleNavigation()) {
            Entry route = actionName != null ? ROUTES.get(actionName.toUpperCase()) : null;
            Item module = route != null ? ModuleType.getInstance().findItem(route.moduleId) : null;
            if (module == null) {
                return false;
            }
            ModuleType.getInstance().launch(activity, module);
        } else {
            PushRoute route = parseRoute(actionName);
            if (route.featureId == null) {
                return false;
            }
            FeatureType.getInstance().navigate(activity, route);
        }
        return true;
    }
}
