package mobile.shared.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values of the signed-in user's session that outlive the process, kept in SharedPreferences
 * (e.g. "LOGIN_STATUS", "FORCE_LOGOUT", "USER_ID").
 */
public final class UserSession {

    public static final String PREFERENCES_NAME = "user_session";

    private UserSession() {
    }

    private static SharedPreferences preferences() {
        return AppUtils.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /** The stored text for the key, or null. */
    public static String getValue(String key) {
        return preferences().getString(key, null);
    }

    public static void setValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /** The stored text for the key, or null (same store as {@link #getValue}). */
    public static String getPreference(String key) {
        return getValue(key);
    }

    public static String getUserId() {
        return getValue("USER_ID");
    }

    /**
     * Puts a value into a JSON object; a value JSON cannot hold (NaN, infinity) is left out.
     */
    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            AppUtils.log("UserSession", e.getMessage());
        }
    }
}
