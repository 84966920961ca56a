package app.theme;

import android.graphics.Color;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.RDCConfiguration;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;

/**
 * The financial institution's theme and configuration, read once from
 * res/raw/fi_configuration.json: each configuration class is one section of that file, and the
 * colours come from the "fiSpecific" section. It also holds the app's shared components, one
 * instance per class.
 */
public final class ThemeManager {

    /** The section of the FI configuration file each configuration class is read from. */
    private static final Map<Class<?>, String> SECTIONS = new HashMap<>();

    static {
        SECTIONS.put(FISpecificConfiguration.class, "fiSpecific");
        SECTIONS.put(BillPayConfiguration.class, "billPay");
        SECTIONS.put(RDCConfiguration.class, "rdc");
    }

    private static final Map<Class<?>, Object> CONFIGURATIONS = new HashMap<>();
    private static final Map<Class<?>, Object> COMPONENTS = new HashMap<>();
    private static JsonObject root;

    private ThemeManager() {
    }

    /**
     * The configuration of the given class: the one the bank sent in this session (stored in
     * DataManager like a data container), else read from its section of the FI configuration;
     * null for a class that has no section.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getConfiguration(Class<T> configurationClass) {
        Object configuration = DataManager.getInstance().containers.get(configurationClass.getName());
        if (configuration == null) {
            configuration = CONFIGURATIONS.get(configurationClass);
        }
        if (configuration == null) {
            String section = SECTIONS.get(configurationClass);
            JsonElement element = section != null ? root().get(section) : null;
            if (element == null) {
                return null;
            }
            configuration = new Gson().fromJson(element, configurationClass);
            CONFIGURATIONS.put(configurationClass, configuration);
        }
        return (T) configuration;
    }

    /**
     * The app's one instance of the component class, created with its no-argument constructor
     * on first use.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getComponent(Class<T> componentClass) {
        Object component = COMPONENTS.get(componentClass);
        if (component == null) {
            try {
                component = componentClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create component " + componentClass.getName(), e);
            }
            COMPONENTS.put(componentClass, component);
        }
        return (T) component;
    }

    private static JsonObject root() {
        if (root == null) {
            try (InputStream in = AppUtils.context.getResources().openRawResource(R.raw.fi_configuration)) {
                root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("FI configuration unreadable", e);
            }
        }
        return root;
    }

    private static FISpecificConfiguration.Colors colors() {
        return getConfiguration(FISpecificConfiguration.class).colors;
    }

    private static int parse(String color) {
        return Color.parseColor(color);
    }

    public static int getPrimaryColor() {
        return parse(colors().primary);
    }

    public static int getPrimaryTextColor() {
        return parse(colors().primaryText);
    }

    public static int getSecondaryColor() {
        return parse(colors().secondary);
    }

    public static int getAccentColor() {
        return parse(colors().accent);
    }

    public static int getBackgroundColor() {
        return parse(colors().background);
    }

    public static int getTextColor() {
        return parse(colors().text);
    }

    public static int getTitleTextColor() {
        return parse(colors().titleText);
    }

    public static int getHeaderColor() {
        return parse(colors().header);
    }

    public static int getHeaderBackground() {
        return parse(colors().headerBackground);
    }

    public static int getIconColor() {
        return parse(colors().icon);
    }
}
