/*
 * Shows the details of one approval item. onCreate takes the item from saved state when the
 * activity is recreated, and otherwise from the launching intent. onSaveInstanceState writes the
 * item back under the same key, so it survives recreation. The item's type picks both the word in
 * the title and the analytics event sent in onResume. The event bus registration made in onResume
 * is undone in onPause.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.banking.core.adapters.approvals.ApprovalItem
import mobile.shared.core.analytics.AnalyticsEvent
import mobile.shared.core.analytics.Analytics2
import mobile.shared.core.navigation.ModuleType.ModuleTypeValue
import mobile.shared.core.utils.AppUtils
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController
import androidx.core.app.NavUtils

class ApprovalDetailActivity : IFSActivityController() {

    var target: ApprovalItem? = null

    override fun getNavigationItem(): ModuleTypeValue
        = ModuleTypeValue.BMA_APPROVAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtils.prepareApprovalScreen()
        // Saved state is checked first, so a recreated screen keeps the item stored by
        // onSaveInstanceState rather than reading the intent again.
        target = if (null == savedInstanceState) intent.getParcelableExtra<ApprovalItem>(AppUtils.getStringForId(R.string.target)) else savedInstanceState.getParcelable<ApprovalItem>(AppUtils.getStringForId(R.string.target))

        // Type 0 gives the payment word, 1 the template word and 2 the user word for the title
        // format. Any other type, or a null target, passes null as the format argument.
        actionBarWrapper.setTitle(AppUtils.getStringForId(R.string.approval_details_title, when(target?.type) {
            0-> AppUtils.getStringForId(R.string.payment)
            1 -> AppUtils.getStringForId(R.string.template)
            2 -> AppUtils.getStringForId(R.string.user)
            else -> null
        }))

        setUpBottomNavigation(R.layout.approval_detail_activity, intArrayOf(R.id.fragment_approvaldetail), false)
    }

    /**
     * Returns true so the options menu is shown whatever the base class returns.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this)
            true
        } else
            super.onOptionsItemSelected(item)

    }

    override fun onPause() {
        super.onPause()
        AppUtils.getEventBus().unregister(this)
        Analytics2.stopTracking()
    }

    override fun onResume() {
        super.onResume()
        AppUtils.getEventBus().register(this)
        Analytics2.startTracking(this)

        // Only types 0 to 2 send an event. Any other type or a missing item sends nothing, even
        // though tracking was already started above.
        when(target?.type ) {
            0 -> Analytics2.trackEvent(AnalyticsEvent.TRACK_APPROVAL_DETAILS_PAYMENTS)
            1 -> Analytics2.trackEvent(AnalyticsEvent.TRACK_APPROVAL_DETAILS_TEMPLATES)
            2 -> Analytics2.trackEvent(AnalyticsEvent.TRACK_APPROVAL_DETAILS_USERS)
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putParcelable(AppUtils.getStringForId(R.string.target), target)
    }

}
