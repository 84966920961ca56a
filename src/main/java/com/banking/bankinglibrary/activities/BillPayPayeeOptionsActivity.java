/*
 * Titles the action bar with the payee-details string, inflates the payee options layout with its
 * single fragment through the base setup method, and makes the logout button visible.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayPayeeOptionsActivity extends IFSActivityController {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.actionBarWrapper.setTitle(R.string.bill_pay_payee_details_screen_title);
      this.setUpBottomNavigation(R.layout.bill_pay_payee_options_activity, new int[]{R.id.bill_pay_payee_options_fragment}, false);
      this.setLogoutButtonVisibility(View.VISIBLE);
   }
}
