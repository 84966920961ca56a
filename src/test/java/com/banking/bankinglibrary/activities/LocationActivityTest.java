/*
 * Tests the phone location screens against the bank server in the rule. The device position and
 * Play services availability come from static fields on FusedLocationProviderClient and
 * GoogleApiAvailability. open() builds LocationActivity and returns once the fragment's loading
 * dialog has closed, so names() can read the list rows at once; search() and touch() drive the
 * search field and the map's touch view. The @After method puts the static fields back so one
 * test's changes do not reach the next.
 */
package com.banking.bankinglibrary.activities;

import static com.banking.bankserver.BankServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LocationFragment;
import com.banking.bankserver.BankServerRule;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.UserSession;
import shared.core.app.errors.dialog.ErrorDialogFragment;

/** The phone locations screens against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @Rule
    public final BankServerRule bank = new BankServerRule();

    private LocationActivity screen;
    private LocationFragment fragment;

    @Before
    public void signIn() {
        // Ending the session before marking the user logged in gives each test a fresh signed-in
        // session with the test user id.
        DataManager.getInstance().endSession();
        DataManager.getInstance().setLoggedIn(true);
        UserSession.setValue("USER_ID", "jane");
    }

    @After
    public void restoreStandIns() {
        // These are the defaults the tests assume: Play services available, location on, and the
        // device at 40.758, -73.9855.
        GoogleApiAvailability.availability = ConnectionResult.SUCCESS;
        FusedLocationProviderClient.enabled = true;
        FusedLocationProviderClient.latitude = 40.758;
        FusedLocationProviderClient.longitude = -73.9855;
    }

    private void open(Intent intent) throws InterruptedException {
        // The screen and its fragment are kept in fields for the helpers, and the method only
        // returns once loading has finished, so lists and map can be read right after.
        screen = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        fragment = (LocationFragment) screen.fragment;
        await(() -> !fragment.loadingDialog.isShowing());
    }

    private void open() throws InterruptedException {
        open(new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class));
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < fragment.locationList.getAdapter().getCount(); i++) {
            // Each row is built with a null convertView and read as a TextView, which assumes
            // every row view is a single TextView.
            names.add(((TextView) fragment.locationList.getAdapter().getView(i, null, fragment.locationList)).getText().toString());
        }
        return names;
    }

    private void search(String text) throws InterruptedException {
        fragment.searchField.setText(text);
        // IME_ACTION_SEARCH is fired as the keyboard's search key would fire it, then the helper
        // waits for the resulting load to end.
        fragment.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> !fragment.loadingDialog.isShowing());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Builds a single-pointer event whose down time and event time are both now, with meta
        // state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Job 1: signed out and in, the bank's locations nearest the device come on list and map. */
    @Test
    public void loadsTheNearestLocationsSignedOutAndIn() throws Exception {
        // Ending the session and clearing the user id makes the first open run signed out.
        DataManager.getInstance().endSession();
        UserSession.setValue("USER_ID", null);
        open();
        // From the default position Main Street Branch is nearest, and the map camera is centred
        // on the device longitude.
        assertEquals(List.of("Main Street Branch", "Airport ATM"), names());
        assertEquals(-73.9855, fragment.map.getCameraPosition().target.longitude, 1e-9);

        DataManager.getInstance().setLoggedIn(true);
        UserSession.setValue("USER_ID", "jane");
        // Moving the device to 40.65, -73.79 reverses the order, so Airport ATM is listed first on
        // the signed-in open.
        FusedLocationProviderClient.latitude = 40.65;
        FusedLocationProviderClient.longitude = -73.79;
        open();
        assertEquals(List.of("Airport ATM", "Main Street Branch"), names());
        // The focus change is what makes the screen publish its header menu states; in map mode
        // the list-location item must be visible.
        screen.onWindowFocusChanged(true);
        assertTrue(screen.actionBarWrapper.menuItemStates.get(R.id.app_header_listlocation).visible);
    }

    /** Job 1: without Play services the attribution screen opens instead, with the hub flag. */
    @Test
    public void withoutPlayServicesTheAttributionScreenOpens() {
        // Any value other than SUCCESS counts as unavailable.
        GoogleApiAvailability.availability = ConnectionResult.SUCCESS + 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)
                .putExtra("MoreOptionsActivity", true);
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DispAttributionActivity.class.getName(), next.getComponent().getClassName());
        // The MoreOptionsActivity flag given to the location screen must be carried on to the
        // attribution screen, and the location screen finishes.
        assertTrue(next.getBooleanExtra("MoreOptionsActivity", false));
        assertTrue(screen.isFinishing());
    }

    /** Job 2: search by name, no match, clear, a blank search, and search this area. */
    @Test
    public void searchesClearsAndSearchesThisArea() throws Exception {
        open();
        search("airport");
        assertEquals(List.of("Airport ATM"), names());
        // The search result moves the camera to the matching location's latitude, 40.6413.
        assertEquals(40.6413, fragment.map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(View.VISIBLE, fragment.clearButton.getVisibility());

        // A query with no match leaves the list empty and shows the search overlay.
        search("nowhere");
        assertEquals(List.of(), names());
        assertEquals(View.VISIBLE, fragment.searchOverlay.getVisibility());

        // Clear empties the field, reloads the full list and hides both the overlay and the clear
        // button.
        fragment.clearButton.performClick();
        await(() -> !fragment.loadingDialog.isShowing());
        assertEquals(List.of("Main Street Branch", "Airport ATM"), names());
        assertEquals("", fragment.searchField.getText().toString());
        assertEquals(View.GONE, fragment.searchOverlay.getVisibility());
        assertEquals(View.GONE, fragment.clearButton.getVisibility());

        search("airport");
        // A query of only spaces counts as blank: it brings back the full list instead of keeping
        // the "airport" result.
        search("   ");
        assertEquals(List.of("Main Street Branch", "Airport ATM"), names());

        View searchThisArea = screen.findViewById(R.id.search_this_area);
        View map = fragment.mapTouchView;
        // A drag 2000 pixels left and 700 down pans the map, and the search-this-area button is
        // expected once the finger lifts.
        touch(map, MotionEvent.ACTION_DOWN, 100, 100);
        touch(map, MotionEvent.ACTION_MOVE, 100 - 2000, 100 + 700);
        touch(map, MotionEvent.ACTION_UP, 100 - 2000, 100 + 700);
        assertEquals(View.VISIBLE, searchThisArea.getVisibility());
        searchThisArea.performClick();
        await(() -> !fragment.loadingDialog.isShowing());
        // The pan is expected to move the centre by +0.07 latitude and +0.2 longitude, to 40.828
        // and -73.7855. Searching there lists Airport ATM first and hides the button again.
        assertEquals(40.758 + 0.07, fragment.latitude, 1e-6);
        assertEquals(-73.9855 + 0.2, fragment.longitude, 1e-6);
        assertEquals(List.of("Airport ATM", "Main Street Branch"), names());
        assertEquals(View.GONE, searchThisArea.getVisibility());
    }

    /** Job 3: the list button switches list and map; a row or a marker opens that location. */
    @Test
    public void togglesListAndMapAndSelectsRowOrMarker() throws Exception {
        open();
        // The list button shows the list and swaps the header's list item for the map item.
        fragment.rootView.findViewById(R.id.location_list_button).performClick();
        assertTrue(fragment.listVisible);
        assertEquals(View.VISIBLE, fragment.locationList.getVisibility());
        assertFalse(screen.actionBarWrapper.menuItemStates.get(R.id.app_header_listlocation).visible);
        assertTrue(screen.actionBarWrapper.menuItemStates.get(R.id.app_header_maplocation).visible);

        // Position 1 is Airport ATM in the default order. The detail intent carries that position
        // and, as KEY_LATITUDE, the device latitude 40.758 rather than the location's.
        fragment.locationList.performItemClick(null, 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(40.758, detail.getDoubleExtra("KEY_LATITUDE", 0), 1e-9);

        fragment.rootView.findViewById(R.id.location_list_button).performClick();
        assertEquals(View.GONE, fragment.locationList.getVisibility());
        assertTrue(screen.actionBarWrapper.menuItemStates.get(R.id.app_header_listlocation).visible);
        // Projects the marker at 40.7128, -74.0060 to screen pixels and taps 10 pixels to its
        // right. A down and up with no move is expected to count as a marker tap and open position
        // 0.
        Point marker = fragment.map.getProjection().toScreenLocation(new LatLng(40.7128, -74.0060));
        touch(fragment.mapTouchView, MotionEvent.ACTION_DOWN, marker.x + 10, marker.y);
        touch(fragment.mapTouchView, MotionEvent.ACTION_UP, marker.x + 10, marker.y);
        assertEquals(0, shadowOf(screen).getNextStartedActivity().getIntExtra("position", -1));
    }

    /** Job 4 (phone): the detail screen shows the chosen location and its distance. */
    @Test
    public void detailScreenShowsTheChosenLocation() throws Exception {
        open();
        fragment.locationList.performItemClick(null, 1, 1);
        Activity detail = Robolectric.buildActivity(LocationDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(detail.getString(R.string.locations_detail_screen_title), String.valueOf(((LocationDetailActivity) detail).getSupportActionBar().getTitle()));
        assertEquals("Airport ATM", ((TextView) detail.findViewById(R.id.location_name)).getText().toString());
        // The distance from the device to the chosen location is shown to one decimal place, in
        // miles.
        assertEquals("13.5 mi away", ((TextView) detail.findViewById(R.id.location_distance)).getText().toString());
    }

    /** Job 5: the attribution screen has its title and text; Back closes it. */
    @Test
    public void attributionScreenShowsTitleAndBackCloses() {
        DispAttributionActivity screen = Robolectric.buildActivity(DispAttributionActivity.class).setup().get();
        assertEquals(screen.getString(R.string.IFF_Header_Text), String.valueOf(screen.getSupportActionBar().getTitle()));
        assertEquals(screen.getString(R.string.disp_attribution_text), ((TextView) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_dispattribution).getView()).getText().toString());
        // Back is sent as a down and up key pair, as the hardware key would send it, and the
        // screen must then be finishing.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    /** An unreachable bank ends the loading in the error dialog; nothing is listed. */
    @Test
    public void unreachableBankShowsTheError() throws Exception {
        // With the web server shut down every request fails. open still waits for the loading
        // dialog to close, and the error dialog is then found by its class's simple name used as
        // the tag.
        bank.web.shutdown();
        open();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag(ErrorDialogFragment.class.getSimpleName()) != null);
        assertEquals(List.of(), names());
    }

    /** Job 6: with location off the settings open (11111); OK loads, anything else closes. */
    @Test
    public void locationSettingsResultLoadsOrCloses() throws Exception {
        // With location off, the screen opens the system location settings for result with code
        // 11111, and no loading dialog is created yet.
        FusedLocationProviderClient.enabled = false;
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(11111, settings.requestCode);
        LocationFragment fragment = (LocationFragment) screen.fragment;
        assertTrue(fragment.loadingDialog == null);

        FusedLocationProviderClient.enabled = true;
        // receiveResult delivers RESULT_OK for that request. With location now on, the fragment
        // loads both locations and the screen stays open.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_OK, null);
        await(() -> fragment.locations != null);
        assertEquals(2, fragment.locations.size());
        assertFalse(screen.isFinishing());

        // Any other result for 11111, here RESULT_CANCELED, finishes the activity.
        screen.onActivityResult(11111, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }
}
