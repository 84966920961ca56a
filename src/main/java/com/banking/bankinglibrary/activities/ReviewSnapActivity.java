/*
 * Hosts the check review snapshot fragment with the action bar home button disabled and reports
 * screen type 6. It overrides applyTheme with an empty body, so no theme is applied by that call
 * on this screen.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class ReviewSnapActivity extends IFSActivityController {
    
	@Override
	public int getScreenType() {
		return 6;
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setHomeButtonEnabled(false);
        setUpBottomNavigation(R.layout.rdc_reviewsnap_activity, new int[] {R.id.fragment_rdcreviewsnap}, false);
    }
    
    @Override
    public void applyTheme()
    {
        // do nothing. Do not apply theme.
    }
}
