package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.fragments.Refreshable;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public IFSActivityController activityController;
    /**
     * List order is page order. Tabs added after the pager is bound need a change notification.
     */
    public List<FragmentTabInfo> tabs = new ArrayList<>();

    public TabPagerAdapter(IFSActivityController activityController, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        this.activityController = activityController;
    }

    // Page title
    @Override
    public CharSequence getPageTitle(int position) {
        FragmentTabInfo tab = tabs.get(position);
        return tab.title;
    }

    // Page count
    @Override
    public int getCount() {
        return tabs.size();
    }

    // Fragment shown on the page
    @Override
    public Fragment getItem(int position) {

        FragmentTabInfo tab = tabs.get(position);
        // Try to get the existing fragment (can happen if it was created previously for stack purposes)
        Fragment fragment = activityController.getFragment(tab.tag);
        // If we can't get an existing fragment, create a new instance
        if (fragment == null) {
            // Registered under the tab's tag so later calls reuse this instance. The fragment
            // class must implement Refreshable or the cast fails.
            fragment = Fragment.instantiate(activityController, tab.fragmentClass.getName(), tab.arguments);
            activityController.registerFragment((Refreshable) fragment, tab.tag);
        }

        return fragment;
    }

    public int getPageIndex(Class<?> fragmentClass) {
        int i=0;
        for (FragmentTabInfo tab : this.tabs) {
            // Compares canonical names ignoring case. Falls back to 0 when no tab matches, which
            // is the same result as the first tab.
            if (tab.fragmentClass.getCanonicalName().equalsIgnoreCase(fragmentClass.getCanonicalName())) {
                return i;
            }
            i++;
        }
        return 0;
    }
}
