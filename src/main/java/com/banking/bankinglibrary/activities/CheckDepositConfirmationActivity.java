/*
 * Titles the action bar with the terminal success string and inflates the check deposit
 * confirmation layout with its one fragment through the shared bottom-navigation setup.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class CheckDepositConfirmationActivity extends IFSActivityController {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.actionBarWrapper.setTitle(R.string.terminal_success_screen_title);
      this.setUpBottomNavigation(R.layout.rdc_checkdepositconfirmation_activity, new int[]{R.id.fragment_rdccheckdepositconfirmation}, false);
   }
}
