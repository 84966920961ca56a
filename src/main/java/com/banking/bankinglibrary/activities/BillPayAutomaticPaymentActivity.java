/*
 * Opens the automatic payments screen: it sets the title, inflates the layout hosting the
 * automatic payments fragment through setUpBottomNavigation, and then makes the logout button
 * visible.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * This activity starts the automatic payments workflow.
 */
public class BillPayAutomaticPaymentActivity extends IFSActivityController {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitle(R.string.bill_pay_automatic_payment_screen_title);
        setUpBottomNavigation(R.layout.bill_pay_automatic_payments_activity, new int[]{R.id.bill_pay_automatic_payments_fragment}, false);
        setLogoutButtonVisibility(View.VISIBLE);

    }
}
