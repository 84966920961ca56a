/*
 * Shows a deposit slip image. The action bar is hidden and the layout holding the image display
 * fragment is installed. getRequestSource reports a fixed source value to the base controller.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController

class DepositSlipImageActivity : IFSActivityController() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBarWrapper.setVisible(false)
        setUpBottomNavigation(R.layout.activity_deposit_slip_image, intArrayOf(R.id.fragment_depositSlipImageDisplayFragment), false)

    }

    override fun getRequestSource(): Int {
        return 13
    }
}
