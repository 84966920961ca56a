/*
 * Hosts the bill pay automatic payments fragment. The action bar title is the automatic payment
 * string, loaded through AppUtils before the content is set up.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.utils.AppUtils;

public class ScheduledAutomaticPaymentActivity extends IFSActivityController {
    
    @Override
    public void onCreate(Bundle savedInstanceState){
    	
        super.onCreate(savedInstanceState);
    
        actionBarWrapper.setTitle(AppUtils.getString(R.string.automatic_payment_title));
        setUpBottomNavigation(R.layout.bill_pay_scheduled_automatic_payment,
                              new int[]{R.id.bill_pay_automatic_payments_fragment}, false);
    }
}
