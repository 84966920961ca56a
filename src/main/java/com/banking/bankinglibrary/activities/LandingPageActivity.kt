/*
 * Opens a landing page for one menu group named by the "MENU_GROUP" extra. The group is looked up
 * in the ModuleType registry to set the action bar title. The same name is passed to a new
 * LandingPageFragment as an argument. The fragment is registered with the controller and then
 * placed into its container by a replace transaction.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import android.view.View
import mobile.shared.core.navigation.ModuleType
import app.banking.core.ui.fragments.LandingPageFragment
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem
import androidx.fragment.app.FragmentTransaction

class LandingPageActivity : IFSActivityController() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openedFromBottomNavigation = intent.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        // When the screen is reached from bottom navigation, the up arrow is hidden.
        actionBarWrapper.homeAsUpEnabled = !openedFromBottomNavigation
        actionBarWrapper.refresh()
        setLogoutButtonVisibility(View.VISIBLE)

        setUpBottomNavigation(R.layout.landing_page_activity_layout, intArrayOf(R.id.landing_page_fragment), false)
        val landingPageFragment = LandingPageFragment()
        val menuType = intent.getStringExtra("MENU_GROUP")
        var module : Item? = null
        if (menuType != null) {
            // The registry instance is created on demand, so findItem always has an instance to
            // search.
            if (ModuleType.instance == null) {
                ModuleType.instance = ModuleType()
            }
            val moduleType = ModuleType.instance
            if (moduleType != null) {
                module = moduleType.findItem(menuType)
            }
        }
        // The found item is treated as a section, and its label becomes the title.
        setActionBarTitle((module as SectionItem).fetchLabel())
        val bundle = Bundle()
        bundle.putString("MENU_GROUP", menuType)
        landingPageFragment.arguments = bundle
        registerFragment(landingPageFragment, R.id.landing_page_fragment)
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already in the container, so this new instance takes its
        // place.
        ft.replace(R.id.landing_page_fragment, landingPageFragment)
        ft.commit()

    }

}
