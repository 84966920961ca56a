/*
 * Shows the overnight-check address screen: the layout and its single fragment are set up first,
 * and then the action bar title, an enabled up button and a visible logout button are applied.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayExpeditedCheckPaymentAddressActivity extends IFSActivityController {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setUpBottomNavigation(R.layout.bill_pay_expedited_check_payment_address_acitivity_layout, new int[]{R.id.bill_pay_expedited_check_payment_address_fragment}, false);
        this.actionBarWrapper.setTitle(R.string.bill_pay_expedited_payments_overnight_check_address_title);
        // The flag only takes effect once refresh() runs on the next line.
        this.actionBarWrapper.homeAsUpEnabled = true;
        this.actionBarWrapper.refresh();
        this.setLogoutButtonVisibility(View.VISIBLE);
    }
}
