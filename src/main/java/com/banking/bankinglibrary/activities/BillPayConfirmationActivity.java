package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.analytics.Analytics2;

/**
 * Bill pay confirmation activity.
 */
public class BillPayConfirmationActivity extends IFSActivityController {

    /**
     * Uses the shared terminal success title rather than a bill-pay-specific one.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitle(R.string.terminal_success_screen_title);
        setUpBottomNavigation(R.layout.bill_pay_confirmation_activity, new int[]{R.id.bill_pay_confirmation_fragment}, false);
    }

    /**
     * stopTracking here pairs with startTracking in onResume, so each tracked screen period ends when
     * the activity pauses.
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
