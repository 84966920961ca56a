package mobile.shared.core.fragments;

import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The selected bottom navigation item was tapped again: it opens its screen unless that screen
 * is the one showing.
 */
public class NavItemReselectedListener implements BottomNavigationView.OnNavigationItemReselectedListener {

    public final IFSActivityController controller;

    public NavItemReselectedListener(IFSActivityController controller) {
        this.controller = controller;
    }

    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {
        if (!TextUtils.equals(controller.getTitleText(), item.getTitle())) {
            controller.onBottomNavItemSelected(item);
        }
    }
}
