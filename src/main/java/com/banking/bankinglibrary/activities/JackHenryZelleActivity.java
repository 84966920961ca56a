/*
 * Hosts the Zelle fragment: after the layout is set up, the fragment is looked up by id, given a
 * listener and asked to load details built from the FI id string resource and the customer id held
 * by DataManager. The up button shows unless the screen was opened from the bottom navigation
 * menu, and showErrorDialog presents an error dialog whose callback refers back to this activity.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.JackHenryZelleFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.JHATokenInfoObj;

import app.theme.ThemeManager;
import app.core.common.screens.ErrorDialogCallback;
import app.core.common.screens.JackHenryZelleListener;
import app.core.common.services.ServiceManager;
import shared.core.app.errors.dialog.ErrorDetails;
import shared.core.app.errors.dialog.ErrorDialogFragment;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.data.DataManager;

public class JackHenryZelleActivity extends IFSActivityController {
   public JackHenryZelleFragment zelleFragment;
   public final ServiceManager manager;

   public JackHenryZelleActivity() {
      // Resolved once in the constructor through ThemeManager.getComponent, before onCreate runs.
      this.manager = ThemeManager.getComponent(ServiceManager.class);
   }

   /**
    * The dialog is added to the support fragment manager under ErrorDialogFragment's simple class
    * name as its tag.
    */
   public final void showErrorDialog(ErrorDetails errorDetails) {
      ErrorDialogFragment.newInstance(errorDetails, new ErrorDialogCallback(this)).show(this.getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setUpBottomNavigation(R.layout.activity_jack_henry_zelle, new int[]{R.id.jha_zelle_fragment}, false);
      this.openedFromBottomNavigation = this.getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
      this.actionBarWrapper.homeAsUpEnabled = !this.openedFromBottomNavigation;
      this.actionBarWrapper.refresh();
      // The lookup must follow setUpBottomNavigation, which receives the layout holding this
      // fragment id; if the result is null, no listener is set and no details are loaded.
      this.zelleFragment = (JackHenryZelleFragment)this.getSupportFragmentManager().findFragmentById(R.id.jha_zelle_fragment);
      if(this.zelleFragment != null) {
         this.zelleFragment.listener = new JackHenryZelleListener(this);
         AccountDetailsInfoObj infoObj = new JHATokenInfoObj();
         infoObj.setFIID(AppUtils.getString(R.string.fiid));
         infoObj.setFICustomerId(DataManager.getInstance().customerId);
         this.zelleFragment.loadDetails(infoObj);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
   }
}
