package app.navigation;

import com.banking.bankinglibrary.model.JSON.navigation.NavigationConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget;

/**
 * Where the navigation list shows icons, as the navigation configuration sets it.
 */
public final class IconSettings {

    private IconSettings() {
    }

    public static NavigationListWidget.IconPosition iconPosition() {
        return NavigationConfiguration.getInstance().listWidget.iconPosition;
    }
}
