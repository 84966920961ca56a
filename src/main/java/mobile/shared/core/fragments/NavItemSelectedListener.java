package mobile.shared.core.fragments;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Opens the screen of the bottom navigation item the user selected, and remembers the selection
 * for the next screen.
 */
public class NavItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final IFSActivityController controller;

    public NavItemSelectedListener(IFSActivityController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        IFSActivityController.selectedNavItemId = item.getItemId();
        controller.onBottomNavItemSelected(item);
        return true;
    }
}
