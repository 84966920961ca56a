/*
 * Checks the behaviour that screens extending IFSActivityController share, by starting real
 * screens under Robolectric rather than the controller alone. Before each test the session is
 * reset and marked signed in, the static selected navigation id and permission flag are cleared,
 * the new navigation is switched on and the feature list is copied. Afterwards the features, the
 * navigation flag and the theme's light-asset colour are put back. This is needed because
 * NavigationConfiguration and the ThemeManager configuration are shared objects that tests change
 * in place. start builds and sets up a screen, then idles the main looper before returning it.
 */
package com.banking.bankinglibrary.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.LocationDetailActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MessagesActivity;
import com.banking.bankinglibrary.activities.MoreOptionsActivity;

import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankserver.BankServerRule;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.checkdeposit.CheckDepositFragment;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.fragments.Refreshable;
import mobile.shared.core.listeners.MenuActionView;
import mobile.shared.core.navigation.FeatureEntry;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.PermissionUtils;
import mobile.shared.core.utils.TimerUtils;
import mobile.shared.core.utils.UserSession;
import shared.core.app.errors.dialog.ErrorDialogFragment;

/** The shell every controller screen shares, driven through real screens. */
@RunWith(RobolectricTestRunner.class)
public class IFSActivityControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shared navigation configuration; tests change its flags, items and feature list
     * directly.
     */
    private NavigationConfiguration navigation;
    private List<FeatureEntry> features;

    @Before
    public void signIn() {
        AppUtils.init(app);
        DataManager.getInstance().endSession();
        DataManager.getInstance().setLoggedIn(true);
        UserSession.putBoolean("LOGIN_STATUS", true);
        UserSession.putBoolean("FORCE_LOGOUT", false);
        // Static and set by the logout test, so it is reset to 0 before each test.
        IFSActivityController.selectedNavItemId = 0;
        // Static, so a request left in progress by another test is cleared first.
        PermissionUtils.requestInProgress = false;
        navigation = NavigationConfiguration.getInstance();
        navigation.newNavigation = true;
        // A new list is needed because the legacy test assigns sublists of its own longer list to
        // navigation.features, and @After must restore the originals.
        features = new ArrayList<>(navigation.features);
    }

    @After
    public void restoreConfiguration() {
        navigation.newNavigation = true;
        navigation.features = features;
        // The dark-theme case sets assetIsLight to false, so it is set back to true for later
        // screens.
        ThemeManager.getConfiguration(FISpecificConfiguration.class).colors.assetIsLight = true;
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Drains work posted during setup before the caller asserts on the screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private <T extends Activity> T start(Class<T> screen) {
        // The intent targets the screen class, so the screen's getIntent looks like a normal
        // launch.
        return start(screen, new Intent(app, screen));
    }

    private static Menu menu(IFSActivityController screen) {
        // Items are read from the common toolbar's menu rather than the options menu shadow.
        return ((Toolbar) screen.findViewById(R.id.common_toolbar)).getMenu();
    }

    /** Records what the controller offers it and consumes what it is told to. */
    static class RecordingFragment extends Refreshable {
        /**
         * Shared by every registered instance, so the order of calls across fragments ends up in
         * one list.
         */
        final List<String> seen;
        final String name;
        final boolean consume;

        RecordingFragment(List<String> seen, String name, boolean consume) {
            this.seen = seen;
            this.name = name;
            this.consume = consume;
        }

        @Override
        public boolean onDispatchKeyEvent(KeyEvent event) {
            // Records name, action and key code; for fragment a, a back key down is a0:4, because
            // ACTION_DOWN is 0 and KEYCODE_BACK is 4.
            seen.add(name + event.getAction() + ":" + event.getKeyCode());
            // The returned value tells the controller whether to stop offering the event to later
            // fragments.
            return consume;
        }

        @Override
        public boolean onLogout() {
            seen.add(name + " logout");
            return consume;
        }
    }

    /** Job 4: title from the navigation entry, theme colours, secure flag and the theme. */
    @Test
    public void screenTakesTitleColoursSecureFlagAndTheme() {
        BillPayActivity billPay = start(BillPayActivity.class);
        Toolbar toolbar = billPay.findViewById(R.id.common_toolbar);
        assertTrue(toolbar.isShown());
        assertEquals("Bill Pay", String.valueOf(billPay.getSupportActionBar().getTitle()));
        assertEquals(ThemeManager.getPrimaryColor(), ((ColorDrawable) toolbar.getBackground()).getColor());
        // The status bar colour is compared with the fixed ARGB value the theme is expected to
        // produce.
        assertEquals(0xFF0C6198, billPay.getWindow().getStatusBarColor());
        // FLAG_SECURE must be set exactly when the security_curtain_enabled boolean resource is
        // true.
        boolean secure = (billPay.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
        assertEquals(AppUtils.getBoolean(R.bool.security_curtain_enabled), secure);
        TypedValue light = new TypedValue();
        billPay.getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
        // A non-zero isLightTheme value means the light theme was applied.
        assertTrue(light.data != 0);
        assertEquals(R.menu.ab_basic_menu, billPay.actionBarWrapper.menuResId);

        MoreOptionsActivity more = start(MoreOptionsActivity.class);
        assertTrue(more.findViewById(R.id.common_toolbar).isShown());
        // More keeps its toolbar visible but shows an empty title.
        assertEquals("", String.valueOf(more.getSupportActionBar().getTitle()));

        // Switching assetIsLight off before the screen starts selects the dark theme and the dark
        // menu resource.
        ThemeManager.getConfiguration(FISpecificConfiguration.class).colors.assetIsLight = false;
        LocationDetailActivity dark = start(LocationDetailActivity.class);
        dark.getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
        assertEquals(0, light.data);
        assertEquals(R.menu.ab_basic_menu_dark, dark.actionBarWrapper.menuResId);
    }

    /** A configured label wins over the navigation entry's string, which is used without one. */
    @Test
    public void titleFromConfiguredLabelElseEntryString() {
        Item billPayItem = navigation.findItem("BILLPAY");
        String label = billPayItem.label;
        // The item is a shared object, so finally restores its label and key even when an
        // assertion fails.
        try {
            billPayItem.label = "Pay your bills";
            assertEquals("Pay your bills", start(BillPayActivity.class).getTitleText());
            // With a key that has no configuration, the title falls back to the bill pay string
            // resource.
            billPayItem.key = "NOT_CONFIGURED";
            assertEquals(app.getString(R.string.core_nav_billpay), start(BillPayActivity.class).getTitleText());
        } finally {
            billPayItem.label = label;
            billPayItem.key = "BILLPAY";
        }
    }

    /** Job 5: items with label, icon, description and badge; selection opens and carries over. */
    @Test
    public void bottomNavigationOpensModulesAndKeepsSelection() {
        Item billPayItem = navigation.findItem("BILLPAY");
        // The counter is set only while the screen is built. The badge created during setup is
        // still there after the reset in finally.
        billPayItem.notificationCounter = 3;
        LocationDetailActivity detail;
        try {
            detail = start(LocationDetailActivity.class);
        } finally {
            billPayItem.notificationCounter = 0;
        }
        BottomNavigationView bar = detail.bottomNavigation;
        List<Item> items = navigation.getBottomNavigationItems();
        assertEquals(items.size(), bar.getMenu().size());
        // The bar's first child holds one view per item in menu order; these views supply the
        // content descriptions and take the clicks.
        ViewGroup itemViews = (ViewGroup) bar.getChildAt(0);
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = bar.getMenu().getItem(i);
            assertEquals(items.get(i).fetchLabel(), item.getTitle());
            assertTrue(item.getIcon() != null);
            assertEquals(items.get(i).fetchLabel(), itemViews.getChildAt(i).getContentDescription());
        }
        assertEquals(3, bar.getBadge(0).getNumber());
        // Only the item whose counter was set gets a badge.
        assertNull(bar.getBadge(1));

        // The third item, at index 2, opens the locations screen, and the intent marks it as
        // launched from the bottom bar.
        itemViews.getChildAt(2).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false));

        ActivityController<LocationActivity> locations =
                Robolectric.buildActivity(LocationActivity.class, opened).setup();
        BottomNavigationView next = locations.get().bottomNavigation;
        // The new screen selects id 2, the position that was clicked.
        assertEquals(2, next.getSelectedItemId());
        // Checking another item and then delivering the same intent again brings the selection
        // back to 2, and starts nothing.
        next.getMenu().getItem(0).setChecked(true);
        locations.newIntent(new Intent(opened));
        assertEquals(2, next.getSelectedItemId());
        assertNull(shadowOf(locations.get()).getNextStartedActivity());

        ((ViewGroup) next.getChildAt(0)).getChildAt(4).performClick();
        // The fifth item opens More with the reorder-to-front and single-top flags, so an existing
        // More screen is brought forward instead of being stacked again.
        Intent more = shadowOf(locations.get()).getNextStartedActivity();
        assertEquals(MoreOptionsActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP, more.getFlags());
    }

    /** Legacy bar: up to 4 entries, then "More" when there are more than 5; all 5 when 5. */
    @Test
    public void legacyBottomNavigationWith3And5And7Entries() {
        navigation.newNavigation = false;
        List<FeatureEntry> entries = new ArrayList<>(features);
        FeatureEntry extra = new FeatureEntry();
        extra.label = "Extra";
        entries.add(extra);
        String more = app.getString(R.string.navigation_more);
        // Each pair is entry count and expected bar size: 3 entries give 3 items, 5 give 5, and 7
        // give 5 with More in the last slot.
        int[][] shapes = {{3, 3}, {5, 5}, {7, 5}};
        LocationDetailActivity detail = null;
        for (int[] shape : shapes) {
            navigation.features = entries.subList(0, shape[0]);
            detail = start(LocationDetailActivity.class);
            Menu bar = detail.bottomNavigation.getMenu();
            assertEquals(shape[1], bar.size());
            // Above 5 entries the last slot is More; otherwise it holds the last shown entry's
            // label.
            String last = shape[0] > 5 ? more : entries.get(shape[1] - 1).getLabel();
            assertEquals(last, bar.getItem(shape[1] - 1).getTitle());
            assertTrue(bar.getItem(shape[1] - 1).getIcon() != null);
        }
        ((ViewGroup) detail.bottomNavigation.getChildAt(0)).getChildAt(3).performClick();
        // After the loop the bar was built from 7 entries, and its fourth slot opens the fourth
        // entry's activity directly.
        assertEquals(entries.get(3).activity,
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 6: logout item, notification item, states across rebuilds, action views. */
    @Test
    public void menuShowsLogoutKeepsStatesAndWiresActionViews() {
        MessagesActivity messages = start(MessagesActivity.class);
        MenuItem logout = menu(messages).findItem(R.id.app_header_logout);
        assertTrue(logout.isVisible());
        // Logout must be shown as an action button, not in the overflow.
        assertTrue(((MenuItemImpl) logout).requiresActionButton());
        // The icon is tinted with the primary text colour through a SRC_ATOP filter.
        assertEquals(new PorterDuffColorFilter(ThemeManager.getPrimaryTextColor(), PorterDuff.Mode.SRC_ATOP),
                logout.getIcon().getColorFilter());
        assertEquals(app.getString(R.string.logout_keyword), MenuItemCompat.getContentDescription(logout));

        // Visibility is stored in the wrapper and applied on the next menu rebuild. Invalidating
        // and idling forces that rebuild, and logout must stay visible.
        messages.actionBarWrapper.setMenuItemVisible(R.id.app_header_notification, false);
        messages.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        assertFalse(menu(messages).findItem(R.id.app_header_notification).isVisible());
        assertTrue(menu(messages).findItem(R.id.app_header_logout).isVisible());

        messages.actionBarWrapper.setMenuItemVisible(R.id.app_header_notification, true);
        // With the item visible again, triggering it opens the messages screen.
        menu(messages).performIdentifierAction(R.id.app_header_notification, 0);
        assertEquals(MessagesActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());

        // A separate menu whose item carries a MenuActionView checks that onCreateOptionsMenu
        // makes the wrapper the view's listener, so tapping the view acts like tapping the item.
        MenuBuilder withActionView = new MenuBuilder(messages);
        MenuActionView actionView = new MenuActionView(messages);
        actionView.setId(R.id.app_header_notification);
        withActionView.add(0, R.id.app_header_notification, 0, "bell").setActionView(actionView);
        messages.onCreateOptionsMenu(withActionView);
        assertSame(messages.actionBarWrapper, actionView.actionListener);
        actionView.performClick();
        assertEquals(MessagesActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertSignedOut(Activity screen) {
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(DataManager.getInstance().loggedIn);
    }

    /** Job 7: action-bar logout and ACTION_SOURCE 1 sign out through the fragments; Up is back. */
    @Test
    public void logoutAndUpGoThroughTheFragments() {
        // Set to a non-zero value so the test can see logout reset it to 0.
        IFSActivityController.selectedNavItemId = 3;
        LocationDetailActivity detail = start(LocationDetailActivity.class);
        detail.setLogoutButtonVisibility(View.VISIBLE);
        menu(detail).performIdentifierAction(R.id.app_header_logout, 0);
        assertSignedOut(detail);
        assertEquals(0, IFSActivityController.selectedNavItemId);

        DataManager.getInstance().setLoggedIn(true);
        // ACTION_SOURCE 1 signs the user out as soon as the screen starts, and the extra is then
        // removed from the intent.
        Intent fromPush = new Intent(app, LocationDetailActivity.class)
                .putExtra("com.banking.utils.ACTION_SOURCE", 1);
        LocationDetailActivity pushed = start(LocationDetailActivity.class, fromPush);
        assertSignedOut(pushed);
        assertFalse(pushed.getIntent().hasExtra("com.banking.utils.ACTION_SOURCE"));

        LocationDetailActivity up = start(LocationDetailActivity.class);
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }

    /** Fragments get keys and logout in registration order; the first that consumes ends it. */
    @Test
    public void fragmentsAreAskedInOrderAndFirstConsumerWins() {
        AccountDetailActivity screen = start(AccountDetailActivity.class);
        List<String> seen = new ArrayList<>();
        // Registered with keys 1 to 3. Fragment c also consumes but is never reached, because b
        // consumes first.
        screen.registerFragment(new RecordingFragment(seen, "a", false), 1);
        screen.registerFragment(new RecordingFragment(seen, "b", true), 2);
        screen.registerFragment(new RecordingFragment(seen, "c", true), 3);

        // Up reaches the fragments as a back key down (action 0) and then up (action 1). Each
        // stops at b, and because b consumed it, the screen does not finish.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        screen.handleLogout();
        List<String> expected = new ArrayList<>();
        expected.add("a0:" + KeyEvent.KEYCODE_BACK);
        expected.add("b0:" + KeyEvent.KEYCODE_BACK);
        expected.add("a1:" + KeyEvent.KEYCODE_BACK);
        expected.add("b1:" + KeyEvent.KEYCODE_BACK);
        expected.add("a logout");
        expected.add("b logout");
        assertEquals(expected, seen);
        assertFalse(screen.isFinishing());
    }

    /** Job 8: a call asks CALL_PHONE, then calls the FI number or explains the denial. */
    @Test
    public void callAsksPermissionThenCallsOrExplains() {
        // Telephony is declared present so the call path asks for permission.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        LocationDetailActivity detail = start(LocationDetailActivity.class);
        detail.callNumber("5551234");
        // The permission request uses code 5, and the results below are delivered back with that
        // code.
        assertEquals(5, shadowOf(detail).getLastRequestedPermission().requestCode);
        String[] callPhone = {Manifest.permission.CALL_PHONE};

        detail.onRequestPermissionsResult(5, callPhone, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial clears the in-progress flag and shows the explanation dialog.
        assertFalse(PermissionUtils.requestInProgress);
        assertEquals(app.getString(R.string.phonecall_permission_explanation_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Granted in the shadow app first, so the call started by the result is allowed. After the
        // grant the pending call dials 8005550100, not the 5551234 passed earlier.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.onRequestPermissionsResult(5, callPhone, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:8005550100", call.getDataString());

        // With the permission already held, a new call dials the number passed in, 5551234.
        detail.callNumber("5551234");
        assertEquals("tel:5551234", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** Job 8: a dialog a fragment asks for is created by that fragment. */
    @Test
    public void fragmentDialogComesFromThatFragment() throws InterruptedException {
        DepositCheckActivity deposit = start(DepositCheckActivity.class);
        CheckDepositFragment fragment = (CheckDepositFragment)
                deposit.findFragmentByClassName(CheckDepositFragment.class.getName());
        // Without a bank server, the registration and the history the screen asks for fail first.
        BankServerRule.await(() -> CheckDepositFragment.pendingRequest == -1 && deposit.getSupportFragmentManager()
                .findFragmentByTag(ErrorDialogFragment.class.getSimpleName()) != null);
        // The dialog for request 1001 is posted for later, so the looper is idled before the
        // latest dialog is read.
        fragment.showDialogLater(1001);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.AlertTitle_Need_to),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The screen keeps the fragment that supplied the dialog.
        assertSame(fragment, deposit.dialogFragment);
    }

    /** Job 9: touches and keys restart the timer, pause stops it, resume checks the timeout. */
    @Test
    public void inactivityTimerFollowsInputPauseAndResume() throws InterruptedException {
        // A 60,000 ms timeout: after each input the timer must not be timed out 59,999 ms later.
        DataManager.getInstance().sessionTimeout = 60_000;
        ActivityController<LocationDetailActivity> controller =
                Robolectric.buildActivity(LocationDetailActivity.class).setup();
        LocationDetailActivity detail = controller.get();
        TimerUtils timer = detail.inactivityTimer;
        // The 5 ms sleep puts before at least 1 ms after the previous restart. A timer that the
        // input failed to restart would then reach 60,000 ms by before + 59,999.
        Thread.sleep(5);
        long before = System.currentTimeMillis();
        detail.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(timer.isTimedOut(before + 59_999));
        Thread.sleep(5);
        before = System.currentTimeMillis();
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertFalse(timer.isTimedOut(before + 59_999));

        controller.pause();
        // Pause removes the timer's listener and records pausedAt, which is no earlier than the
        // last input.
        assertNull(timer.listener);
        assertTrue(timer.pausedAt >= before);
        // With a 1 ms timeout and 5 ms spent paused, resume finds the session expired.
        DataManager.getInstance().sessionTimeout = 1;
        Thread.sleep(5);
        controller.resume();
        assertTrue(detail.sessionExpired);

        // A negative timeout makes resume sign the user out and set FORCE_LOGOUT.
        DataManager.getInstance().sessionTimeout = -1;
        controller.pause().resume();
        assertFalse(DataManager.getInstance().loggedIn);
        assertTrue(UserSession.getBoolean("FORCE_LOGOUT"));
    }

    /** Job 11: the refresh message refreshes messages and rebuilds the account detail menu. */
    @Test
    public void refreshMessageRebuildsAccountDetailMenu() {
        AccountDetailActivity account = start(AccountDetailActivity.class);
        // The sort menu resource is set first, so the rebuild caused by the refresh message shows
        // up as a qb_start_sorting item.
        account.actionBarWrapper.menuResId = R.menu.ab_qb_sort_menu;
        // handler is static on the controller; message 1 is handled directly and then the looper
        // is idled so the menu rebuild runs.
        Message refresh = Message.obtain(IFSActivityController.handler, 1);
        IFSActivityController.handler.handleMessage(refresh);
        ShadowLooper.idleMainLooper();
        assertTrue(menu(account).findItem(R.id.qb_start_sorting) != null);
    }
}
