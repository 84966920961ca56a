/*
 * Checks where a tapped notification lands. The helper land builds the landing activity with an
 * optional action extra and notification id 7, asserts that it finished, and returns the class it
 * started, or null. Signed in, the action opens its screen under either navigation flag and the
 * notification with that id is cancelled. Signed out, sign-in opens and the action is kept as a
 * sticky PushActionsEvent.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.banking.bankinglibrary.model.JSON.navigation.NavigationConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.core.bank.events.PushActionsEvent;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationLandingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sticky events stay on the default EventBus across tests, so they are cleared before and
     * after each one, along with the navigation flag.
     */
    @Before
    @After
    public void reset() {
        AppUtils.init(context);
        NavigationConfiguration.getInstance().newNavigation = true;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Lands a tapped notification (with or without an action) and returns the screen it opened, or null. */
    private String land(boolean signedIn, String action) {
        DataManager.getInstance().setLoggedIn(signedIn);
        Intent intent = new Intent(context, PushNotificationLandingActivity.class);
        // Only a notification with an action carries an id; without one the landing screen gets a
        // bare intent.
        if (action != null) {
            intent.putExtra("actions", action).putExtra("NOTIFICATION_ID_KEY", 7);
        }
        PushNotificationLandingActivity landing =
                Robolectric.buildActivity(PushNotificationLandingActivity.class, intent).setup().get();
        assertTrue(landing.isFinishing());
        Intent next = Shadows.shadowOf(landing).getNextStartedActivity();
        // null means the landing screen finished without opening anything.
        return next != null ? next.getComponent().getClassName() : null;
    }

    /**
     * Signed in, the action opens its module (legacy navigation: its feature) and the notification
     * is cancelled; signed out, sign-in opens and keeps the action. Without an action only a
     * signed-out user is sent to sign-in.
     */
    @Test
    public void routesSignedInUserAndSendsSignedOutUserToSignIn() {
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // Posts a notification under id 7, the same id land passes, so the check below can see it
        // cancelled after landing.
        notifications.notify(7, new Notification());
        assertEquals(MessagesActivity.class.getName(), land(true, "messages"));
        assertTrue(Shadows.shadowOf(notifications).getAllNotifications().isEmpty());
        NavigationConfiguration.getInstance().newNavigation = false;
        assertEquals(MessagesActivity.class.getName(), land(true, "messages"));
        // Signed in but with no action, nothing is started.
        assertNull(land(true, null));

        assertEquals(LoginActivity.class.getName(), land(false, "messages"));
        // The sticky event carries the action name so it can be used after sign-in.
        assertEquals("messages", EventBus.getDefault().getStickyEvent(PushActionsEvent.class).actionName);
        assertEquals(LoginActivity.class.getName(), land(false, null));
    }
}
