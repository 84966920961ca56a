package com.banking.bankinglibrary.components;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.banking.bankinglibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.shared.ui.DialogManager;
import mobile.shared.core.listeners.MenuActionListener;
import mobile.shared.core.listeners.MenuActionView;

/**
 * The state of a screen's action bar (title, Up button, visibility, menu and the visible and
 * enabled state of each menu item) and the code that applies it to the AppCompat action bar and
 * its menu. Menu items and their action views are handled by {@link #listeners} in order.
 */
public class ActionBarWrapper implements MenuActionListener {

    /** The visible and enabled state of one menu item, kept across menu rebuilds. */
    public class MenuItemState {
        public boolean visible = true;
        public boolean enabled = true;
        public MenuActionView actionView;
    }

    public final AppCompatActivity activity;
    /** The activity's action bar; looked up lazily. */
    public ActionBar actionBar;
    /** The current options menu, once built. */
    public Menu menu;
    /** The menu resource the screen inflates; -1 for none. */
    public int menuResId = -1;
    public int logoutMenuItemId = -1;
    public final List<MenuActionListener> listeners = new ArrayList<>();
    public final Map<Integer, MenuItemState> menuItemStates = new HashMap<>();

    public boolean visible = true;
    /** Shows the Up button; apply with {@link #refresh()}. */
    public boolean homeAsUpEnabled;
    /** Whether the screen shows its top menu; apply with {@link #updateMenu()}. */
    public boolean hasTopMenu = true;
    /** A layout shown in place of the title; -1 for none. Apply with {@link #applyHeaderLayout()}. */
    public int headerTitleLayoutId = -1;
    public boolean headerLayoutChanged;

    public boolean homeEnabled = true;
    public boolean titleVisible = true;
    public String title;
    public int displayMode;
    public int headerMode;
    public int navigationIndex;
    public int actionButtonVisibility = View.VISIBLE;

    public ActionBarWrapper(AppCompatActivity activity) {
        this.activity = activity;
    }

    private ActionBar actionBar() {
        if (actionBar == null) {
            actionBar = activity.getSupportActionBar();
        }
        return actionBar;
    }

    /** Applies the Up button, home, title and visibility settings to the action bar. */
    public void refresh() {
        ActionBar bar = actionBar();
        if (bar == null) {
            return;
        }
        bar.setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        bar.setHomeButtonEnabled(homeEnabled);
        bar.setDisplayShowTitleEnabled(titleVisible);
        if (title != null) {
            bar.setTitle(title);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        ActionBar bar = actionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    public void setTitle(int titleRes) {
        setTitle(activity.getString(titleRes));
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        refresh();
    }

    public void setHomeEnabled(boolean enabled) {
        homeEnabled = enabled;
        refresh();
    }

    public void setHomeButtonEnabled(boolean enabled) {
        setHomeEnabled(enabled);
    }

    /** Replaces the Up arrow with the drawable. */
    public void setNavigationIcon(int drawableRes) {
        ActionBar bar = actionBar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(drawableRes);
        }
    }

    /** Shows or hides the action bar. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        ActionBar bar = actionBar();
        if (bar != null) {
            if (visible) {
                bar.show();
            } else {
                bar.hide();
            }
        }
    }

    /** Shows or hides the toolbar view itself (and so its space). */
    public void setToolbarVisible(boolean toolbarVisible) {
        setVisible(toolbarVisible);
        View toolbar = activity.findViewById(R.id.common_toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(toolbarVisible ? View.VISIBLE : View.GONE);
        }
    }

    /** The action bar's display mode (0 is the standard mode). */
    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /** The header's mode (0 is the standard header). */
    public void setHeaderMode(int mode) {
        headerMode = mode;
    }

    /** The index of the navigation entry this screen shows. */
    public void setNavigationIndex(int index) {
        navigationIndex = index;
    }

    /** Visibility of the menu items' action views. */
    public void setActionButtonVisibility(int visibility) {
        actionButtonVisibility = visibility;
        updateActionViews();
    }

    /** Shows or hides the logout item. */
    public void setLogoutVisibility(int visibility) {
        if (logoutMenuItemId != -1) {
            setMenuItemVisible(logoutMenuItemId, visibility == View.VISIBLE);
        }
    }

    private MenuItemState state(int itemId) {
        MenuItemState state = menuItemStates.get(itemId);
        if (state == null) {
            state = new MenuItemState();
            menuItemStates.put(itemId, state);
        }
        return state;
    }

    public void setMenuItemVisible(int itemId, boolean visible) {
        state(itemId).visible = visible;
        applyMenuItemStates();
        updateActionViews();
    }

    public void setMenuItemEnabled(int itemId, boolean enabled) {
        state(itemId).enabled = enabled;
        applyMenuItemStates();
        updateActionViews();
    }

    /**
     * Applies the stored visible and enabled states to the items of the current menu; without a
     * top menu every item is hidden.
     */
    public void applyMenuItemStates() {
        if (menu == null) {
            return;
        }
        for (Map.Entry<Integer, MenuItemState> entry : menuItemStates.entrySet()) {
            MenuItem item = menu.findItem(entry.getKey());
            if (item != null) {
                item.setVisible(entry.getValue().visible);
                item.setEnabled(entry.getValue().enabled);
            }
        }
        if (!hasTopMenu) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }
        }
    }

    /** Applies the stored states to the menu items' action views. */
    public void updateActionViews() {
        for (MenuItemState state : menuItemStates.values()) {
            if (state.actionView != null) {
                boolean shown = state.visible && actionButtonVisibility == View.VISIBLE;
                state.actionView.setVisibility(shown ? View.VISIBLE : View.GONE);
                state.actionView.setEnabled(state.enabled);
            }
        }
    }

    /** Rebuilds the menu, which is shown only while {@link #hasTopMenu} is set. */
    public void updateMenu() {
        DialogManager.topMenu = hasTopMenu;
        activity.invalidateOptionsMenu();
    }

    /**
     * Shows the header layout in place of the title when it changed (or hides a custom header
     * when the id is -1).
     */
    public void applyHeaderLayout() {
        ActionBar bar = actionBar();
        if (bar == null || !headerLayoutChanged) {
            return;
        }
        headerLayoutChanged = false;
        if (headerTitleLayoutId == -1) {
            bar.setDisplayShowCustomEnabled(false);
            bar.setCustomView(null);
        } else {
            View header = LayoutInflater.from(bar.getThemedContext()).inflate(headerTitleLayoutId, null);
            bar.setCustomView(header);
            bar.setDisplayShowCustomEnabled(true);
        }
    }

    /** An action view was clicked: the listeners are asked in order until one handles it. */
    @Override
    public boolean handleMenuItem(int itemId) {
        for (MenuActionListener listener : new ArrayList<>(listeners)) {
            if (listener.handleMenuItem(itemId)) {
                return true;
            }
        }
        return false;
    }
}
