/*
 * Base activity for the library's screens. onCreate themes the window, starts App Center once per
 * process, sets the status bar colour, optionally blocks screenshots and builds the toolbar and
 * its ActionBarWrapper. The activity keeps an insertion-ordered map of Refreshable fragments keyed
 * by int id and passes key presses, back, logout, new intents, restarts and controller events to
 * them in that order; several of these loops stop at the first fragment that reports the event
 * handled. Every touch and key restarts the inactivity timer, onPause stops it and onResume checks
 * it for a timeout. Static fields carry the selected bottom navigation index, the started flag and
 * one message handler across all screens. Subclasses call setUpBottomNavigation to add their
 * layout and build the bottom bar.
 */
package com.banking.bankinglibrary.controller;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.MessagesActivity;
import com.banking.bankinglibrary.activities.MoreOptionsActivity;
import com.banking.bankinglibrary.activities.fragment.MessagesFragment;
import com.banking.bankinglibrary.components.ActionBarWrapper;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.datacontainer.ColorContainer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.CustomProperties;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import app.theme.ThemeManager;

import androidx.core.view.MenuItemCompat;

import mobile.shared.core.analytics.AnalyticsEvent;
import mobile.shared.core.analytics.AnalyticsTracker;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.fragments.NavItemReselectedListener;
import mobile.shared.core.fragments.NavItemSelectedListener;
import mobile.shared.core.fragments.NavItemTitleFilter;
import mobile.shared.core.fragments.Refreshable;
import mobile.shared.core.listeners.ActionBarController;
import mobile.shared.core.listeners.ControllerListener;
import mobile.shared.core.listeners.DialogController;
import mobile.shared.core.listeners.KeyEventListener;
import mobile.shared.core.listeners.LifecycleListener;
import mobile.shared.core.listeners.MenuActionListener;
import mobile.shared.core.listeners.MenuActionView;
import mobile.shared.core.navigation.BadgeCounter;
import mobile.shared.core.navigation.FeatureEntry;
import mobile.shared.core.navigation.FeatureType;
import mobile.shared.core.navigation.ModuleType;
import mobile.shared.core.ui.tablet.grid.container.GridContainerView;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.ColorUtils;
import mobile.shared.core.utils.DeviceUtils;
import mobile.shared.core.utils.PermissionUtils;
import mobile.shared.core.utils.SessionState;
import mobile.shared.core.utils.TimerUtils;
import mobile.shared.core.utils.UserSession;

import support.shared.outline.code.OutlineCalls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract so each screen supplies its own layout and navigation entry. The default
 * getNavigationItem and getLegacyNavigationItem return null, which leaves the title empty.
 */
public abstract class IFSActivityController
        extends BaseActivity
        implements
        Refreshable.Listener,
        ControllerListener,
        ActionBarController,
        DialogController,
        View.OnClickListener,
        MenuActionListener,
        KeyEventListener {

    /**
     * Used as the log tag when the bottom navigation is built.
     */
    public static final String TAG = IFSActivityController.class.getSimpleName();
    /**
     * Set to this in onCreate. handleMenuItem sends its synthetic back key events through it.
     */
    public Activity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread; onResume
     * creates it on the main thread. Its activity field points at the resumed screen and is
     * cleared in onPause, so messages that arrive while no screen is resumed do nothing.
     */
    public static class ControllerHandler extends Handler {

        public static final int MSG_REFRESH_MENU = 0;
        public IFSActivityController activity;

        @Override
        public void handleMessage(Message msg) {

            // Acts only when what equals 1 and a controller is attached.
            if (1 == msg.what && activity != null) {
                MessagesFragment.refreshMessages();
                // Only the account detail screen has its options menu rebuilt.
                // invalidateOptionsMenu makes the platform call onCreateOptionsMenu again, which
                // reapplies the cached item states.
                if (activity instanceof AccountDetailActivity) {
                    activity.invalidateOptionsMenu();
                }
            }
        }
    }

    @Override
    public boolean onCustomEvent(int eventType, Object data) {
        // Returning false reports the event as not consumed; subclasses override to act on it.
        return false;
    }

    /**
     * Static, so it survives moving between activities. Bottom menu item ids are list positions,
     * so this is an index, with 0 meaning the first item. handleLogout resets it to 0.
     */
    public static int selectedNavItemId = 0;
    /**
     * Static flag. onStop sets it to false; startActivity and a state restore in onCreate set it
     * to true. When onResume finds it false, it tells every fragment the activity restarted.
     */
    public static boolean isStarted = true;
    /**
     * When true, onNewIntent suppresses the incoming animation and stops the timer, and
     * isTransitionActive reports true.
     */
    public boolean openedFromBottomNavigation = false;
    /**
     * The fragment that builds and prepares dialogs opened through showDialog. It is chosen by
     * class name in showFragmentDialog and found again after recreation through the saved class
     * name.
     */
    public Refreshable dialogFragment;

    /**
     * Set to true just before a bottom navigation item opens its screen; onCreate resets it.
     */
    public boolean isNavigating = false;

    /**
     * A LinkedHashMap, so iteration follows registration order. That order decides which fragment
     * gets the first chance in the loops that stop at the first handler. The keys are the
     * container or fragment view ids. The map is created lazily, so it stays null until something
     * is registered.
     */
    public Map<Integer, Refreshable> fragments;
    public static SessionState sessionState = new SessionState();
    /**
     * Shared by all controllers; onResume re-points it at whichever screen resumes last.
     */
    public static ControllerHandler handler = null;
    /**
     * Reset and restarted on every touch and key event, stopped in onPause, and checked for a
     * timeout in onResume.
     */
    public final TimerUtils inactivityTimer = TimerUtils.getInstance();
    public boolean isPaused;
    /**
     * Recomputed on every resume from the timer, and forced to true when the session timeout is -1
     * while the user is logged in.
     */
    public boolean sessionExpired = false;
    /**
     * Each listener is told in onDestroy and the list is then cleared; a null list is skipped.
     */
    public List<LifecycleListener> lifecycleListeners;
    public ActionBarWrapper actionBarWrapper;
    public GridContainerView gridContainer;
    public LinearLayout dynamicContent;
    public BottomNavigationView bottomNavigation;
    public Toolbar toolbar;

    /**
     * Built once at field initialisation with this controller. Both listeners are reattached
     * whenever the bottom bar is rebuilt or its selection is restored.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener bottomNavSelectedListener =
            new NavItemSelectedListener(this);

    public BottomNavigationView.OnNavigationItemReselectedListener bottomNavReselectedListener =
            new NavItemReselectedListener(this);

    @Override
    public void setActionBarVisibility(boolean visible) {

        // Calls made before onCreate creates the wrapper are ignored.
        if (actionBarWrapper != null) {
            actionBarWrapper.setVisible(visible);
        }
    }

    /**
     * The label source depends on the navigation mode. In the new mode the module item is looked
     * up by its key and its label is used, falling back to the entry's string resource. In the
     * legacy mode the feature entry is looked up by id, with the same fallback. With no navigation
     * entry, the result stays an empty string.
     */
    public String getTitleText() {

        String labelString = "";

        if (AppUtils.isNewNavigation()) {
            ModuleType.NavigationEntry navItem = getNavigationItem();
            if (navItem != null) {
                Item menuConfig =
                        ModuleType.getInstance().findItem(navItem.itemKey);

                if (menuConfig != null) {
                    labelString = menuConfig.fetchLabel();
                } else {
                    labelString = AppUtils.getString(navItem.labelRes);
                }
            }
        } else {
            FeatureType.NavigationEntry navItem = getLegacyNavigationItem();
            if (navItem != null) {
                FeatureEntry entry = AppUtils.findFeatureEntry(navItem.featureId);
                if (entry != null) {
                    labelString = entry.getLabel();
                } else {
                    labelString = AppUtils.getString(navItem.labelRes);
                }
            }
        }
        return labelString;
    }

    public void updateTitle() {
        setActionBarTitle(getTitleText());
    }

    @Override
    public void dispatchToFragments(int resourceId) {

        // Stops at the first fragment returning true. For example, with A registered before B, if
        // A handles the resource id, B never sees it.
        if (fragments != null) {
            for (int id : fragments.keySet()) {
                if (fragments.get(id).onControllerEvent(resourceId)) {
                    break;
                }
            }
        }
    }

    @Override
    public void setActionBarTitle(String title) {
        if (actionBarWrapper != null) {
            actionBarWrapper.setTitle(title);
        }
    }

    @Override
    public void showFragmentDialog(int dialogId, Bundle args) {
        // args must be non-null. The "Caller Fragment" value must be a fully qualified class name
        // matching getClass().getName() of a registered fragment; otherwise dialogFragment becomes
        // null and onCreateDialog returns null.
        String fragmentClassName = args.getString("Caller Fragment");
        dialogFragment = findFragmentByClassName(fragmentClassName);
        // The platform calls onCreateDialog once per id and onPrepareDialog on each showing, and
        // both are forwarded to dialogFragment.
        showDialog(dialogId);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Any key event, down or up, counts as activity and restarts the inactivity countdown.
        if (inactivityTimer != null) {
            inactivityTimer.reset();
            inactivityTimer.start();
        }

        boolean handled = false;

        if (fragments != null) {
            for (int id : fragments.keySet()) {
                // The assignment keeps each fragment's answer in handled. The loop ends on the
                // first true, and only if no fragment handles the event does the normal view
                // dispatch run.
                if (handled = fragments.get(id).onDispatchKeyEvent(event)) {
                    break;
                }
            }
        }

        if (!handled) {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (inactivityTimer != null) {
            inactivityTimer.reset();
            inactivityTimer.start();
        }

        // super runs first so views receive the touch before the keyboard check, and focus is read
        // after views may have changed it.
        boolean handled = super.dispatchTouchEvent(ev);
        View v = getCurrentFocus();
        // On finger lift the keyboard is hidden when nothing has focus, or when a focused EditText
        // lies outside the touch point. Example: an EditText at (100,200) sized 300x80 and a lift
        // at (50,220): 50 is not greater than 100, so the touch is outside and the keyboard hides.
        // Edges are exclusive, so x equal to 100 also counts as outside.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (v != null) {
                float x = ev.getRawX();
                float y = ev.getRawY();
                int[] coordinates = new int[2];
                v.getLocationOnScreen(coordinates);

                if (!(x > coordinates[0] && x < (coordinates[0] + v.getWidth())
                        && y > coordinates[1] && y < (coordinates[1] + v.getHeight()))
                        && v instanceof EditText) {
                    hideKeyboard();
                }
            } else {
                hideKeyboard();
            }
        }
        return handled;
    }

    /**
     * Allows the controller to remember specified fragments.
     *
     * @param fragment The fragment to register within the controller.
     * @param fragId Supplied ID to recall the fragment.
     */
    public synchronized void registerFragment(Refreshable fragment, int fragId) {

        // A null fragment is ignored. Putting an id that is already present replaces its fragment
        // but keeps the entry's original position in the iteration order, as LinkedHashMap does on
        // re-insertion.
        if (fragment != null) {

            if (fragments == null) {
                fragments = new LinkedHashMap<>();
            }
            fragments.put(fragId, fragment);
        }
    }

    public synchronized void removeFragment(int fragId) {
        if (fragments != null) {
            // Removing an id that is absent, or calling this before any registration, does
            // nothing.
            fragments.remove(fragId);
        }
    }

    public synchronized Refreshable getFragment(int fragId) {

        // Returns null before any registration or when the id is unknown.
        return fragments != null ? fragments.get(fragId) : null;
    }

    public synchronized boolean replaceFragment(Refreshable fragment, int fragId) {

        // Always adds the transaction to the back stack, so back undoes the replacement.
        return replaceFragmentTransaction(fragment, fragId, true);
    }

    public synchronized boolean replaceFragmentTransaction(Refreshable fragment,
                                                           int fragId,
                                                           boolean addToBackStack) {
        // Returns false only for a null fragment; otherwise the transaction is committed.
        boolean handled = false;

        if (fragment != null) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // fragId is both the container the fragment is placed in and its key in the map.
            transaction.replace(fragId, fragment, null);
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            // commit only schedules the transaction, so the fragment is registered in the map
            // before it is attached.
            transaction.commit();

            if (fragments == null) {
                fragments = new LinkedHashMap<>();
            }
            fragments.put(fragId, fragment);

            handled = true;
        }

        return handled;
    }

    public void callNumber(String number) {

        // Nothing happens for an empty or null number, or on a device that cannot place calls.
        if (!TextUtils.isEmpty(number)) {
            if (DeviceUtils.canPlaceCalls()) {
                // When the permission still has to be asked and no request is pending, the
                // permission is requested with code 5 and nothing is dialed now.
                // onRequestPermissionsResult handles that code and places the call through
                // OutlineCalls. Otherwise the number is dialed and a CALL event is tracked.
                if (!PermissionUtils.requestInProgress
                        && PermissionUtils.shouldRequestPermission(this, Manifest.permission.CALL_PHONE)) {
                    PermissionUtils.requestPermission(this,
                            Manifest.permission.CALL_PHONE,
                            5);
                } else {
                    AppUtils.dialNumber(number);
                    AnalyticsTracker.trackEvent(AnalyticsEvent.CALL);
                }
            }
        }
    }

    public void refreshFragments() {

        // Calls refresh on every registered fragment in registration order, without stopping
        // early.
        for (int fragmentId : fragments.keySet()) {
            fragments.get(fragmentId).refresh();
        }
    }

    public void hideKeyboard() {

        // Acts only when the configuration reports the keyboard as not hidden. The decor view's
        // window token is used, so this works whichever view holds focus.
        if (getResources().getConfiguration().keyboardHidden ==
                Configuration.KEYBOARDHIDDEN_NO) {

            InputMethodManager mgr =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public void showSnackbar(int stringId) {

        String text = getString(stringId);
        // Anchored to the android.R.id.content view; if that view is missing, no snackbar is
        // shown.
        View view = getWindow().getDecorView().findViewById(android.R.id.content);

        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The only view this listener is set on here is the tablet logout button, in
        // setLogoutButtonVisibility.
        if (id == R.id.Btn_Logout) {
            // Handle logout button
            handleLogout();
        }
    }

    @Override
    public void setLogoutButtonVisibility(int visibility) {

        // Tablet layouts also hold a separate logout button, which is shown or hidden together
        // with the menu item and wired to onClick. On both kinds of device nothing happens until
        // the wrapper exists.
        if (DeviceUtils.isTablet()) {
            if (actionBarWrapper != null) {
                actionBarWrapper.setLogoutVisibility(visibility);
                Button btnLogout = findViewById(R.id.Btn_Logout);
                if (btnLogout != null) {
                    btnLogout.setVisibility(visibility);
                    btnLogout.setOnClickListener(this);
                }
            }
        } else {
            if (actionBarWrapper != null) {
                actionBarWrapper.setLogoutVisibility(visibility);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;
        isNavigating = false;

        // The theme has to be set before super.onCreate and setContentView so the window and views
        // inflate with it.
        applyTheme();

        super.onCreate(savedInstanceState);

        // isConfigured guards against a second start when another screen of this hierarchy is
        // created; the FIID custom property is attached only at that first start.
        if (!AppCenter.isConfigured()) {
            AppCenter.start(getApplication(),
                    /* App secret */ "<APP_CENTER_APP_SECRET>",
                    /* Services to initialize */ Crashes.class, Analytics.class);

            // Setting custom property
            CustomProperties customProperties = new CustomProperties();
            String fiid = AppUtils.getString(R.string.fiid);

            customProperties.set("FIID", fiid);
            AppCenter.setCustomProperties(customProperties);
        }

        int toolbarBgColor = ThemeManager.getPrimaryColor();
        // Pure white and pure black primary colours are used unchanged; any other colour goes
        // through adjustBrightness with 12 before it is applied to the status bar.
        if (toolbarBgColor != Color.WHITE && toolbarBgColor != Color.BLACK) {
            toolbarBgColor = ColorUtils.adjustBrightness(toolbarBgColor, 12);
        }
        AppUtils.setStatusBarColor(this.getWindow(), toolbarBgColor);

        boolean securityCurtainEnabled = false;
        // A failing resource lookup is logged and leaves the curtain off.
        try {
            securityCurtainEnabled = AppUtils.getBoolean(R.bool.security_curtain_enabled);
        } catch (Exception e) {
            AppUtils.log("Utils", e.getMessage());
        }

        if (securityCurtainEnabled) {
            // FLAG_SECURE stops screenshots and display on non-secure screens for this window.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The layout must be set before the toolbar and dynamic content lookups below, or they
        // return null.
        setContentView(R.layout.ifs_activity_layout);

        // set up custom toolbar
        toolbar = this.findViewById(R.id.common_toolbar);
        toolbar.setBackgroundColor(ThemeManager.getPrimaryColor());
        toolbar.setTitleTextColor(ThemeManager.getPrimaryTextColor());
        // Assumes the toolbar already has an overflow icon.
        toolbar.getOverflowIcon().setTint(ThemeManager.getPrimaryTextColor());

        dynamicContent = this.findViewById(R.id.dynamic_content);

        actionBarWrapper = new ActionBarWrapper(this);

        // The wrapper's ActionBar reference is fetched lazily in onCreateOptionsMenu, after this
        // call has installed the toolbar.
        setSupportActionBar(toolbar);

        // Added only once, so a repeated onCreate does not make handleMenuItem run twice per
        // click.
        if (!actionBarWrapper.listeners.contains(this)) {
            actionBarWrapper.listeners.add(this);
        }
        actionBarWrapper.homeAsUpEnabled = true;
        actionBarWrapper.refresh();

        // The menu resource follows the asset brightness; a value of -1 would make
        // onCreateOptionsMenu inflate nothing.
        actionBarWrapper.menuResId = ColorContainer.getInstance().assetIsLight() ?
                R.menu.ab_basic_menu :
                R.menu.ab_basic_menu_dark;

        actionBarWrapper.logoutMenuItemId = R.id.app_header_logout;

        // Runs only on recreation. Restored fragments are matched to getRestorableFragmentTypes by
        // exact class, so a subclass of a listed type is not registered.
        if (savedInstanceState != null) {

            isStarted = true;
            isPaused = savedInstanceState.getBoolean("CurrentActivityState", isPaused);

            Map<Class<? extends Refreshable>, Integer> fragmentIds = getRestorableFragmentTypes();
            if (!fragmentIds.isEmpty()) {

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    Class fragmentClass = fragment.getClass();
                    if (fragmentIds.containsKey(fragmentClass)) {
                        registerFragment((Refreshable) fragment, fragmentIds.get(fragmentClass));
                    }
                }
            }
        }

        // Runs last because the title goes through the wrapper, which exists only from this point.
        updateTitle();
    }

    /**
     * Provides a class type to ID mapping for fragments that should be automatically recalled upon
     * Activity restoration.
     *
     * @return A map of fragment types mapped to the IDs they are registered with.
     */
    public Map<Class<? extends Refreshable>, Integer> getRestorableFragmentTypes() {

        // An empty map makes onCreate skip the restore loop; subclasses override it to list their
        // fragments.
        return Collections.emptyMap();
    }

    public Refreshable findFragmentByClassName(String className) {

        Refreshable controllingFragment = null;
        // Matches the fully qualified class name exactly and returns the first match in
        // registration order. Returns null when the name or the map is null, or nothing matches.
        if (className != null && fragments != null) {
            for (int id : fragments.keySet()) {
                Refreshable currentFragment = fragments.get(id);
                if (currentFragment.getClass().getName().equals(className)) {
                    controllingFragment = currentFragment;
                    break;
                }
            }
        }
        return controllingFragment;
    }

    @Override
    public Dialog onCreateDialog(int id) {

        // With no dialogFragment, null is returned and no dialog is created for the id.
        return dialogFragment != null ? dialogFragment.onCreateDialog(id) : null;
    }

    @Override
    public void onPrepareDialog(int id, Dialog dlg, Bundle args) {
        // The default Activity implementation forwards to the two-argument onPrepareDialog below.
        super.onPrepareDialog(id, dlg, args);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        // Hides the keyboard before any dialog appears, then lets the owning fragment fill the
        // dialog.
        hideKeyboard();

        if (dialogFragment != null) {
            dialogFragment.onPrepareDialog(id, dialog);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        ActionBarWrapper wrapper = actionBarWrapper;
        // The ActionBar is looked up on first menu creation, since setSupportActionBar ran after
        // the wrapper was built.
        if (wrapper.actionBar == null) {
            wrapper.actionBar = wrapper.activity.getSupportActionBar();
        }
        wrapper.menu = menu;
        MenuInflater menuInflater = wrapper.activity.getMenuInflater();
        int menuResId = wrapper.menuResId;
        if (-1 != menuResId) {
            menuInflater.inflate(menuResId, menu);
        }

        // Each item's state is cached on first sight from its XML visibility and enabled flags,
        // and every later inflation applies the cached state. For example, an item hidden through
        // its state stays hidden after invalidateOptionsMenu rebuilds the menu.
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            int itemId = item.getItemId();
            ActionBarWrapper.MenuItemState state = wrapper.menuItemStates.get(itemId);
            if (state == null) {
                state = wrapper.new MenuItemState();
                state.visible = item.isVisible();
                state.enabled = item.isEnabled();
                wrapper.menuItemStates.put(itemId, state);
            }
            item.setVisible(state.visible);
            item.setEnabled(state.enabled);

            // The logout item gets a tinted icon, is always shown as an action and gets a content
            // description, but only when its title equals the logout_keyword string.
            if (item.getItemId() == R.id.app_header_logout) {
                CharSequence title = item.getTitle();
                if (title.equals(AppUtils.getString(R.string.logout_keyword))) {
                    Drawable logoutIcon = AppUtils.getDrawable(R.drawable.ic_logout);
                    logoutIcon.setColorFilter(ThemeManager.getPrimaryTextColor(), PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(logoutIcon);
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    MenuItemCompat.setContentDescription(item, AppUtils.getString(R.string.logout_keyword));
                }
            }

            // Action views report clicks to the wrapper and take the cached state: GONE when
            // hidden, and the cached enabled flag.
            View actionView = item.getActionView();
            if (actionView != null && actionView instanceof MenuActionView) {
                MenuActionView menuActionView = (MenuActionView) actionView;
                menuActionView.setActionListener(wrapper);
                state.actionView = menuActionView;
                menuActionView.setVisibility(state.visible ? View.VISIBLE : View.GONE);
                state.actionView.setEnabled(state.enabled);
            }
        }

        wrapper.applyMenuItemStates();
        wrapper.updateActionViews();

        // The bar's visibility follows the wrapper's visible flag, which setActionBarVisibility
        // sets.
        ActionBar actionBar = wrapper.actionBar;
        if (actionBar != null) {
            if (wrapper.visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
        wrapper.refresh();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionBarWrapper != null) {
            // Clearing drops the wrapper's references to this controller and any other listeners.
            actionBarWrapper.listeners.clear();
        }

        // Each lifecycle listener is told of the destruction before the list is emptied.
        if (lifecycleListeners != null) {
            for (LifecycleListener listener : lifecycleListeners) {
                listener.onControllerDestroyed(this);
            }
            lifecycleListeners.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;

        // Only the first back press, with repeat count 0, is offered to fragments. Other keys and
        // held-down repeats go straight to super.
        if (this.fragments != null &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getRepeatCount() == 0) {

                for (int id : fragments.keySet()) {
                    if (handled = fragments.get(id).onKeyDown(keyCode, event)) {
                        break;
                    }
                }
        }

        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // On a screen opened from the bottom navigation, the incoming animation is suppressed. The
        // inactivity timer is stopped the same way onPause stops it.
        if (openedFromBottomNavigation) {
            // The stop mirrors onPause: the pause time is recorded, the timer stopped and its
            // listener detached.
            overridePendingTransition(0, 0);
            inactivityTimer.pausedAt = System.currentTimeMillis();
            inactivityTimer.stop();
            inactivityTimer.listener = null;
        }

        // Every registered fragment receives the intent; there is no early stop here.
        if (fragments != null) {
            for (int id : fragments.keySet()) {
                fragments.get(id).onNewIntent(intent);
            }
        }

        if (DataManager.getInstance().bottomNavigationEnabled) {
            if (bottomNavigation != null) {
                // The listeners are detached while the selection is restored, so setSelectedItemId
                // does not fire NavItemSelectedListener and navigate again. They are reattached
                // right after.
                bottomNavigation.setOnNavigationItemSelectedListener(null);
                bottomNavigation.setOnNavigationItemReselectedListener(null);
                bottomNavigation.setSelectedItemId(selectedNavItemId);
                bottomNavigation.setOnNavigationItemSelectedListener(bottomNavSelectedListener);
                bottomNavigation.setOnNavigationItemReselectedListener(bottomNavReselectedListener);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;
        if (actionBarWrapper != null) {
            // This controller is in the wrapper's listener list from onCreate, so handleMenuItem
            // is asked too. The first listener returning true wins, and super runs only if none
            // does.
            for (MenuActionListener listener : actionBarWrapper.listeners) {
                if (handled = listener.handleMenuItem(item.getItemId())) {
                    break;
                }
            }
        }
        return !handled ? super.onOptionsItemSelected(item) : handled;
    }

    @Override
    public boolean handleMenuItem(int id) {

        // Returns true for logout, home and notifications, and false for anything else so that
        // other listeners or super can handle it.
        boolean handled = true;
        if (id == R.id.app_header_logout) {
            AnalyticsTracker.trackEvent(AnalyticsEvent.LOGOUT_FROM_ACTIONBAR);
            handleLogout();
        } else if (id == android.R.id.home) {

            // Up navigation is sent as a back key press (down, then up). Fragments therefore get
            // their usual chance to intercept it through dispatchKeyEvent.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // The up event follows the down event to complete the back press. Both pass through
            // dispatchKeyEvent, which also restarts the inactivity timer.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (id == R.id.app_header_notification) {
            Intent i = new Intent(getApplicationContext(), MessagesActivity.class);
            // Goes through the startActivity override, so the fade animation and isStarted update
            // apply.
            startActivity(i);
        }  else {
            handled = false;
        }

        return handled;
    }

    public void handleLogout() {

        if (fragments != null) {
            // The first fragment returning true stops the loop.
            for (int id : fragments.keySet()) {
                if (fragments.get(id).onLogout()) {
                    break;
                }
            }
        }
        // Runs whether or not any fragment handled the logout, so the next bottom bar setup
        // selects the first item.
        selectedNavItemId = 0;
    }

    @Override
    public void onPause() {

        // Ordering matters: the pause time is recorded before the timer stops.
        isPaused = true;

        inactivityTimer.pausedAt = System.currentTimeMillis();
        inactivityTimer.stop();
        // Detaching the listener keeps timer callbacks from reaching a paused screen.
        inactivityTimer.listener = null;

        if (handler != null) {
            // Detaching makes the shared handler ignore messages until a screen resumes.
            handler.activity = null;
        }

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        // The listener is reattached before the timeout is checked against the current time.
        inactivityTimer.listener = this;
        sessionExpired = inactivityTimer.isTimedOut(System.currentTimeMillis());

        // A session timeout of -1 while LOGIN_STATUS is true logs the user out, marks the session
        // expired and sets FORCE_LOGOUT.
        if (DataManager.getInstance().sessionTimeout == -1
                && UserSession.getBoolean("LOGIN_STATUS")) {
            DataManager.getInstance().setLoggedIn(false);
            sessionExpired = true;
            UserSession.putBoolean("FORCE_LOGOUT", true);
        }

        isPaused = false;
        // Created on the first resume, which runs on the main thread, then pointed at the screen
        // now in front.
        if (handler == null) {
            handler = new ControllerHandler();
        }
        handler.activity = this;

        // A false isStarted means onStop ran since the last startActivity or restore, so every
        // fragment is told the activity restarted.
        if (!isStarted) {

            if (fragments != null) {
                for (int id: fragments.keySet()) {
                    fragments.get(id).onActivityRestarted();
                }
            }
        }

        Intent lastIntent = getIntent();
        // An ACTION_SOURCE of 1 triggers a logout. The extra is removed after reading, so later
        // resumes with the same intent do not log out again.
        if (lastIntent.hasExtra("com.banking.utils.ACTION_SOURCE")) {

            int actionType = lastIntent.getIntExtra("com.banking.utils.ACTION_SOURCE", 0);
            // action source 1 requests a logout
            if (actionType == 1) {
                handleLogout();
            }

            lastIntent.removeExtra("com.banking.utils.ACTION_SOURCE");
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The platform calls this after onCreate. Only fragments registered by then, such as those
        // restored through getRestorableFragmentTypes, can match the saved dialog owner.
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            String fragmentClassName = savedInstanceState.getString("KEY_DIALOG_FRAGMENT");
            dialogFragment = findFragmentByClassName(fragmentClassName);
            // Removing the key stops a later read of the same bundle from rebinding the dialog
            // owner.
            savedInstanceState.remove("KEY_DIALOG_FRAGMENT");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Only the class name is saved; onRestoreInstanceState uses it to find the owner again.
        if (dialogFragment != null) {
            outState.putString("KEY_DIALOG_FRAGMENT", dialogFragment.getClass().getName());
        }

        // Only the bill pay screen saves each registered fragment reference, using its id as a
        // string key. Other screens depend on getRestorableFragmentTypes.
        if (isBillPayScreen()){

            if (fragments != null ) {
                for (int i : fragments.keySet()) {
                    AppUtils.log("frag", "-------->>>>>>>>>>> save fragment for key" + i + "{----}" +fragments.get(i));
                    getSupportFragmentManager().putFragment(outState, String.valueOf(i), fragments.get(i));
                }
            }

        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {

        // onResume reads this flag when the screen comes back to decide whether fragments hear
        // about a restart.
        isStarted = false;
        super.onStop();
    }

    public boolean isBillPayScreen() {

        return this instanceof BillPayActivity;
    }

    @Override
    public void startActivity(Intent intent) {

        // Marked before starting, so the started flag is true by the time the next screen resumes.
        isStarted = true;
        super.startActivity(intent);
        // overridePendingTransition has to follow the start call to apply to that transition.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    public final void onBottomNavItemSelected(MenuItem item) {

        // The "more" item is recognised by its title. It brings an existing MoreOptionsActivity to
        // the front instead of stacking a new one.
        if (!item.getTitle().equals(AppUtils.getString(R.string.navigation_more))) {

            // Other titles are matched to a module item through NavItemTitleFilter. When none
            // matches, nothing opens and isNavigating stays unchanged.
            Item menuItem =
                    ModuleType.getInstance().getItems().stream()
                            .filter(
                                    new NavItemTitleFilter(item))
                            .findAny()
                            .orElse(null);

            if (menuItem != null) {
                
                isNavigating = true;  
                ModuleType.getInstance().openItem(this, menuItem);
                
            }
        } else {

            Intent intent = new Intent(this, MoreOptionsActivity.class);
            intent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    public final void removeLabelPadding() {
        // Assumes the first child is the menu view and that every child is an item view. Must run
        // after the items are added.
        BottomNavigationMenuView menuView =
                (BottomNavigationMenuView) bottomNavigation.getChildAt(0); // BottomNavigationMenuView
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView navigationItemView =
                    (BottomNavigationItemView) menuView.getChildAt(i);
            View largeLabel = navigationItemView.findViewById(R.id.largeLabel);
            if (largeLabel instanceof TextView) {
                largeLabel.setPadding(0, 0, 0, 0);
            }
        }
    }

    public FeatureType.NavigationEntry getLegacyNavigationItem() {
        // The default null means getTitleText returns an empty title for legacy navigation.
        return null;
    }

    public ModuleType.NavigationEntry getNavigationItem() {
        // The default null means getTitleText returns an empty title for new navigation.
        return null;
    }

    @Override
    public boolean isTransitionActive() {

        return openedFromBottomNavigation;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Code 5 is the request code passed in callNumber. Clearing requestInProgress lets a later
        // callNumber ask again.
        if (requestCode == 5) {
            PermissionUtils.requestInProgress = false;
            // When granted, the call is placed through OutlineCalls with the FI configuration, not
            // with a stored number.
            if (PermissionUtils.isGranted(grantResults)) {
                OutlineCalls.placeCall(ThemeManager.getConfiguration(FISpecificConfiguration.class));
                AnalyticsTracker.trackEvent(AnalyticsEvent.CALL);
            } else {
                // On denial the dialog is shown with the last argument false when bottom
                // navigation is enabled and true otherwise.
                if(DataManager.getInstance().bottomNavigationEnabled){
                    PermissionUtils.showDeniedDialog(this,
                            R.string.phonecall_permission_explanation_title,
                            R.string.error_phonecall_permission_denied,
                            false);
                }else {
                    PermissionUtils.showDeniedDialog(this,
                            R.string.phonecall_permission_explanation_title,
                            R.string.error_phonecall_permission_denied,
                            true);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void selectBottomNavItem(String screenLabel) {

        // Selects the first slot whose title equals screenLabel and is not already selected, then
        // returns. The listeners are attached, so a selection here fires NavItemSelectedListener.
        if (AppUtils.isNewNavigation()) {
            List<Item> items = ModuleType.getInstance().getItems();
            for (int i = 0; i < items.size(); i++) {
                MenuItem menuItem = bottomNavigation.getMenu().getItem(i);
                int itemId = menuItem.getItemId();
                if (TextUtils.equals(menuItem.getTitle(), screenLabel)
                        && itemId != bottomNavigation.getSelectedItemId()) {
                    bottomNavigation.setSelectedItemId(itemId);
                    return;
                }
            }
        } else {
            int length = FeatureType.getInstance().getEntries().size();

            // The legacy bar has at most five slots, so the scan stops at five. Example: with
            // seven entries, slots 0 to 4 are checked, and slot 4 is the "more" item.
            if (length > 5) {
                length = 5;
            }

            for (int i = 0; i < length; i++) {
                MenuItem menuItem = bottomNavigation.getMenu().getItem(i);
                int itemId = menuItem.getItemId();
                if (TextUtils.equals(menuItem.getTitle(), screenLabel)
                        && itemId != bottomNavigation.getSelectedItemId()) {
                    bottomNavigation.setSelectedItemId(itemId);
                    return;
                }
            }
        }
    }

    /**
     * Adds the given layout to the screen, sets up the bottom navigation and registers the
     * fragments found under the given IDs.
     *
     * @param layoutId  The layout to show.
     * @param fragments IDs of the fragments to register; may be null.
     * @param replaceContent whether the layout replaces the whole content view
     */
    public final void setUpBottomNavigation(int layoutId, int[] fragments, boolean replaceContent) {

        // When false, the layout is inflated into dynamicContent below the toolbar. When true, it
        // replaces the whole content view, so the toolbar and dynamicContent found in onCreate are
        // no longer on screen.
        if (!replaceContent) {

            View child = getLayoutInflater().inflate(layoutId, dynamicContent, false);
            dynamicContent.addView(child);
        } else {

            setContentView(layoutId);
        }

        // In the new mode there is one menu item per module item, with the item's list index as
        // its id. A badge is shown only when BadgeCounter reports a count above zero.
        if (AppUtils.isNewNavigation()) {
            if (DataManager.getInstance().bottomNavigationEnabled) {
                bottomNavigation = findViewById(R.id.bottom_nav_include);
                if (bottomNavigation != null) {
                    bottomNavigation.getMenu().clear();
                    List<Item> items = ModuleType.getInstance().getItems();
                    BottomNavigationMenuView menuView =
                            (BottomNavigationMenuView)
                                    bottomNavigation.getChildAt(0); // BottomNavigationMenuView

                    for (int i = 0; i < items.size(); i++) {

                        Item item = items.get(i);
                        bottomNavigation.getMenu().add(0, i, 0, item.fetchLabel()).setIcon(item.fetchIcon());
                        ((BottomNavigationItemView) menuView.getChildAt(i)).setContentDescription(item.fetchLabel());

                        int count = BadgeCounter.getCount(item);
                        if (count > 0) {
                            BadgeDrawable badgeDrawable = bottomNavigation.getOrCreateBadge(i);
                            badgeDrawable.setVisible(true);
                            badgeDrawable.setNumber(count);
                        }
                    }
                    AppUtils.log(TAG, "setUpBottomNavigationView(): Bottom navigation selected item Id -> " + selectedNavItemId);
                    removeLabelPadding();
                    // The selection is restored before the listeners are set, so on first setup
                    // the restore does not navigate.
                    bottomNavigation.setSelectedItemId(selectedNavItemId);
                    bottomNavigation.setOnNavigationItemSelectedListener(bottomNavSelectedListener);
                    bottomNavigation.setOnNavigationItemReselectedListener(bottomNavReselectedListener);
                }
            }
        }

        else {
            if (DataManager.getInstance().bottomNavigationEnabled) {
                bottomNavigation = findViewById(R.id.bottom_nav_include);

                if (bottomNavigation != null) {
                    bottomNavigation.getMenu().clear();
                    ArrayList<FeatureEntry> entries = FeatureType.getInstance().getEntries();
                    BottomNavigationMenuView menuView =
                            (BottomNavigationMenuView) bottomNavigation.getChildAt(0); // BottomNavigationMenuView

                    // Up to four entries are placed directly, and slot 4 depends on the total
                    // count. With 3 entries there are 3 slots; with 5 entries the fifth entry
                    // fills slot 4. With 7 entries slots 0 to 3 hold entries 0 to 3 and slot 4 is
                    // "more", which leads to MoreOptionsActivity.
                    for (int i = 0; i < entries.size() && i < 4; i++) {

                        FeatureEntry entry = entries.get(i);
                        bottomNavigation.getMenu().add(0, i, 0, entry.getLabel()).setIcon(entry.getIcon());
                        ((BottomNavigationItemView) menuView.getChildAt(i)).setContentDescription(entry.getLabel());
                    }

                    if (entries.size() > 5) {
                        bottomNavigation
                                .getMenu()
                                .add(0, 4, 0, AppUtils.getString(R.string.navigation_more))
                                .setIcon(AppUtils.getDrawable(R.drawable.nav_more_icon));
                        ((BottomNavigationItemView) menuView.getChildAt(4)).setContentDescription(AppUtils.getString(R.string.navigation_more));
                    } else if (entries.size() == 5) {

                        FeatureEntry entry = entries.get(4);
                        bottomNavigation.getMenu().add(0, 4, 0, entry.getLabel()).setIcon(entry.getIcon());
                        ((BottomNavigationItemView) menuView.getChildAt(4)).setContentDescription(entry.getLabel());
                    }

                    AppUtils.log(TAG, "setUpBottomNavigationView(): Bottom navigation selected item Id -> " + selectedNavItemId);
                    removeLabelPadding();
                    bottomNavigation.setSelectedItemId(selectedNavItemId);
                    bottomNavigation.setOnNavigationItemSelectedListener(bottomNavSelectedListener);
                    bottomNavigation.setOnNavigationItemReselectedListener(bottomNavReselectedListener);
                }
            }
        }

        View grid = findViewById(R.id.gridviewcontainer);
        // Only tablets whose layout holds a GridContainerView get the grid, which reports clicks
        // back to this controller.
        if (DeviceUtils.isTablet() && grid != null && grid instanceof GridContainerView) {
            gridContainer = (GridContainerView) grid;
            gridContainer.setGridClickListener(this);
            gridContainer.initialize(layoutId, this);
        }

        View headerDropShadow = findViewById(R.id.header_drop_shadow);
        if (headerDropShadow != null) {
            // The header shadow is hidden when the colour container says there is no shadow.
            if(!ColorContainer.getInstance().getHasShadow()){
                headerDropShadow.setVisibility(View.GONE);
            }
        }

        // The fragments parameter shadows the field. Fragments found by id are registered only on
        // screens other than bill pay, only when the map does not yet exist, and only for a
        // non-empty id array.
        if (!isBillPayScreen()
                && this.fragments == null
                && fragments != null
                && fragments.length > 0) {

            this.fragments = new LinkedHashMap<>();
            FragmentManager fragmentManager = getSupportFragmentManager();

            for (int i = 0; i < fragments.length; i++) {
                this.fragments.put(
                        fragments[i],
                        (Refreshable) fragmentManager.findFragmentById(fragments[i]));
            }
        }

    }

    public void applyTheme() {

        // The same brightness test picks the menu resource in onCreate, so the theme and the menu
        // icons match.
        if (ColorContainer.getInstance().assetIsLight()) {
            setTheme(R.style.applicationTheme);
        } else {
            setTheme(R.style.applicationThemeDark);
        }
    }

    public void setToolbarScrollFlags() {
        // The toolbar's parent must be an AppBarLayout, or this cast fails. The flags make the
        // toolbar scroll away with content and return on any upward scroll.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                        | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
    }

    /**
     * The grid's index changes are ignored unless a subclass overrides this.
     */
    @Override
    public void onGridIndexChanged(int index) {
        /* nothing to do */
    }
}
