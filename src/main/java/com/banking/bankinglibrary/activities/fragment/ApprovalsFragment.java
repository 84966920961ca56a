package com.banking.bankinglibrary.activities.fragment;

import androidx.appcompat.app.AlertDialog;

import com.app.core.content.ContentFragment;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BusinessApprovalDeclineInfoObj;

import app.banking.core.adapters.approvals.ApprovalItem;
import app.banking.core.service.ServiceStatus;
import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;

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

    /** Shows an alert with the given message and title and an OK button. */
    public void showAlertDialog(int messageRes, int titleRes) {
        new AlertDialog.Builder(requireContext())
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(R.string.AlertButton_OK, null)
                .show();
    }

    public String getApprovalReference(ApprovalItem approval) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getApprovalChannel(ApprovalItem approval) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void submitApprovalDecline(BusinessApprovalDeclineInfoObj info) {
        ThemeManager.getComponent(ServiceManager.class).send(info, this, null);
    }

    public void authenticateWithVipToken(String vipToken) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void authenticateWithBiometric(String channel, String accessToken, String altCredentials) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /** Shows the updated item in place of the listed one. */
    public void refreshApproval(ApprovalItem approval) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void reloadApprovals() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
