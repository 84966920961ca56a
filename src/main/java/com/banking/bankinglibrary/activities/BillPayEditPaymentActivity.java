/*
 * Sets the action bar title from the edit-payment string, resolved through AppUtils.getString
 * rather than passed as a resource id, then inflates the edit-payment layout with its one fragment
 * through the shared bottom-navigation setup.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.utils.AppUtils;

public class BillPayEditPaymentActivity extends IFSActivityController {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.actionBarWrapper.setTitle(AppUtils.getString(R.string.bill_pay_edit_payment_title));
      this.setUpBottomNavigation(R.layout.bill_pay_edit_payment, new int[]{R.id.bill_pay_edit_payment_fragment}, false);
   }
}
