/*
 * Hosts the registration fragment under a titled action bar. When the home arrow is pressed, it
 * hides the soft keyboard before the base controller handles navigation.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class RegistrationActivity extends IFSActivityController {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        actionBarWrapper.setTitle(R.string.registration_screen_title);
        setUpBottomNavigation(R.layout.registration_activity_layout,
                              new int[] {R.id.fragment_registration}, false);
    }
    
    @Override
    public boolean handleMenuItem(int id) {
    
        // Only the home item gets the extra step. Every id, home included, still goes to the base
        // handler, and its result is returned.
        if (android.R.id.home == id) {
            // Hide keyboard before going back
            hideKeyboard();
		}
        return super.handleMenuItem(id);
    }
}
