/*
 * Hosts the messages list fragment and acts as its confirmation-dialog host. The fragment gets a
 * weak reference to the activity when attached and calls showConfirmation, which opens at most one
 * ConfirmationDialog at a time by checking localDialogOpen. The flag is cleared when a
 * DialogConfirmationEvent arrives on the event bus, which the activity listens to only between
 * onResume and onPause. The flag survives recreation through the saved instance state.
 * Pull-to-refresh goes through onRefresh, which forwards to the fragments.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MessagesFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;

import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.analytics.TrackingEvent;
import lib.mobile.core.listener.ConfirmationListener;
import mobile.shared.core.navigation.FeatureType;
import mobile.shared.core.navigation.ModuleType;
import lib.mobile.core.navigation.NavigationFeature;
import lib.mobile.core.ui.fragment.ConfirmationDialog;
import mobile.shared.core.utils.AppUtils;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

public class MessagesActivity extends IFSActivityController implements ConfirmationListener {

    /**
     * True while a confirmation dialog shown by this activity is open. It is set in
     * showConfirmation, cleared by the bus event, and restored from LOCAL_DIALOG_OPEN on
     * recreation.
     */
    public boolean localDialogOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screens opened from the bottom navigation get no back icon.
        openedFromBottomNavigation = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        actionBarWrapper.homeAsUpEnabled = !openedFromBottomNavigation;
        actionBarWrapper.refresh();
        setLogoutButtonVisibility(View.VISIBLE);


        setUpBottomNavigation(R.layout.messages_activity, new int[]{R.id.fragment_notification_center}, false);
        // A pull on the messages list refreshes it.
        SwipeRefreshLayout pull = findViewById(R.id.messages_refresh);
        pull.setOnRefreshListener(() -> {
            // The spinner is stopped at once rather than after the reload finishes.
            pull.setRefreshing(false);
            onRefresh();
        });

        // A fresh start (null bundle) always begins with no dialog open. After a rotation with a
        // dialog showing, the saved true value blocks a second dialog.
        localDialogOpen = false;
        if (savedInstanceState != null) {
            localDialogOpen = savedInstanceState.getBoolean("LOCAL_DIALOG_OPEN");
        }

    }

    @Subscribe
    public void onDialogConfirmationEvent(DialogConfirmationEvent dialogConfirmationEvent) {
        localDialogOpen = false;
    }

    @Override
    public void showConfirmation(String message, String tapArea) {
        // Calls made while a dialog is showing are ignored; for example, two quick taps produce
        // one dialog.
        if (!localDialogOpen) {
            localDialogOpen = true;
            // Each dialog gets a new DialogConfirmationEvent and is tagged in the fragment manager
            // with the activity's class name.
            ConfirmationDialog.Companion.newInstance(message, tapArea, new DialogConfirmationEvent()).show(getSupportFragmentManager(), getClass().getName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.getEventBus().unregister(this);

        Analytics2.stopTracking();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means onDialogConfirmationEvent is
        // delivered only while the activity is resumed.
        AppUtils.getEventBus().register(this);

        Analytics2.startTracking(this);
        Analytics2.trackScreen(TrackingEvent.TRACK_PUSHNOTIFICATION_MESSAGES_SELECTED);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("LOCAL_DIALOG_OPEN", localDialogOpen);
    }

    @Override
    public FeatureType.FeatureTypeValue getLegacyNavigationItem() {
        return FeatureType.FeatureTypeValue.MESSAGES;
    }

    @Override
    public ModuleType.ModuleTypeValue getNavigationItem() {
        return ModuleType.ModuleTypeValue.MESSAGES;
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
        // Only the notification-center fragment is wired, and the cast assumes that container
        // holds a MessagesFragment. The weak reference lets the fragment call back without keeping
        // the activity reachable.
        if (R.id.fragment_notification_center == fragment.getId()) {
            ((MessagesFragment) fragment).confirmationListener = new WeakReference<>(this);
        }
    }

    @Override
    public String getTitleText() {
        // Legacy layouts use the superclass title. Otherwise the current navigation feature's
        // title is used, falling back to the localized MESSAGES title when no feature is current.
        if (AppUtils.isLegacyLayout())
            return super.getTitleText();
        else {
            NavigationFeature currentFeature = FeatureType.getInstance().currentFeature;
            return currentFeature != null ? currentFeature.getTitle() : AppUtils.getLocalizedString(FeatureType.FeatureTypeValue.MESSAGES.titleKey);
        }
    }

    @Override
    public void onRefresh() {
        dispatchToFragments(2);
    }
}
