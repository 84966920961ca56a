/*
 * Runs the locations screen, which shows a map or a list. If Google Play services are unavailable,
 * it hands off to DispAttributionActivity and finishes. Otherwise it inflates the map layout,
 * keeps the location fragment and sets up the action bar. Menu items, the search field's Enter
 * action and the result of request 11111 are each sent to the fragment, cast to LocationFragment,
 * to show the current location, switch between map and list, or search for text. The searchField
 * reference is set in onGridIndexChanged and emptied by clearSearchField, and
 * updateHeaderVisibility matches the list and map header icons to the fragment's listVisible flag.
 * Analytics tracking starts in onResume and stops in onPause.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LocationFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.ColorContainer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.analytics.AnalyticsScreen;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.DeviceUtils;
import mobile.shared.core.fragments.Refreshable;
import com.app.core.content.ContentFragment;
import mobile.shared.core.navigation.FeatureType;
import mobile.shared.core.navigation.ModuleType;

/**
 * Activity for the Location view.
 */
public class LocationActivity extends IFSActivityController implements LocationFragment.Callbacks {

    /**
     * Found in the fragment container during onCreate. handleMenuItem, updateHeaderVisibility, the
     * search listener and onActivityResult cast it to LocationFragment. It stays null when
     * onCreate redirects because Play services are missing.
     */
    public ContentFragment fragment;

    /**
     * Assigned in onGridIndexChanged from the action bar's custom view, so clearSearchField does
     * nothing until that callback has run.
     */
    public EditText searchField;

    /**
     * Hidden by SearchClickListener once the user taps the search field.
     */
    public Button searchThisAreaButton;

    /**
     * When true, finish leaves out the fade animation.
     */
    public boolean skipTransition;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // False unless the launching intent carries the MoreOptionsActivity extra; the value is
        // passed on unchanged to the redirect activity.
        boolean fromMoreOptions = false;
        if (intent.hasExtra("MoreOptionsActivity"))
            fromMoreOptions = getIntent().getExtras().getBoolean("MoreOptionsActivity");

        // Any status other than SUCCESS sends the user to DispAttributionActivity and finishes
        // this activity. None of the else-branch setup runs in that case, so fragment and
        // searchThisAreaButton stay null.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext()) != ConnectionResult.SUCCESS) {

            Intent gpsNotAvailable = new Intent(AppUtils.context,
                    DispAttributionActivity.class);

            gpsNotAvailable.putExtra("MoreOptionsActivity", fromMoreOptions);
            startActivity(gpsNotAvailable);
            finish();
        } else {

            // Logged-in users get the login variant of the map layout. setUpBottomNavigation must
            // inflate it before the fragment lookup on the next line can find
            // R.id.fragment_location.
            final int layoutId = DataManager.getInstance().loggedIn ? R.layout.map_layout_login_activity
                    : R.layout.map_layout_activity;

            setUpBottomNavigation(layoutId, new int[]{R.id.fragment_location}, false);
            fragment = (ContentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_location);

            openedFromBottomNavigation = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
            actionBarWrapper.hasTopMenu = !openedFromBottomNavigation;
            actionBarWrapper.updateMenu();
            // On tablets the menu resource follows the asset brightness. The search header layout
            // is applied only when it differs from the current one, so repeated creation doesn't
            // rebuild the header.
            if(DeviceUtils.isTablet()) {
                if(ColorContainer.getInstance().assetIsLight()) {
                    actionBarWrapper.menuResId = R.menu.ab_locations_tab_menu;
                } else {
                    actionBarWrapper.menuResId = R.menu.ab_locations_tab_menu_dark;
                }
                final int searchHeaderLayoutId = R.layout.ab_location_search_text_tab;
                if (actionBarWrapper.headerTitleLayoutId != searchHeaderLayoutId) {
                    actionBarWrapper.headerTitleLayoutId = searchHeaderLayoutId;
                    actionBarWrapper.headerLayoutChanged = true;
                    actionBarWrapper.applyHeaderLayout();
                }
            }
            actionBarWrapper.hasTopMenu = true;
            actionBarWrapper.updateMenu();

            final ViewGroup map = findViewById(R.id.mapHost);
            // Skipped when the inflated layout has no mapHost view.
            if (map != null) {
                map.requestTransparentRegion(map);
            }

            searchThisAreaButton = findViewById(R.id.search_this_area);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics2.startTracking(this);
        Analytics2.trackScreen(AnalyticsScreen.LOCATIONS);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment fragment = fragmentManager
                .findFragmentById(R.id.fragment_location);
        // Forwarded only when the container holds a LocationFragment; other fragments and an empty
        // container get nothing.
        if (fragment != null && fragment instanceof LocationFragment) {
            ((LocationFragment) fragment).onWindowFocusChanged(hasFocus);
        }
    }


    @Override
    public void onPause() {

        super.onPause();
        Analytics2.stopTracking();

    }

    @Override
    public void onGridIndexChanged(final int index) {

        // Runs on every grid index change and rewires the search field's listeners each time. With
        // no custom view, searchField keeps its previous value; a custom view without the field
        // sets it to null.
        final View customView = this.actionBarWrapper.actionBar.getCustomView();
        if (customView != null) {
            searchField = customView.findViewById(R.id.action_location_search_field);

            if (searchField != null) {

                searchField.setOnEditorActionListener(new SearchEditorActionListener());

                searchField.setOnClickListener(new SearchClickListener());

                if (searchField != null) {
                    searchField.setFocusable(true);
                    searchField.setEnabled(true);

                    searchField.setFocusableInTouchMode(true);

                }

            }
        }
    }

    @Override
    public ModuleType.ModuleTypeValue getNavigationItem() {

        return ModuleType.ModuleTypeValue.LOCATIONS;
    }

    @Override
    public void finish() {
        super.finish();
        if(!skipTransition)
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public boolean handleMenuItem(int itemId) {
        // Shows the current location and empties the search field so the old query is gone;
        // returning true marks the item handled.
        if (itemId == R.id.app_header_currentlocation) {
            if (fragment != null) {
                ((LocationFragment) fragment).showCurrentLocation();
                clearSearchField();
            }
            return true;
        }

        // Either the list or the map item flips the fragment's view, then the header icons are
        // refreshed with the enabled flag set to true.
        if(itemId == R.id.app_header_listlocation || itemId ==  R.id.app_header_maplocation) {
            fragment.toggleView();
            updateHeaderVisibility(true);
            return true;
        }

        return super.handleMenuItem(itemId);
    }

    /**
     * Keeps the current-location icon visible, with its enabled state taken from the argument. On
     * phones exactly one of the list and map icons shows: for example, with listVisible true and
     * the argument true, the list icon is hidden and disabled while the map icon is shown and
     * enabled. On tablets, or before the fragment exists, only the list icon changes, and both its
     * visibility and its enabled state follow the argument.
     */
    public final void updateHeaderVisibility(boolean isFromMyLocationButton) {
        if (actionBarWrapper != null) {
            final int actionIcon = R.id.app_header_currentlocation;
            actionBarWrapper.setMenuItemEnabled(actionIcon, isFromMyLocationButton);
            actionBarWrapper.setMenuItemVisible(actionIcon, true);
            if(fragment != null && !DeviceUtils.isTablet()) {
                LocationFragment locationFragment = ((LocationFragment) fragment);
                if (!locationFragment.listVisible) {
                    final int listIcon = R.id.app_header_listlocation;
                    actionBarWrapper.setMenuItemVisible(listIcon, true);
                    actionBarWrapper.setMenuItemEnabled(listIcon, isFromMyLocationButton);
                    final int mapIcon = R.id.app_header_maplocation;
                    actionBarWrapper.setMenuItemVisible(mapIcon, false);
                    actionBarWrapper.setMenuItemEnabled(mapIcon, false);
                } else {
                    final int listIcon = R.id.app_header_listlocation;
                    actionBarWrapper.setMenuItemVisible(listIcon, false);
                    actionBarWrapper.setMenuItemEnabled(listIcon, false);
                    final int mapIcon = R.id.app_header_maplocation;
                    actionBarWrapper.setMenuItemVisible(mapIcon, true);
                    actionBarWrapper.setMenuItemEnabled(mapIcon, isFromMyLocationButton);
                }
            } else {
                final int listIcon = R.id.app_header_listlocation;
                actionBarWrapper.setMenuItemEnabled(listIcon, isFromMyLocationButton);
                actionBarWrapper.setMenuItemVisible(listIcon, isFromMyLocationButton);
            }
        }
    }

    @Override
    public FeatureType.FeatureTypeValue getLegacyNavigationItem() {
        return FeatureType.FeatureTypeValue.LOCATIONS;
    }

    /**
     * Runs a location search with the field's text and then hides the soft keyboard. The keyboard
     * is hidden through the input service of the fragment's host activity, or of this activity
     * when the host is null.
     */
    public final class SearchEditorActionListener implements  TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId,
                                      KeyEvent event) {
            if (fragment != null) {
                try {
                    // Only the Enter key starts a search here; other keys fall through to the
                    // false return with nothing done.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                        LocationFragment locationFragment = (LocationFragment) fragment;
                        locationFragment.searchLocation(v.getText()
                                .toString());

                        Refreshable.HostActivity host = locationFragment.hostActivity;
                        InputMethodManager in = (InputMethodManager) (host != null ? host.getSystemService(Context.INPUT_METHOD_SERVICE) : getSystemService(Context.INPUT_METHOD_SERVICE));
                        in.hideSoftInputFromWindow(locationFragment.getWindow()
                                .getDecorView().getWindowToken(), 0);

                    }
                } catch (Exception e) {
                    // If the enter key is clicked on the virual keyboard then the key
                    // code will be null hence there will be null pointer
                    ((LocationFragment) fragment)
                            .searchLocation(v.getText().toString());

                    Refreshable.HostActivity host = ((LocationFragment) fragment).hostActivity;
                    InputMethodManager in = (InputMethodManager) (host != null ? host.getSystemService(Context.INPUT_METHOD_SERVICE) : getSystemService(Context.INPUT_METHOD_SERVICE));
                    in.hideSoftInputFromWindow(((LocationFragment) fragment)
                            .getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            // Returning false leaves the action unconsumed, so the text view's default handling
            // still runs.
            return false;
        }
    }

    public final class SearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping into the search field hides the search-this-area button if it is showing.
            if(searchThisAreaButton.getVisibility() == View.VISIBLE)
                searchThisAreaButton.setVisibility(View.GONE);
        }
    }


    public void clearSearchField() {
        // Does nothing until onGridIndexChanged has found the field.
        if (null != searchField) {
            searchField.getEditableText().clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request 11111 is handled here; other request codes are ignored. RESULT_OK shows the
        // current location and clears the search text, and any other result code finishes the
        // activity.
        if (11111 == requestCode) {
            if (RESULT_OK == resultCode) {
                if(null != fragment) {
                    ((LocationFragment) fragment).showCurrentLocation();
                }
                clearSearchField();
            }
            else {
                finish();
            }
        }
    }

}
