package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.utils.AppUtils;

/**
 * This activity starts workflow for user to select an email address for notifications
 */
public class BillPayAutomaticPaymentEmailActivity extends IFSActivityController {
    /**
     * The title is set as text after setUpBottomNavigation, and the back button is always shown,
     * followed by refresh.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpBottomNavigation(R.layout.bill_pay_automatic_payment_email_activity, new int[]{R.id.bill_pay_automatic_payment_email_fragment}, false);
        actionBarWrapper.setTitle(AppUtils.getString(R.string.bill_pay_automatic_payment_email_title));
        actionBarWrapper.homeAsUpEnabled = true;
        actionBarWrapper.refresh();
    }

    /**
     * stopTracking here pairs with startTracking in onResume, so each tracked screen period covers only
     * the time in the foreground.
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
