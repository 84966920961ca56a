/*
 * Runs the out-of-band verification step for approving or declining an item. onCreate restores the
 * item and transaction id, either from saved state or from the intent, and builds the title.
 * onResume gives the embedded initiate fragment fresh request objects, reselects any pending
 * contact and only then registers on the event bus. Bus events decide how the screen ends:
 * starting polling hands off to the polling activity, no destinations or a request error returns a
 * result through finishWithResult, and a dialog confirmation either cancels or logs out. onPause
 * unregisters before the base pause runs.
 */
package com.banking.bankinglibrary.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import app.banking.core.adapters.approvals.ApprovalItem
import app.banking.core.events.CannotAccessNumbersEvent
import app.banking.core.events.OOBNoDestinationsEvent
import app.banking.core.events.OOBRequestErrorEvent
import app.banking.core.events.OOBStartPollingEvent
import app.banking.core.oob.OobErrorType
import app.banking.core.session.SessionDataHolder
import app.banking.core.ui.fragments.dialogs.ConfirmationDialogFragment
import mobile.shared.core.utils.AppUtils
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ApprovalOOBInitiateFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.events.OOBDialogConfirmationEvent
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo
import com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj
import com.banking.bankinglibrary.model.request.beans.OOBDestinationsInfoObj
import androidx.core.app.NavUtils
import com.squareup.otto.Subscribe

class ApprovalOOBActivity : IFSActivityController() {

    private var trnxId: String? = null
    private var title: String? = null
    private var target: ApprovalItem? = null

    /**
     * Read from the session store's header map on every access, so it holds the current value at
     * the moment a result or polling intent is built.
     */
    val stateHandle: String?
        get() {
            val store = SessionDataHolder.getDataStore()
            val headerMap = store.headerMap
            return headerMap[AppUtils.getStringForId(R.string.intuit_ifs_statehandle)]
        }

    /**
     * Always sets RESULT_OK, even for a failure. The caller tells the outcomes apart by
     * "oob_success_key" and "oob_error_type_key", the same keys ApprovalsActivity reads for its
     * request 2.
     */
    fun finishWithResult(success: Boolean, oobErrorType: OobErrorType) {
        val resultIntent = Intent()
        resultIntent.putExtra("oob_success_key", success)
        resultIntent.putExtra("trnxid_key", trnxId)
        resultIntent.putExtra("state_handle_key", stateHandle)
        resultIntent.putExtra("oob_error_type_key", oobErrorType)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    @Subscribe
    fun onOOBStartPolling(event: OOBStartPollingEvent) {
        // FLAG_ACTIVITY_FORWARD_RESULT sends the polling activity's result to whoever started this
        // activity. That is why this screen can finish straight after starting it.
        val intent = Intent(this, P2POOBPollingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        // The event must carry a contact; a null one throws here before anything is started.
        val contact: ContactInfo = event.contactInfo!!
        intent.putExtra("oob_phone_number_key", contact.contactInfo)
        intent.putExtra("oob_protocol_key", contact.protocol)
        intent.putExtra("oob_contact_id_key", contact.idType)
        intent.putExtra("oob_country_code_key", contact.countryCode)
        intent.putExtra("trnxid_key", trnxId)
        intent.putExtra("state_handle_key", stateHandle)
        intent.putExtra(AppUtils.getStringForId(R.string.title_id), title)
        startActivity(intent)
        finish()
    }

    @Subscribe
    fun cannotAccessNumbers(event: CannotAccessNumbersEvent) {

        val title = AppUtils.getStringForId(R.string.p2p_on_hold_title)
        val message = AppUtils.getStringForId(R.string.p2p_on_hold_msg)
        val confirmBtnTitle = AppUtils.getStringForId(R.string.AlertButton_OK)

        // action 2: user cannot access any of the listed numbers
        val msgObject = OOBDialogConfirmationEvent(2)

        // The dialog carries the event object with action 2. The same event type is handled by
        // onDialogConfirmation, where action 2 cancels this screen.
        val dialog = ConfirmationDialogFragment.newInstance(title, message, confirmBtnTitle, msgObject, null, null)
        dialog.show(supportFragmentManager, ApprovalOOBActivity::class.java.name)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result that has data is passed unchanged to this activity's own caller. Other
        // results leave the screen open.
        if (resultCode == Activity.RESULT_OK && data != null) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On first launch both values come from the intent. After recreation they come from
        // onSaveInstanceState, which stores them under the same keys.
        if (null == savedInstanceState) {
            target = intent.getParcelableExtra<ApprovalItem>(AppUtils.getStringForId(R.string.target))
            trnxId = intent.getStringExtra(AppUtils.getStringForId(R.string.approval_oob_trnx_id_key))
        } else {
            target = savedInstanceState.getParcelable<ApprovalItem>(AppUtils.getStringForId(R.string.target))
            trnxId = savedInstanceState.getString(AppUtils.getStringForId(R.string.approval_oob_trnx_id_key))
        }

        actionBarWrapper.homeAsUpEnabled = true
        actionBarWrapper.refresh()
        if (target != null) {
            // An item that is neither approve nor decline, or no item at all, leaves title null.
            // That null is also what gets passed to the polling screen later.
            if (target!!.isApprove()) {
                title = AppUtils.getStringForId(R.string.approve_title, when(target?.type) {
                    0-> AppUtils.getStringForId(R.string.payment)
                    1 -> AppUtils.getStringForId(R.string.template)
                    2 -> AppUtils.getStringForId(R.string.user)
                    else -> null
                })
            } else if (target!!.isDecline()) {
                title = AppUtils.getStringForId(R.string.decline_title, when(target!!.type) {
                    0-> AppUtils.getStringForId(R.string.payment)
                    1 -> AppUtils.getStringForId(R.string.template)
                    2 -> AppUtils.getStringForId(R.string.user)
                    else -> null
                })
            }
        }
        actionBarWrapper.setTitle(title)
        actionBarWrapper.setDisplayMode(0)
        setUpBottomNavigation(R.layout.approval_oob_activity, intArrayOf(R.id.fragment_ApprovalOOBHeader, R.id.fragment_ApprovalOOBFragment), false)

    }

    @Subscribe
    fun onDialogConfirmation(msgObject: OOBDialogConfirmationEvent) {

        // Action 2 comes from the cannot-access dialog and ends with RESULT_CANCELED; action 1
        // logs out. Any other action is ignored.
        when (msgObject.action) {

            2 -> {

                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            1 -> handleLogout()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is treated like the up button: it navigates to the parent activity and the key is
        // consumed.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            NavUtils.navigateUpFromSameTask(this)
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    @Subscribe
    fun onOOBNoDestinations(event: OOBNoDestinationsEvent) {
        finishWithResult(event.isSuccess, OobErrorType.OOB_NO_DESTINATIONS)
    }

    @Subscribe
    fun onOOBRequestError(event: OOBRequestErrorEvent) {
        finishWithResult(event.isSuccess, OobErrorType.OOB_SERVICE_ERROR)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this)
            true
        } else
            super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        AppUtils.getEventBus().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        // On every resume the fragment gets a new destinations request holding the customer id
        // before its destination container is read.
        val oobInitFragment = supportFragmentManager.findFragmentById(R.id.fragment_ApprovalOOBFragment) as ApprovalOOBInitiateFragment
        val destinationsInfo = OOBDestinationsInfoObj()
        val store = SessionDataHolder.getDataStore()
        destinationsInfo.setFICustomerId(store.fiCustomerId)
        oobInitFragment.destinationsInfo = destinationsInfo
        oobInitFragment.getDestinationContainer()

        // A pending contact id is resolved by scanning the call destinations first, then the SMS
        // destinations if nothing matched. Each candidate is set as selected and cleared again
        // when its idType differs, so the loop stops at the first match. For example, pending "B"
        // with call contacts A and B selects B and never reads the SMS map. If a contact was
        // already selected, both loops stop at once. The pending id is cleared afterwards whether
        // or not a match was found.
        if (!TextUtils.isEmpty(oobInitFragment.pendingContactId)) {
            val pendingId = oobInitFragment.pendingContactId
            val destinationContainer = oobInitFragment.getDestinationContainer()
            if (!TextUtils.isEmpty(pendingId)) {
                for (contactInfo in destinationContainer.callMap.values) {
                    if (null != oobInitFragment.selectedContact) {
                        break
                    }
                    oobInitFragment.selectedContact = contactInfo
                    if (!TextUtils.equals(pendingId, contactInfo?.idType)) {
                        oobInitFragment.selectedContact = null
                    }
                }
                if (null == oobInitFragment.selectedContact) {
                    for (contactInfo in destinationContainer.smsMap.values) {
                        if (null != oobInitFragment.selectedContact) {
                            break
                        }
                        oobInitFragment.selectedContact = contactInfo
                        if (!TextUtils.equals(pendingId, contactInfo?.idType)) {
                            oobInitFragment.selectedContact = null
                        }
                    }
                }
            }
            oobInitFragment.pendingContactId = null
        }
        oobInitFragment.refreshDestinationView()

        // The high-risk request carries this screen's transaction id, which is set here after any
        // restoration in onCreate.
        val highRiskInfo = InitOOBHighRiskInfoObj()
        highRiskInfo.setTrnxId(trnxId)
        highRiskInfo.setFICustomerId(store.fiCustomerId)
        oobInitFragment.highRiskInfo = highRiskInfo

        // Registering last means bus events arrive only after the fragment holds both request
        // objects.
        AppUtils.getEventBus().register(this)
        super.onResume()
    }

    /**
     * The title is not saved, because onCreate rebuilds it from the restored item.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(AppUtils.getStringForId(R.string.target), target)
        outState.putString(AppUtils.getStringForId(R.string.approval_oob_trnx_id_key), trnxId)
    }

    /**
     * Home is consumed here with no action, so the base handler never sees it. Up navigation
     * itself happens in onOptionsItemSelected.
     */
    override fun handleMenuItem(itemId: Int): Boolean {
        return if (android.R.id.home == itemId) {
            true
        } else super.handleMenuItem(itemId)

    }
}
