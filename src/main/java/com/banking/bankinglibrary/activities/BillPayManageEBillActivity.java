/*
 * Titles the action bar with the e-bill string, looked up through AppUtils.getString, and inflates
 * the manage-e-bill layout, passing its one fragment id to the shared bottom-navigation setup.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.utils.AppUtils;

public class BillPayManageEBillActivity extends IFSActivityController {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.actionBarWrapper.setTitle(AppUtils.getString(R.string.bill_pay_ebill_title));
      this.setUpBottomNavigation(R.layout.bill_pay_manage_ebill, new int[]{R.id.bill_pay_manage_ebill_fragment}, false);
   }
}
