package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import org.greenrobot.eventbus.EventBus;

import mobile.shared.core.data.DataManager;
import app.core.bank.events.PushActionsEvent;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.navigation.FeatureType;
import mobile.shared.core.navigation.ModuleType;
import app.core.bank.navigation.PushRoute;
import app.core.bank.navigation.PushRouting;

/**
 * This activity handles the navigation when a push notification is tapped.
 * It routes the user to the action of the notification, or to the
 * {@link LoginActivity LoginActivity} when the user is not logged in.
 */
public class PushNotificationLandingActivity extends IFSActivityController {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_notification_landing_activity);
        AppUtils.logInfo("PushNotificationLandingActivity", "Launching PushNotificationLandingActivity");
    }

    /**
     * Routing runs in onResume, and every path ends in finish(), so this screen never stays
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent.hasExtra("actions")) {
            if (intent.hasExtra("NOTIFICATION_ID_KEY")) {
                // The tag is null, so only an untagged notification with this id is cancelled.
                NotificationManagerCompat.from(this).cancel(null, intent.getIntExtra("NOTIFICATION_ID_KEY", 9999));
            }
            String actionName = intent.getStringExtra("actions");
            // A missing or empty action routes nowhere, but the activity still finishes.
            if (!TextUtils.isEmpty(actionName)) {
                if (DataManager.getInstance().loggedIn) {
                    /**
                     * This check is to determine which version of navigation is applied
                     */
                    if (AppUtils.isModuleNavigation()) {
                        Item module = null;
                        if (!TextUtils.isEmpty(actionName) && PushRouting.ROUTES.containsKey(actionName.toUpperCase())) {
                            PushRouting.Entry route = PushRouting.ROUTES.get(actionName.toUpperCase());
                            module = ModuleType.getInstance().findItem(route.moduleId);
                        }
                        ModuleType.getInstance().launch(this, module);
                    } else {
                        PushRoute route = PushRouting.parseRoute(actionName);
                        FeatureType.getInstance().navigate(this, route);
                    }
                } else {
                    // The action is posted sticky on the default EventBus before the login screen
                    // starts, so the login screen can take it after sign-in.
                    EventBus.getDefault().postSticky(new PushActionsEvent(actionName));
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        } else {
            // Without an actions extra, the login screen opens only for a logged-out user.
            if (DataManager.getInstance().loggedIn) {
                AppUtils.logInfo("PushNotificationLandingActivity", "Already logged in.");
            } else {
                AppUtils.logInfo("PushNotificationLandingActivity", "Not logged in.");
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        }
        finish();
    }
}
