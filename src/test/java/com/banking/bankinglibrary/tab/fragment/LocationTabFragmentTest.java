/*
 * Drives the tablet LocationActivity against the rule's bank server in a 1280 by 800 landscape
 * mdpi configuration and checks its LocationTabFragment: list picks, touches on the map's touch
 * view, the detail panel's place and visibility, Back, recreation, the header search and menu
 * items. Each test except the last opens the screen through open, which waits until locations are
 * loaded and the loading dialog is hidden. The tests then act through select, touch, key or menu
 * events and flush the main looper before reading views. signIn resets DataManager and marks a
 * user as signed in first, so each test starts from a fresh session.
 */
package com.banking.bankinglibrary.tab.fragment;

import static com.banking.bankserver.BankServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.DispAttributionActivity;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.MoreOptionsActivity;
import com.banking.bankserver.BankServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.core.shared.tab.components.slider.GridDispatcher;
import app.core.shared.util.MarkerMetrics;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.UserSession;

/** The tablet locations screen: the detail panel beside the marker, header search and menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-xlarge-land-mdpi")
public class LocationTabFragmentTest {

    @Rule
    public final BankServerRule bank = new BankServerRule();

    private ActivityController<LocationActivity> controller;
    private LocationTabFragment fragment;

    @Before
    public void signIn() {
        DataManager.getInstance().endSession();
        DataManager.getInstance().setLoggedIn(true);
        UserSession.setValue("USER_ID", "jane");
    }

    private LocationTabFragment open(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(LocationActivity.class, intent).setup();
        fragment = (LocationTabFragment) controller.get().fragment;
        // await comes from BankServerRule; it waits because the locations come back from the
        // server after setup returns.
        await(() -> fragment.locations != null && !fragment.loadingDialog.isShowing());
        return fragment;
    }

    private LocationTabFragment open() throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class));
    }

    private View panel() {
        return controller.get().findViewById(R.id.location_details);
    }

    private void select(int row) {
        // Position and id are both row; the idle lets posted map and panel work finish before the
        // caller asserts.
        fragment.locationList.performItemClick(null, row, row);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with equal down and event times; the tests rely on the down
        // alone to hide or keep the panel.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** A pick of a far location moves the camera there and shows the panel; so does a pick on the marker. */
    @Test
    public void farPickMovesTheMapThenAPickOnTheMarkerShowsDetails() throws Exception {
        open();
        select(1);
        // Row 1's location lies at latitude 40.6413, so a camera target there, within 1e-5, shows
        // the far pick moved the map.
        assertEquals(40.6413, fragment.map.getCameraPosition().target.latitude, 1e-5);
        assertEquals(View.VISIBLE, panel().getVisibility());
        // A down at the top-left corner, outside the panel, hides it, so the marker pick below
        // must show it again.
        touch(fragment.mapTouchView, 1, 1);

        // The marker sits at the camera target, so projecting the target gives the screen point
        // where a down and an up pick the marker.
        Point marker = fragment.map.getProjection().toScreenLocation(fragment.map.getCameraPosition().target);
        fragment.mapTouchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, marker.x, marker.y, 0));
        fragment.mapTouchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, marker.x, marker.y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel().getVisibility());
        assertEquals("Airport ATM", ((TextView) panel().findViewById(R.id.location_name)).getText().toString());
        // The marker pick also highlights row 1 in the list.
        assertEquals(1, fragment.listAdapter.highlightedPosition);
    }

    /** Job 4: the panel sits left of and above the marker, clear of the top menu. */
    @Test
    public void panelIsPlacedBesideTheMarker() throws Exception {
        open();
        select(0);
        select(0);
        // Loads the marker offsets before they are used in the expected position.
        MarkerMetrics.load();
        View map = fragment.mapTouchView;
        int menu = controller.get().getResources().getDimensionPixelSize(R.dimen.Menu_height_portrait);
        // The panel's right edge sits markerOffsetX left of the map's centre; for example a 1000
        // px map, a 300 px panel and an offset of 20 give x = 500 - 300 - 20 = 180, within half a
        // pixel.
        assertEquals(map.getWidth() / 2 - panel().getWidth() - MarkerMetrics.markerOffsetX, panel().getX(), 0.5);
        // Vertically it sits markerOffsetY above the centre, raised by half the menu height plus
        // 20; for example height 800, offset 30 and menu 60 give 400 - 30 - 50 = 320.
        assertEquals(map.getHeight() / 2 - MarkerMetrics.markerOffsetY - (menu / 2 + 20), panel().getY(), 0.5);
        assertEquals("Main Street Branch", ((TextView) panel().findViewById(R.id.location_name)).getText().toString());
    }

    /** Job 4: a touch outside or Back hides the panel; it comes back after recreation. */
    @Test
    public void touchOutsideOrBackHidesPanelAndRecreationKeepsIt() throws Exception {
        open();
        select(0);
        select(0);
        touch(fragment.mapTouchView, 1, 1);
        assertEquals(View.INVISIBLE, panel().getVisibility());
        // Hiding the panel also clears the list highlight, shown as -1.
        assertEquals(-1, fragment.listAdapter.highlightedPosition);

        select(0);
        // A down 5 px inside the panel's top-left corner must leave the panel visible.
        touch(fragment.mapTouchView, panel().getX() + 5, panel().getY() + 5);
        assertEquals(View.VISIBLE, panel().getVisibility());
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.INVISIBLE, panel().getVisibility());
        // Back only hides the panel here and does not finish the screen.
        assertFalse(controller.get().isFinishing());

        select(1);
        select(1);
        controller.recreate();
        // Recreation builds a new fragment, so the field is read again and its reload awaited
        // before the panel is checked.
        fragment = (LocationTabFragment) controller.get().fragment;
        await(() -> fragment.locations != null && !fragment.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, panel().getVisibility());
        assertEquals(1, fragment.listAdapter.highlightedPosition);
        assertEquals("Airport ATM", ((TextView) panel().findViewById(R.id.location_name)).getText().toString());
    }

    /** Jobs 1-3: the header field searches; the menu's list item switches the list. */
    @Test
    public void headerSearchAndMenuListItem() throws Exception {
        open();
        // Dispatches a click on grid item 0 through the shared dispatcher before the header field
        // is used.
        GridDispatcher.instance.dispatchClick(0);
        EditText field = controller.get().searchField;
        field.setText("main");
        // The search action sends the text to the server; only one location matches "main".
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> !fragment.loadingDialog.isShowing());
        assertEquals(1, fragment.locations.size());
        assertEquals("Main Street Branch", fragment.locations.get(0).getName());

        shadowOf(controller.get()).clickMenuItem(R.id.app_header_listlocation);
        assertEquals(View.VISIBLE, fragment.locationList.getVisibility());
        // The current-location item reloads all locations and empties the search field.
        shadowOf(controller.get()).clickMenuItem(R.id.app_header_currentlocation);
        await(() -> !fragment.loadingDialog.isShowing());
        assertEquals(2, fragment.locations.size());
        assertEquals("", field.getText().toString());
    }

    /** Back from a screen not opened by the hub returns to the hub. */
    @Test
    public void backReturnsToTheHub() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)
                .putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true));
        // Only the down event is sent; with the bottom-navigation extra set, it starts
        // MoreOptionsActivity and finishes this screen.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MoreOptionsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    /** Job 5 (tablet): the contact-us title and Up to close. */
    @Test
    public void attributionScreenOnTablet() {
        DispAttributionActivity screen = Robolectric.buildActivity(DispAttributionActivity.class).setup().get();
        assertEquals(screen.getString(R.string.NavBarTitle_ContactUs), String.valueOf(screen.getSupportActionBar().getTitle()));
        // android.R.id.home is the Up item; clicking it finishes the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
