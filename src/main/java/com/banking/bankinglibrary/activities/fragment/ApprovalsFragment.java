/*
 * Loads the business approvals with BusinessApprovalsInfoObj and, in refresh, draws one row per
 * cached approval. Tapping a row's text opens ApprovalDetailActivity. Approve or Decline, shown
 * only on pending rows, records selectedApproval and opens ApprovalOOBActivity.
 * authenticateWithVipToken and authenticateWithBiometric then build a
 * BusinessApprovalDeclineInfoObj from selectedApproval, its listed reference and the session
 * authId, and send it. refresh handles both requests: a decision in the cache is reported to the
 * host Listener first, so the host activity must implement Listener. selectedApproval is saved
 * across recreation, so a credential sent afterwards still targets the same approval.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.core.content.ContentFragment;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ApprovalDetailActivity;
import com.banking.bankinglibrary.activities.ApprovalOOBActivity;
import com.banking.bankinglibrary.model.datacontainer.BusinessApprovalsDataContainer;
import com.banking.bankinglibrary.model.request.beans.BusinessApprovalDeclineInfoObj;
import com.banking.bankinglibrary.model.request.beans.BusinessApprovalsInfoObj;
import com.banking.devices.FingerprintReader;

import java.util.Map;

import app.banking.core.adapters.approvals.ApprovalItem;
import app.banking.core.service.ServiceStatus;
import app.banking.core.session.SessionDataHolder;
import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;

/**
 * The list of pending business approvals, where the user approves or declines each one.
 */
public class ApprovalsFragment extends ContentFragment {

    /**
     * Implemented by the screen that hosts the list.
     */
    public interface Listener {

        /** A service call made for the list reported a status. */
        void onStatusChanged(ServiceStatus status);
    }

    /** The approval the user is approving or declining; null when none. */
    public ApprovalItem selectedApproval;

    /** A recreated list keeps the approval whose decision is under way. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored under the same R.string.target key that onSaveInstanceState writes.
            selectedApproval = savedInstanceState.getParcelable(getString(R.string.target));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(getString(R.string.target), selectedApproval);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned here so that findView in refresh can find approvals_list.
        return rootView = getThemedInflater(inflater).inflate(R.layout.approvals_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is requested again each time the view is created.
        reloadApprovals();
    }

    /** Shows an alert with the given message and title and an OK button. */
    public void showAlertDialog(int messageRes, int titleRes) {
        new AlertDialog.Builder(requireContext())
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(R.string.AlertButton_OK, null)
                .show();
    }

    /** The reference the server listed for the approval; null when it is not listed. */
    public String getApprovalReference(ApprovalItem approval) {
        // A null approval, or an id not found in the cached list, gives null.
        BusinessApprovalsDataContainer.Approval listed = approval == null ? null : find(approval.getApprovalId());
        return listed == null ? null : listed.reference;
    }

    /** The decision the approve or decline request carries. */
    public String getApprovalChannel(ApprovalItem approval) {
        // Approve is checked before decline. For example, an item flagged approve gives "APPROVE",
        // and an item with neither flag, or a null item, gives "".
        return approval == null ? "" : approval.isApprove() ? "APPROVE" : approval.isDecline() ? "DECLINE" : "";
    }

    public void submitApprovalDecline(BusinessApprovalDeclineInfoObj info) {
        // This fragment is passed as the receiver, as in reloadApprovals.
        ThemeManager.getComponent(ServiceManager.class).send(info, this, null);
    }

    public void authenticateWithVipToken(String vipToken) {
        submitWithCredential("VIP_TOKEN", vipToken, null);
    }

    /** A fingerprint credential is sent only after the reader matches the user's finger. */
    public void authenticateWithBiometric(String channel, String accessToken, String altCredentials) {
        // Only the ANDROID_FINGERPRINT channel asks the reader; every other channel submits at
        // once.
        if ("ANDROID_FINGERPRINT".equals(channel) && !FingerprintReader.authenticate()) {
            showAlertDialog(R.string.fingerprint_not_recognized, R.string.mfa_alert_title_oops);
            return;
        }
        submitWithCredential(channel, accessToken, altCredentials);
    }

    /** Loads the list again, so the item's row shows what the server now holds for it. */
    public void refreshApproval(ApprovalItem approval) {
        reloadApprovals();
    }

    public void reloadApprovals() {
        ThemeManager.getComponent(ServiceManager.class).send(new BusinessApprovalsInfoObj(), this, null);
    }

    /**
     * A request of this screen succeeded: a decision is reported to the screen as completed, a
     * list is shown with a row for each approval.
     */
    @Override
    public void refresh() {
        Map<String, Object> containers = DataManager.getInstance().containers;
        // The decision is removed from the cache, so it is reported only once and a later list
        // refresh is not taken for another decision.
        Object decision = containers.remove(SessionDataHolder.ApprovalDeclineDataContainer.class.getName());
        if (decision != null) {
            SessionDataHolder.getDataStore().approvalDeclineDataContainer = (SessionDataHolder.ApprovalDeclineDataContainer) decision;
            // The decision is finished, so no approval stays selected for further credentials.
            selectedApproval = null;
            ((Listener) requireActivity()).onStatusChanged(new ServiceStatus(ServiceStatus.COMPLETED, ServiceStatus.APPROVAL_DECLINE));
            return;
        }
        BusinessApprovalsDataContainer data = (BusinessApprovalsDataContainer) containers.get(BusinessApprovalsDataContainer.class.getName());
        // With no list cached, the rows already shown stay as they are.
        if (data == null) {
            return;
        }
        LinearLayout list = (LinearLayout) findView(R.id.approvals_list);
        // Old rows are cleared so that repeated refreshes do not duplicate them.
        list.removeAllViews();
        for (BusinessApprovalsDataContainer.Approval approval : data.approvals) {
            View row = getLayoutInflater().inflate(R.layout.approval_row, list, false);
            TextView text = row.findViewById(R.id.approval_text);
            // Type 0 is shown as payment, 1 as template and any other value as user; a null amount
            // is shown as empty.
            text.setText(getString(R.string.approval_row, getString(approval.type == 0 ? R.string.payment : approval.type == 1 ? R.string.template : R.string.user),
                    approval.description, approval.amount != null ? approval.amount : "", approval.status));
            // The detail screen gets an item with ACTION_NONE and request code 501.
            text.setOnClickListener(v -> open(ApprovalDetailActivity.class, new ApprovalItem(approval.approvalId, approval.type, ApprovalItem.ACTION_NONE), 501));
            // The match is exact: a status of "PENDING" shows both buttons, while "APPROVED" or
            // "pending" hides them.
            int actionVisibility = "PENDING".equals(approval.status) ? View.VISIBLE : View.GONE;
            row.findViewById(R.id.approval_approve).setVisibility(actionVisibility);
            row.findViewById(R.id.approval_approve).setOnClickListener(v -> decide(approval, ApprovalItem.ACTION_APPROVE));
            row.findViewById(R.id.approval_decline).setVisibility(actionVisibility);
            row.findViewById(R.id.approval_decline).setOnClickListener(v -> decide(approval, ApprovalItem.ACTION_DECLINE));
            list.addView(row);
        }
    }

    /** Starts the out-of-band step of the decision; its transaction is the approval. */
    private void decide(BusinessApprovalsDataContainer.Approval approval, int action) {
        // Set before the screen opens, so that a later credential submission refers to this
        // approval.
        selectedApproval = new ApprovalItem(approval.approvalId, approval.type, action);
        open(ApprovalOOBActivity.class, selectedApproval, 2);
    }

    private void open(Class<?> screen, ApprovalItem item, int requestCode) {
        // The item goes under the target key, and its id under the out-of-band transaction id key.
        Intent intent = new Intent(getActivity(), screen).putExtra(getString(R.string.target), item)
                .putExtra(getString(R.string.approval_oob_trnx_id_key), item.getApprovalId());
        // The activity starts the screen, so its result goes to the activity's onActivityResult,
        // not to this fragment's.
        requireActivity().startActivityForResult(intent, requestCode);
    }

    private void submitWithCredential(String kind, String accessToken, String altCredentials) {
        SessionDataHolder.DataStore store = SessionDataHolder.getDataStore();
        // With no selection, the approval id, reference and channel are all sent as empty strings.
        String approvalId = selectedApproval != null ? selectedApproval.getApprovalId() : "";
        String reference = getApprovalReference(selectedApproval);
        // The fiid resource, the session authId and kind, which names the credential type,
        // complete the request.
        BusinessApprovalDeclineInfoObj info = new BusinessApprovalDeclineInfoObj(getString(R.string.fiid), store.authId, approvalId,
                reference != null ? reference : "", getApprovalChannel(selectedApproval), kind);
        info.setCredential(accessToken, altCredentials);
        submitApprovalDecline(info);
    }

    private BusinessApprovalsDataContainer.Approval find(String approvalId) {
        // The cache is read on each call, so a lookup after a reload uses the newest list; the
        // first matching entry is returned.
        BusinessApprovalsDataContainer data = (BusinessApprovalsDataContainer) DataManager.getInstance().containers
                .get(BusinessApprovalsDataContainer.class.getName());
        if (data != null) {
            for (BusinessApprovalsDataContainer.Approval approval : data.approvals) {
                if (approval.approvalId.equals(approvalId)) {
                    return approval;
                }
            }
        }
        return null;
    }
}
