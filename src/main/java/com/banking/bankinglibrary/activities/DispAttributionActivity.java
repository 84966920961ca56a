/*
 * Shows the attribution screen with a layout chosen by device type: tablets get the up button, a
 * tablet layout and the contact-us title only when that feature is enabled, while phones always
 * get the header title and the phone layout.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.DeviceUtils;

public class DispAttributionActivity extends IFSActivityController {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (DeviceUtils.isTablet()) {
         actionBarWrapper.homeAsUpEnabled = true;
         actionBarWrapper.refresh();
         if (AppUtils.isContactUsEnabled()) {
            actionBarWrapper.setTitle(R.string.NavBarTitle_ContactUs);
         }
         setUpBottomNavigation(R.layout.disp_attribution_activity_tab, new int[]{R.id.fragment_dispattribution},
               false);
      } else {
         actionBarWrapper.setTitle(R.string.IFF_Header_Text);
         setUpBottomNavigation(R.layout.disp_attribution_activity, new int[]{R.id.fragment_dispattribution},
               false);
      }
   }
}
