package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseActivity;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.banking.bankinglibrary.tab.components.slider.LoginGridContainer;
import com.banking.signin.SignInService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import app.banking.core.session.SessionDataHolder;
import app.core.bank.events.PushActionsEvent;
import app.core.shared.listener.GridClickListener;
import app.core.bank.navigation.PushRouting;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.navigation.FeatureType;
import mobile.shared.core.utils.DeviceUtils;
import mobile.shared.core.utils.UserSession;

/**
 * The app's start: signs in with a user id and password through the sign-in service, starts a
 * clean session with the user's values from its answer, marks it logged in, then opens the screen
 * of a waiting push notification action, else the More screen (the hub that opens every module).
 * Before sign-in it opens the Quick Balance glance. On tablets a grid of feature buttons opens
 * those features.
 */
public class LoginActivity extends BaseActivity implements GridClickListener {

    public EditText userIdField;
    public EditText passwordField;
    public TextView errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_layout);

        userIdField = findViewById(R.id.login_user_id);
        passwordField = findViewById(R.id.login_password);
        errorText = findViewById(R.id.login_error);
        findViewById(R.id.login_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        // Before sign-in, the Quick Balance glance shows this device's balances.
        findViewById(R.id.login_quick_balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, QuickBalanceActivity.class));
            }
        });
        // The tablet layout holds a row of feature buttons.
        if (DeviceUtils.isTablet()) {
            LoginGridContainer grid = findViewById(R.id.login_grid_container);
            grid.setGridClickListener(this);
            grid.initialize(0, this);
        }
    }

    /** A tapped grid button opens its feature's screen. */
    @Override
    public void onGridIndexChanged(int index) {
        FeatureType.getInstance().open(this, FeatureType.getInstance().getEntries().get(index));
    }

    public void signIn() {
        String userId = userIdField.getText().toString().trim();
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        JsonObject session = SignInService.signIn(userId, passwordField.getText().toString(), deviceId);
        if (session == null) {
            errorText.setText(R.string.login_error_credentials);
            errorText.setVisibility(View.VISIBLE);
            return;
        }

        // The session starts clean: nothing of an earlier user is kept.
        DataManager dataManager = DataManager.getInstance();
        dataManager.endSession();
        dataManager.setLoggedIn(true);
        dataManager.customerId = session.get("customerId").getAsString();
        dataManager.tinAccounts = new Gson().fromJson(session, TINAccountsDataContainer.class);
        dataManager.tinEnabled = !dataManager.tinAccounts.tinAccounts.isEmpty();
        SessionDataHolder.getDataStore().fiCustomerId = dataManager.customerId;
        SessionDataHolder.getDataStore().authId = deviceId;
        UserSession.putBoolean("LOGIN_STATUS", true);
        UserSession.putBoolean("DEVICE_AUTHENTICATED", session.get("deviceRegistered").getAsBoolean());
        UserSession.setValue("USER_ID", userId);
        UserSession.setValue("SESSION_ID", session.get("session").getAsString());

        // A tapped notification that arrived while logged out leaves its action as a sticky event.
        PushActionsEvent pending = EventBus.getDefault().removeStickyEvent(PushActionsEvent.class);
        if (pending == null || !PushRouting.open(this, pending.actionName)) {
            startActivity(new Intent(this, MoreOptionsActivity.class));
        }
        finish();
    }
}
