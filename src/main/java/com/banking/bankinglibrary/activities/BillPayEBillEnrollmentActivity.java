/*
 * Shows the e-bill enrollment screen: it inflates the layout hosting the enrollment fragment, sets
 * the title, and always shows the back button, calling refresh after the flag is set. The logout
 * button is then made visible.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * EBill Enrollment activity
 */
public class BillPayEBillEnrollmentActivity extends IFSActivityController {


            @Override
            public void onCreate(final Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setUpBottomNavigation(R.layout.ebill_enrollment_acitivity_layout, new int[]{R.id.ebill_enrollment_fragment}, false);
                actionBarWrapper.setTitle(R.string.bill_pay_ebill_label);
                actionBarWrapper.homeAsUpEnabled = true;
                actionBarWrapper.refresh();
                setLogoutButtonVisibility(View.VISIBLE);
            }
}
