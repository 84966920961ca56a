package mobile.shared.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.text.NumberFormat;
import java.util.Locale;

import app.theme.ThemeManager;
import mobile.shared.core.navigation.FeatureEntry;
import mobile.shared.core.navigation.FeatureType;
import mobile.shared.core.navigation.ModuleType;

/**
 * Static helpers over the application context: resources, formatting, logging, the app's one
 * event bus and the configuration switches. {@link #init(Context)} is called by every
 * activity before its onCreate (see BaseActivity), so the context is set before any screen runs.
 */
public final class AppUtils {

    /** The application context. */
    public static Context context;
    /** The application context (same object as {@link #context}). */
    public static Context appContext;
    /** The bank server environment the REST clients are created for. */
    public static String environment = "production";
    /** The feature the user last entered, as recorded by the screens. */
    public static String activeFeature;

    private static final Bus EVENT_BUS = new Bus(ThreadEnforcer.ANY);

    private AppUtils() {
    }

    /**
     * Keeps the application context of the given context.
     */
    public static void init(Context ctx) {
        if (ctx != null) {
            Context application = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            context = application;
            appContext = application;
        }
    }

    /** The app's one Otto bus. */
    public static Bus getEventBus() {
        return EVENT_BUS;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static String getStringForId(int resId) {
        return context.getString(resId);
    }

    public static String getStringForId(int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    /**
     * The string resource named by the key, or the key itself when no such resource exists.
     */
    public static String getLocalizedString(String key) {
        if (key == null) {
            return null;
        }
        int resId = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return resId != 0 ? context.getString(resId) : key;
    }

    /**
     * Throws Resources.NotFoundException when the resource does not exist.
     */
    public static boolean getBoolean(int resId) {
        return context.getResources().getBoolean(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static float getDimension(int resId) {
        return context.getResources().getDimension(resId);
    }

    /**
     * Black or white, whichever contrasts with the given colour, at 70% opacity.
     */
    public static int fadeColor(int color) {
        int contrast = ColorUtils.isLight(color) ? Color.BLACK : Color.WHITE;
        return ColorUtils.withAlpha(contrast, 179);
    }

    /**
     * Formats an amount such as "1234.5" as currency ("$1,234.50"). Text that is not a number
     * is returned unchanged.
     */
    public static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return amount;
        }
        try {
            double value = Double.parseDouble(amount.replace(",", "").replace("$", "").trim());
            return NumberFormat.getCurrencyInstance(Locale.US).format(value);
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * Masks all but the last four digits of an account number ("****1234").
     */
    public static String formatAccountNumber(String accountNumber) {
        if (accountNumber == null || accountNumber.length() <= 4) {
            return accountNumber;
        }
        return "****" + accountNumber.substring(accountNumber.length() - 4);
    }

    /** The name of the shared preferences file kept for one user. */
    public static String getPreferencesName(String userId) {
        return context.getPackageName() + ".user." + (userId != null ? userId : "");
    }

    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }

    /** True when the device language is not English. */
    public static boolean isAlternateLocale() {
        return !Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** True when the navigation configuration uses module navigation (not the legacy layout). */
    public static boolean isNewNavigation() {
        return ModuleType.getInstance().isNewNavigation();
    }

    public static boolean isModuleNavigation() {
        return isNewNavigation();
    }

    public static boolean isLegacyLayout() {
        return !isNewNavigation();
    }

    public static FeatureEntry findFeatureEntry(String featureId) {
        return FeatureType.getInstance().findEntry(featureId);
    }

    public static boolean isContactUsEnabled() {
        FISpecificConfiguration configuration = ThemeManager.getConfiguration(FISpecificConfiguration.class);
        return configuration != null && configuration.contactUsEnabled;
    }

    public static boolean isDisclosureAcceptanceEnabled() {
        BillPayConfiguration configuration = ThemeManager.getConfiguration(BillPayConfiguration.class);
        return configuration != null && configuration.isDisclosureAcceptanceEnabled();
    }

    /** True when this device was registered as the user's authenticated device. */
    public static boolean isDeviceAuthenticated() {
        return UserSession.getBoolean("DEVICE_AUTHENTICATED");
    }

    /** Records the feature the user entered. */
    public static void setActiveFeature(String feature) {
        activeFeature = feature;
        log("Feature", feature);
    }

    public static void recordFeature(String feature) {
        setActiveFeature(feature);
    }

    public static void trackFeature(String feature) {
        setActiveFeature(feature);
    }

    /** Records the approvals feature as the active one before an approvals screen is built. */
    public static void prepareApprovalScreen() {
        setActiveFeature("approvals_feature");
    }

    /** Tints every icon of the menu with the primary text colour. */
    public static void applyMenuTheme(Menu menu) {
        if (menu == null) {
            return;
        }
        int color = ThemeManager.getPrimaryTextColor();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = icon.mutate();
                icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                item.setIcon(icon);
            }
        }
    }

    /** Opens the dialler with the number filled in. */
    public static void dialNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    /** Set (e.g. by a test) to send every bank server call to this base URL instead. */
    public static String baseUrl;

    /** The bank server's base URL: {@link #baseUrl} when set, else R.string.base_url. */
    public static String getBaseUrl() {
        return baseUrl != null ? baseUrl : getString(R.string.base_url);
    }

    /** The bank server address for a path; absolute URLs are returned unchanged. */
    public static String buildUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = getBaseUrl();
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    public static String getAppName() {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The client type the bank server expects: 1 is this app on a phone or a tablet, any other
     * kind is sent as a number.
     */
    public static String getClientType(int kind) {
        if (kind == 1) {
            return DeviceUtils.isTablet() ? "ANDROID_TABLET" : "ANDROID_PHONE";
        }
        return String.valueOf(kind);
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }
}
