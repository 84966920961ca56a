package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.core.bank.events.PushActionsEvent;
import mobile.shared.core.data.DataManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void noPendingRoute() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The launcher signs in through the sign-in service and opens the More screen with its sections. */
    @Test
    public void launcherSignsInAndOpensMoreOptions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        Intent next = signIn(launch);
        assertTrue(DataManager.getInstance().loggedIn);
        assertEquals(MoreOptionsActivity.class.getName(), next.getComponent().getClassName());
        MoreOptionsActivity more = Robolectric.buildActivity(MoreOptionsActivity.class, next).setup().get();
        assertEquals(more.getTitleText(), String.valueOf(more.getSupportActionBar().getTitle()));
        RecyclerView sections = (RecyclerView) more.getSupportFragmentManager()
                .findFragmentById(R.id.more_options_fragment).getView();
        assertTrue(sections.getAdapter().getItemCount() > 0);
    }

    /** A push action left waiting by a signed-out tap is followed after sign-in instead of More. */
    @Test
    public void signInFollowsPendingPushRoute() {
        EventBus.getDefault().postSticky(new PushActionsEvent("MESSAGES"));
        Intent next = signIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals(MessagesActivity.class.getName(), next.getComponent().getClassName());
        assertNull(EventBus.getDefault().getStickyEvent(PushActionsEvent.class));
    }

    /** Signs in on the login screen the intent starts and returns the screen it opens. */
    private static Intent signIn(Intent intent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_user_id)).setText("jane");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_sign_in_button).performClick();
        return Shadows.shadowOf(login).getNextStartedActivity();
    }
}
