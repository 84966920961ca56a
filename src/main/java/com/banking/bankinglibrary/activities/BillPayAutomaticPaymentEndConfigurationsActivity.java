package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.analytics.Analytics2;

/**
 * Activity for the end configuration of automatic payments.
 */
public class BillPayAutomaticPaymentEndConfigurationsActivity extends IFSActivityController {

    /**
     * The title is set before setUpBottomNavigation, and the logout button is made visible on this
     * screen.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitle(R.string.bill_pay_automatic_payment_end_configuration_title);
        setUpBottomNavigation(R.layout.bill_pay_automatic_payment_end_configurations, new int[]{R.id.bill_pay_automatic_payment_end_configurations_fragment}, false);
        setLogoutButtonVisibility(View.VISIBLE);

    }

    /**
     * stopTracking here pairs with startTracking in onResume, so each tracked screen period ends
     * whenever the activity leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        Analytics2.stopTracking();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics2.startTracking(this);
    }

}
