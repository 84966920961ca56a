package mobile.shared.core.navigation;

import android.app.Activity;
import android.content.Intent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationConfiguration;

import java.util.ArrayList;

import app.core.bank.navigation.PushRoute;
import lib.mobile.core.navigation.NavigationFeature;

/**
 * The legacy navigation: the feature entries of the navigation configuration and the activities
 * they open.
 */
public class FeatureType {

    /**
     * The legacy navigation entry of a screen: the id of its feature entry and the string
     * resource of its label.
     */
    public static class NavigationEntry {

        public final String featureId;
        public final int labelRes;

        public NavigationEntry(String featureId, int labelRes) {
            this.featureId = featureId;
            this.labelRes = labelRes;
        }
    }

    /** The features the screens belong to. titleKey names the title's string resource. */
    public static final class FeatureTypeValue extends NavigationEntry {

        public static final FeatureTypeValue BILL_PAY =
                new FeatureTypeValue("BILL_PAY", R.string.core_nav_billpay, "core_nav_billpay");
        public static final FeatureTypeValue RDC =
                new FeatureTypeValue("RDC", R.string.core_nav_rdc, "core_nav_rdc");
        public static final FeatureTypeValue LOCATIONS =
                new FeatureTypeValue("LOCATIONS", R.string.core_nav_locations, "core_nav_locations");
        public static final FeatureTypeValue MESSAGES =
                new FeatureTypeValue("MESSAGES", R.string.core_nav_messages, "core_nav_messages");
        public static final FeatureTypeValue MOBILE_CASH =
                new FeatureTypeValue("MOBILE_CASH", R.string.core_nav_mobile_cash, "core_nav_mobile_cash");
        public static final FeatureTypeValue SETTINGS =
                new FeatureTypeValue("SETTINGS", R.string.core_nav_settings, "core_nav_settings");

        public final String titleKey;

        private FeatureTypeValue(String featureId, int labelRes, String titleKey) {
            super(featureId, labelRes);
            this.titleKey = titleKey;
        }
    }

    private static FeatureType instance;

    /** The feature last opened through this navigation, or null. */
    public NavigationFeature currentFeature;

    public static synchronized FeatureType getInstance() {
        if (instance == null) {
            instance = new FeatureType();
        }
        return instance;
    }

    public ArrayList<FeatureEntry> getEntries() {
        return new ArrayList<>(NavigationConfiguration.getInstance().features);
    }

    /** The entry with the feature id, or null. */
    public FeatureEntry findEntry(String featureId) {
        if (featureId != null) {
            for (FeatureEntry entry : NavigationConfiguration.getInstance().features) {
                if (featureId.equals(entry.featureId)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /** Opens the feature a push notification routes to; nothing happens for an unknown route. */
    public void navigate(Activity activity, PushRoute route) {
        FeatureEntry entry = route != null ? findEntry(route.featureId) : null;
        if (entry != null) {
            open(activity, entry);
        }
    }

    /** Opens the entry's screen and makes it the current feature. */
    public void open(Activity activity, FeatureEntry entry) {
        if (entry.activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, entry.activity);
        currentFeature = entry;
        activity.startActivity(intent);
    }
}
