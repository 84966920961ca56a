/*
 * Drives sign-in through the real login screen. signIn fills the user id and password fields,
 * clicks the sign-in button and returns the intent of the next started screen, which each test
 * inspects. Before each test, sticky EventBus events are cleared, ANDROID_ID is set, and a user
 * record with a customer id, a device list holding that same id and one TIN account is added to
 * SignInService.users. The tests then read the session state left in the DataManager and
 * SessionDataHolder singletons.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.signin.SignInService;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.banking.core.session.SessionDataHolder;
import app.core.bank.events.PushActionsEvent;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The Robolectric application, used for its package manager and content resolver.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noPendingRoute() {
        // A sticky PushActionsEvent left by another test would change where sign-in goes, so
        // clearing them keeps More as the expected destination.
        EventBus.getDefault().removeAllStickyEvents();
        // Matches the id in the seeded record's devices list; signInStoresTheUsersSession later
        // reads it back as the data store's authId.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "D7");
        SignInService.users.add("tom", JsonParser.parseString("{customerId: 'C42', devices: ['D7'], tinAccounts: [{locationName: 'Shop'}]}"));
    }

    /** The launcher signs in through the sign-in service and opens the More screen with its sections. */
    @Test
    public void launcherSignsInAndOpensMoreOptions() throws Exception {
        // The manifest's launcher entry for this package must resolve to the login screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        Intent next = signIn("jane");
        assertTrue(DataManager.getInstance().loggedIn);
        assertEquals(MoreOptionsActivity.class.getName(), next.getComponent().getClassName());
        // More is built from the intent sign-in started, so it sees the same extras it would after
        // a real sign-in.
        MoreOptionsActivity more = Robolectric.buildActivity(MoreOptionsActivity.class, next).setup().get();
        assertEquals(more.getTitleText(), String.valueOf(more.getSupportActionBar().getTitle()));
        // The fragment's root view is the sections list itself, so it is cast straight to
        // RecyclerView.
        RecyclerView sections = (RecyclerView) more.getSupportFragmentManager()
                .findFragmentById(R.id.more_options_fragment).getView();
        assertTrue(sections.getAdapter().getItemCount() > 0);
    }

    /** A push action left waiting by a signed-out tap is followed after sign-in instead of More. */
    @Test
    public void signInFollowsPendingPushRoute() {
        // Posted sticky before sign-in, as if a tapped push were waiting. Sign-in must consume it,
        // which leaves the sticky slot empty afterwards.
        EventBus.getDefault().postSticky(new PushActionsEvent("MESSAGES"));
        Intent next = signIn("jane");
        assertEquals(MessagesActivity.class.getName(), next.getComponent().getClassName());
        assertNull(EventBus.getDefault().getStickyEvent(PushActionsEvent.class));
    }

    /** Job 1: the sign-in stores the user's customer id and TINs, this device's id and its registration. */
    @Test
    public void signInStoresTheUsersSession() {
        signIn("tom");
        DataManager data = DataManager.getInstance();
        assertEquals("C42", data.customerId);
        // The seeded record has exactly one TIN account, so the selected one for RDC must carry
        // its location name.
        assertEquals("Shop", data.tinAccounts.getSelectedTINAccountForRDCIndexed().locationName);
        assertTrue(data.tinEnabled && AppUtils.isDeviceAuthenticated());
        assertEquals("D7", SessionDataHolder.getDataStore().authId);
    }

    /** Job 2: the next user after an expired session starts clean. */
    @Test
    public void nextUserStartsFromACleanSession() {
        signIn("tom");
        DataManager data = DataManager.getInstance();
        // Session values are placed by hand so the next sign-in has something it must clear.
        data.billPayUserId = "BP7001";
        data.containers.put("BillPayUserIdDataContainer", "BP7001");
        // Ends the first session before a different user signs in.
        data.setLoggedIn(false);
        signIn("ann");
        assertTrue(data.containers.isEmpty() && data.billPayUserId == null);
        assertFalse(data.tinEnabled || AppUtils.isDeviceAuthenticated());
        // The first user's customer id must not carry into the data store.
        assertNotEquals("C42", SessionDataHolder.getDataStore().fiCustomerId);
    }

    /** The sign-in screen opens the Quick Balance glance. */
    @Test
    public void signInScreenOpensQuickBalance() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_quick_balance).performClick();
        // Only the start of Quick Balance is checked, through the next started activity's class.
        assertEquals(QuickBalanceActivity.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signs the user in on the login screen and returns the screen it opens. */
    public static Intent signIn(String user) {
        // A new login screen for each call, so every sign-in starts from empty fields.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_id)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_sign_in_button).performClick();
        // Returns null if the click started no activity, and callers then fail when they read its
        // component.
        return Shadows.shadowOf(login).getNextStartedActivity();
    }
}
