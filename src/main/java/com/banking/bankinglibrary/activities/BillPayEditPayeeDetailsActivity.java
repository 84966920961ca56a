/*
 * Builds the edit-payee screen: sets the action bar title, inflates the edit-payee layout with its
 * single fragment through the base class's bottom-navigation setup, shows the logout button and
 * records a feature-use event named "edit_payee_feature".
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.utils.AppUtils;

public class BillPayEditPayeeDetailsActivity extends IFSActivityController {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.actionBarWrapper.setTitle(R.string.bill_pay_edit_payee_screen_title);
      this.setUpBottomNavigation(R.layout.bill_pay_edit_payee_details_activity, new int[]{R.id.bill_pay_edit_payee_details_fragment}, false);
      this.setLogoutButtonVisibility(View.VISIBLE);
      AppUtils.recordFeature("edit_payee_feature");
   }
}
