package lib.mobile.core.navigation;

/**
 * A navigation feature as the screens show it: its title is the screen title.
 */
public interface NavigationFeature {

    String getTitle();
}
