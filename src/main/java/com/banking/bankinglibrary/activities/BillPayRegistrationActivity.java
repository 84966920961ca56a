/*
 * Bill pay registration screen that shows the up button only when it was not opened from the
 * bottom navigation menu, and hides the keyboard before the base class handles the home button.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.navigation.FeatureType;
import mobile.shared.core.navigation.ModuleType;

public class BillPayRegistrationActivity extends IFSActivityController {

   @Override
   public FeatureType.FeatureTypeValue getLegacyNavigationItem() {
      return FeatureType.FeatureTypeValue.BILL_PAY;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The extra defaults to false, so an intent that lacks it gets the up button enabled.
      this.openedFromBottomNavigation = this.getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
      this.actionBarWrapper.homeAsUpEnabled = !this.openedFromBottomNavigation;
      this.actionBarWrapper.refresh();
      this.setUpBottomNavigation(R.layout.billpay_registration_activity_layout, new int[]{R.id.fragment_billpay_registration}, false);
   }

   @Override
   public ModuleType.ModuleTypeValue getNavigationItem() {
      return ModuleType.ModuleTypeValue.BILLPAY;
   }

   @Override
   public boolean handleMenuItem(int menuId) {
      // Home has no return of its own and falls through to default, so the keyboard is hidden and
      // the base handler still processes it; every other id goes straight to the base.
      switch(menuId) {
      case android.R.id.home:
         this.hideKeyboard();
      default:
         return super.handleMenuItem(menuId);
      }
   }
}
