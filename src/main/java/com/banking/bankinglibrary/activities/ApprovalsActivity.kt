/*
 * Hosts the pending approvals list and routes the results of other screens back into the list
 * fragment. The fragment is looked up once and then cached by the fragment property. Results for
 * request 2 do one of four things: submit the selected approval or decline, report a failed
 * out-of-band step, report that token setup is needed, or pass token or biometric credentials to
 * the fragment. Results for request 501 refresh one updated item. A completed approve or decline
 * status reloads the whole list.
 */
package com.banking.bankinglibrary.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.banking.core.adapters.approvals.ApprovalItem
import mobile.shared.core.analytics.AnalyticsEvent
import mobile.shared.core.analytics.Analytics2
import mobile.shared.core.navigation.ModuleType.ModuleTypeValue
import app.banking.core.service.ServiceStatus
import app.banking.core.session.SessionDataHolder
import mobile.shared.core.utils.AppUtils
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ApprovalsFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.request.beans.BusinessApprovalDeclineInfoObj

class ApprovalsActivity : IFSActivityController(), ApprovalsFragment.Listener {

    override fun getNavigationItem(): ModuleTypeValue
        = ModuleTypeValue.BMA_APPROVAL

    private var approvalsFragment: ApprovalsFragment? = null

    /**
     * Looked up on first use and then cached, so it is only usable after setUpBottomNavigation in
     * onCreate has put the layout in place.
     */
    val fragment: ApprovalsFragment
        get() {
            if (approvalsFragment == null) {
                approvalsFragment = supportFragmentManager.findFragmentById(R.id.fragment_pendingApprovals) as ApprovalsFragment
            }
            return approvalsFragment!!
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // For request 2, a true "oob_success_key" submits the pending approval or decline with the
        // returned transaction id and state handle. A false value with an error type is a failed
        // out-of-band step; without one the extras are token or biometric credentials.
        if (requestCode == 2) {
            // An OK result without data is ignored, as is any result code other than OK and 5000.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getBooleanExtra("oob_success_key", false)) {
                        val trnxNumber = data.getStringExtra("trnxid_key")
                        val state = data.getStringExtra("state_handle_key")
                        val approvals = fragment
                        val approval = approvals.selectedApproval
                        val fiid = AppUtils.getStringForId(R.string.fiid)
                        val store = SessionDataHolder.getDataStore()
                        val machineID = store.authId
                        // With no selected approval, the id and reference fall back to empty
                        // strings and the request is still submitted.
                        val approvalID = approval?.approvalId ?: ""
                        val approvalRef =  approvals.getApprovalReference(approval) ?: ""
                        val approvalChannelHeader =  approvals.getApprovalChannel(approval)
                        // "PHONE" is sent only when the device is authenticated; otherwise the
                        // value is empty.
                        val reqParam =  if(AppUtils.isDeviceAuthenticated()) "PHONE" else ""
                        val info = BusinessApprovalDeclineInfoObj(fiid, machineID, approvalID, approvalRef, approvalChannelHeader, reqParam)
                        info.transactionID = trnxNumber
                        info.stateHandle = state
                        // The cached out-of-band flag is copied from the session's approval
                        // container, not from the returned result.
                        info.isOOBCached = store.approvalDeclineDataContainer.isOobCached
                        approvals.submitApprovalDecline(info)
                    } else if (data.hasExtra("oob_error_type_key")) {
                        fragment.showAlertDialog(R.string.approval_oob_failed, R.string.mfa_alert_title_oops)
                    } else {
                        // -1 is the default when the extra is absent, and it selects the VIP token
                        // path. Channel 0 maps to "ANDROID_FINGERPRINT" and any other channel to
                        // "EYEPRINT_ID".
                        val authChannelID = data.getIntExtra(AppUtils.getStringForId(R.string.mfa_bio_channel), -1)
                        if (authChannelID == -1) {
                            val vipToken = data.getStringExtra(AppUtils.getStringForId(R.string.di_vip_token))
                            fragment.authenticateWithVipToken(vipToken)
                        } else {
                            val accessToken = data.getStringExtra(AppUtils.getStringForId(R.string.di_oob_consumerkey))
                            val altCredentials = data.getStringExtra(AppUtils.getStringForId(R.string.di_oob_altcredentials))
                            fragment.authenticateWithBiometric(if (authChannelID == 0) "ANDROID_FINGERPRINT" else "EYEPRINT_ID", accessToken, altCredentials)
                        }
                    }
                }
            } else if (resultCode == 5000) {
                // token setup is required before approving
                fragment.showAlertDialog(R.string.AlertMessage_TokenSetup_Required, R.string.AlertTitle_TokenSetup_Required)
            }

        } else if (requestCode == 501) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    // The updated item comes back under the target key, the same key
                    // ApprovalDetailActivity and ApprovalOOBActivity read. A missing item leaves
                    // the list unchanged.
                    val approvalItem = data.getParcelableExtra<ApprovalItem>(AppUtils.getStringForId(R.string.target))
                    if (null != approvalItem) {
                        fragment.refreshApproval(approvalItem)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtils.prepareApprovalScreen()
        actionBarWrapper.setTitle(R.string.pending_approvals_screen_title)
        actionBarWrapper.setDisplayMode(0)
        openedFromBottomNavigation = intent.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)
        // When the screen is opened from bottom navigation, no up arrow is shown.
        actionBarWrapper.homeAsUpEnabled = !openedFromBottomNavigation
        actionBarWrapper.refresh()
        setUpBottomNavigation(R.layout.approvals_activity, intArrayOf(R.id.fragment_pendingApprovals), false)

    }

    override fun onPause() {
        super.onPause()
        AppUtils.getEventBus().unregister(this)
        Analytics2.stopTracking()
    }

    override fun onResume() {
        super.onResume()
        Analytics2.startTracking(this)
        Analytics2.trackEvent(AnalyticsEvent.TRACK_APPROVALS)
    }

    override fun onStatusChanged(status: ServiceStatus) {
        // Approvals reload only when an approve or decline request completed. All other status
        // changes are ignored.
        if (status.code == ServiceStatus.COMPLETED && status.type == ServiceStatus.APPROVAL_DECLINE) {
            fragment.reloadApprovals()
        }
    }
}
