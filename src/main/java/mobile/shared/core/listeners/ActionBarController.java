package mobile.shared.core.listeners;

/**
 * A screen whose action bar can be shown, titled and given a logout button.
 */
public interface ActionBarController {

    void setActionBarVisibility(boolean visible);

    void setActionBarTitle(String title);

    void setLogoutButtonVisibility(int visibility);
}
