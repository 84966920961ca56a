/*
 * Drives the messages screen against the bank server held by BankServerRule, signed in as user
 * jane. The first test checks the title and the two messages the server returns. It then checks
 * that a second tap while a confirmation is open adds no second dialog, and that onRefresh and a
 * handler message both pick up messages appended to the server's state. The second test checks
 * that a real pull gesture does the same. Loading is asynchronous, so each check after a load
 * first waits with await on a condition.
 */
package com.banking.bankinglibrary.activities;

import static com.banking.bankserver.BankServerRule.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MessagesFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankserver.BankServerRule;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import lib.mobile.core.ui.fragment.ConfirmationDialog;
import mobile.shared.core.navigation.FeatureType;
import mobile.shared.core.utils.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    @Rule
    public final BankServerRule bank = new BankServerRule();

    @Before
    public void signIn() {
        // Sets the session user whose message list the server returns; addMessage appends under
        // the same key, so the two must match.
        UserSession.setValue("USER_ID", "jane");
        // Clears any feature selection left by an earlier test, since the value sits on a shared
        // singleton.
        FeatureType.getInstance().currentFeature = null;
    }

    /**
     * Counts ConfirmationDialog fragments on the screen. The main looper is idled first so pending
     * fragment transactions commit; without it a dialog just shown or just dismissed would not be
     * counted yet.
     */
    private static long confirmations(MessagesActivity screen) {
        ShadowLooper.idleMainLooper();
        return screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ConfirmationDialog).count();
    }

    private void addMessage(String subject) {
        // Appends a message straight into the server's stored state for jane, so the next load
        // returns one more row. The subject is spliced into a lenient JSON string, so it must not
        // contain a single quote.
        bank.server.state.getAsJsonObject("messages").getAsJsonArray("jane")
                .add(JsonParser.parseString("{subject: '" + subject + "', body: 'Hello.'}"));
    }

    /** Job 1: the user's messages, one confirmation at a time closed by its event, reloads. */
    @Test
    public void showsMessagesOneConfirmationAtATimeAndReloads() throws Exception {
        MessagesActivity screen = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        assertEquals("Messages", screen.getSupportActionBar().getTitle().toString());
        ListView list = ((MessagesFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_notification_center)).messageList;
        // Waits for the first load; the adapter is set only once the server reply arrives.
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getCount());
        assertEquals("Statement", ((Map<?, ?>) list.getItemAtPosition(1)).get("subject"));

        // Two taps in a row: the assertions below expect one confirmation whose text belongs to
        // the first tap, so the second tap is dropped while a dialog is up.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        assertEquals(1, confirmations(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Welcome to mobile banking.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button the count is back to zero, which lets the next tap open a new
        // dialog for the second message.
        assertEquals(0, confirmations(screen));
        list.performItemClick(null, 1, 1);
        assertEquals(1, confirmations(screen));
        assertEquals("Your statement is ready.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        addMessage("Rates");
        // onRefresh reloads from the server; the count goes from 2 to 3 once the added Rates row
        // arrives.
        screen.onRefresh();
        await(() -> list.getCount() == 3);
        addMessage("Fees");
        // A message with what 1 on the controller's shared handler also triggers a reload; Fees
        // becomes the fourth row, at index 3.
        IFSActivityController.handler.sendEmptyMessage(1);
        await(() -> list.getCount() == 4);
        assertEquals("Fees", ((Map<?, ?>) list.getItemAtPosition(3)).get("subject"));
    }

    /** A pull on the list reloads it (real frames end the pull's spinner). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullRefreshesMessages() throws Exception {
        // Real animations and draw traversals let the swipe-refresh spinner run and end. Both
        // flags are global, so the finally block turns them off again for later tests.
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
        try {
            MessagesActivity screen = Robolectric.buildActivity(MessagesActivity.class).setup().get();
            ListView list = ((MessagesFragment) screen.getFragment(R.id.fragment_notification_center)).messageList;
            await(() -> list.getCount() == 2);
            addMessage("Rates");
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // Each event's y is action * 900 + 10: DOWN (0) lands at 10, MOVE (2) at 1810 and
                // UP (1) at 910, so the move drags far down the list before release.
                screen.findViewById(R.id.messages_refresh).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action * 900 + 10, 0));
            }
            // Advances the main looper by a second so the spinner animation and the refresh
            // callback run.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            await(() -> list.getCount() == 3);
            assertEquals(3, list.getCount());
        } finally {
            ShadowView.setUseRealViewAnimations(false);
            ShadowView.setUseRealDrawTraversals(false);
        }
    }
}
