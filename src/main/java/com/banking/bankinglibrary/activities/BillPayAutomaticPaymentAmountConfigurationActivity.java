package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * This activity starts workflow for user to select the amount on which to base scheduled payments.
 */
public class BillPayAutomaticPaymentAmountConfigurationActivity extends IFSActivityController {
    /**
     * The back button is forced visible however this screen was opened. refresh follows
     * the flag change, as in BillPayActivity, so the bar reflects it.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpBottomNavigation(R.layout.automatic_payment_amount_activity_layout, new int[]{R.id.automatic_payment_amount_fragment}, false);
        actionBarWrapper.setTitle(R.string.automatic_payment_amount_title);
        actionBarWrapper.homeAsUpEnabled = true;
        actionBarWrapper.refresh();
        setLogoutButtonVisibility(View.VISIBLE);

    }
}
