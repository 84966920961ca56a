/*
 * Shows the add-payee screen: it sets the title and inflates the add-payee layout, listing its
 * fragment id for setUpBottomNavigation.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Add Payee activity.
 */
public class BillPayAddPayeeActivity extends IFSActivityController {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitle(R.string.Add_payee_screen_title);
        setUpBottomNavigation(R.layout.bill_pay_add_payee_activity, new int[]{R.id.fragment_addpayee}, false);
    }
}
