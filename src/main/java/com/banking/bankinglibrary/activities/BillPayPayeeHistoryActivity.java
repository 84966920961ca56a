/*
 * Configures the payee history screen: it sets the title, enables the up button and applies it
 * with refresh, sets navigation index 0, and then sets up the layout that holds the payee history
 * fragment.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayPayeeHistoryActivity extends IFSActivityController {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.actionBarWrapper.setTitle(R.string.bill_pay_payee_history_title);
      this.actionBarWrapper.homeAsUpEnabled = true;
      // refresh() must follow the flag change or the up button is not shown.
      this.actionBarWrapper.refresh();
      this.actionBarWrapper.setNavigationIndex(0);
      this.setUpBottomNavigation(R.layout.bill_pay_payee_history_activity, new int[]{R.id.fragment_payee_history}, false);
   }
}
