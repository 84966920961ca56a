/*
 * Hosts check deposit as two tabs, deposit and history, in a ViewPager whose TabLayout is colored
 * from the theme, plus a title bar for TIN accounts. Fragments are registered with the base class
 * under fixed ids in two places: after a state restore in onCreate, and for history again when a
 * deposit finishes through the ResultCallback, which then refreshes the history list. onResume
 * restarts analytics and syncs the TIN title bar with the selected account.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.android.material.tabs.TabLayout;

import java.util.Iterator;

import app.ui.adapters.FragmentTabInfo;
import app.ui.adapters.TabPagerAdapter;
import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.fragments.Refreshable;
import mobile.shared.core.navigation.FeatureType;
import mobile.shared.core.navigation.ModuleType;
import app.core.common.screens.TinTitleListener;
import app.checkdeposit.CheckDepositFragment;
import app.core.common.screens.fragments.CheckHistoryFragment;
import mobile.shared.core.utils.AppUtils;
import app.core.common.views.TinTitleBar;
import app.theme.ThemeManager;

public class DepositCheckActivity extends IFSActivityController implements CheckDepositFragment.ResultCallback {

   /**
    * Created in onCreate, so it is null until then, and updateTinTitleBar must not run before
    * that.
    */
   public TinTitleBar tinTitleBar;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // No fragment ids are passed because the fragments on this screen come from the pager
      // adapter set up below.
      this.setUpBottomNavigation(R.layout.rdc_depositcheck_activity, null, false);
      this.openedFromBottomNavigation = this.getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
      this.actionBarWrapper.homeAsUpEnabled = !this.openedFromBottomNavigation;
      this.actionBarWrapper.refresh();
      ViewPager mViewPager = this.findViewById(R.id.check_deposit_view_pager);
      TabLayout mCommTabLayout = this.findViewById(R.id.common_tab_layout);
      mCommTabLayout.setVisibility(View.VISIBLE);
      mCommTabLayout.setBackgroundColor(ThemeManager.getPrimaryColor());
      mCommTabLayout.setSelectedTabIndicatorColor(ThemeManager.getAccentColor());
      // Unselected tabs use a faded primary color and the selected tab uses the accent color,
      // following setTabTextColors(normal, selected).
      int tabsColor = AppUtils.fadeColor(ThemeManager.getPrimaryColor());
      mCommTabLayout.setTabTextColors(tabsColor, ThemeManager.getAccentColor());
      this.setupToolbar();
      TabPagerAdapter mPagerAdapter = new TabPagerAdapter(this, this.getSupportFragmentManager());
      // Tabs are shown in the order they are added, deposit at position 0 and history at position
      // 1; each tab carries the id that is later used to register its fragment.
      FragmentTabInfo mDepositTab = new FragmentTabInfo(CheckDepositFragment.class, AppUtils.getString(R.string.RDC_tab_title_deposit), R.id.deposit_fragment_id, null);
      mPagerAdapter.tabs.add(mDepositTab);
      FragmentTabInfo mHistoryTab = new FragmentTabInfo(CheckHistoryFragment.class, AppUtils.getString(R.string.RDC_tab_title_history), R.id.checkhistory_fragment_id, null);
      mPagerAdapter.tabs.add(mHistoryTab);
      mViewPager.setAdapter(mPagerAdapter);
      mCommTabLayout.setupWithViewPager(mViewPager);
      this.tinTitleBar = new TinTitleBar(this.findViewById(R.id.check_deposit_tin_title_bar_layout));
      this.tinTitleBar.setup(false, new TinTitleListener(this));
      // After recreation the FragmentManager already holds the restored fragments, so they are
      // found by type and registered again under the same ids the tabs use.
      if(savedInstanceState != null) {
         Iterator iterator = this.getSupportFragmentManager().getFragments().iterator();

         while(iterator.hasNext()) {
            Fragment fragment = (Fragment)iterator.next();
            if(fragment instanceof CheckDepositFragment) {
               this.registerFragment((Refreshable)fragment, R.id.deposit_fragment_id);
            } else if(fragment instanceof CheckHistoryFragment) {
               this.registerFragment((Refreshable)fragment, R.id.checkhistory_fragment_id);
            }
         }
      }

   }

   @Override
   public void onPause() {
      super.onPause();
      Analytics2.stopTracking();
   }

   @Override
   public void onResume() {
      super.onResume();
      Analytics2.startTracking(this);
      this.updateTinTitleBar();
   }

   /**
    * Does nothing unless TIN is enabled and the TIN account list exists; in that case the title
    * bar keeps its current selection.
    */
   public final void updateTinTitleBar() {
      DataManager dataManager = DataManager.getInstance();
      if(dataManager.tinEnabled && dataManager.tinAccounts != null) {
         this.tinTitleBar.setSelectedAccount(dataManager.tinAccounts.getSelectedTINAccountForRDCIndexed());
      }

   }

   @Override
   public boolean isBillPayScreen() {
      return true;
   }

   @Override
   public ModuleType.ModuleTypeValue getNavigationItem() {
      return ModuleType.ModuleTypeValue.RDC;
   }

   @Override
   public FeatureType.FeatureTypeValue getLegacyNavigationItem() {
      return FeatureType.FeatureTypeValue.RDC;
   }

   /**
    * Called when a deposit completes: any history fragment present is registered and told to
    * reload its list, and if no history fragment exists yet, nothing happens.
    */
   @Override
   public void onFinished() {
      Iterator iterator = this.getSupportFragmentManager().getFragments().iterator();

      while(iterator.hasNext()) {
         Fragment fragment = (Fragment)iterator.next();
         if(fragment instanceof CheckHistoryFragment) {
            this.registerFragment((Refreshable)fragment, R.id.checkhistory_fragment_id);
            ((CheckHistoryFragment)fragment).refreshHistory();
         }
      }

   }
}
