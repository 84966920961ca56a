/*
 * Shows one approval's details as text in a single TextView. refresh reads the cached
 * BusinessApprovalsDataContainer and picks the entry whose approvalId matches the target of the
 * host ApprovalDetailActivity. It then formats that entry's type, description, reference, amount
 * and status into approval_detail_rows. When no list is cached, it sends BusinessApprovalsInfoObj
 * with this fragment as the receiver.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ApprovalDetailActivity;
import com.banking.bankinglibrary.model.datacontainer.BusinessApprovalsDataContainer;
import com.banking.bankinglibrary.model.request.beans.BusinessApprovalsInfoObj;

import app.banking.core.adapters.approvals.ApprovalItem;
import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.fragments.Refreshable;

/**
 * The approval the detail screen holds, as rows of text from the bank's list of approvals.
 */
public class ApprovalDetailFragment extends Refreshable {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole view is this one TextView; refresh casts getView() to it.
        return new TextView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refresh is called here because it writes into getView(), which exists only after
        // onCreateView.
        refresh();
    }

    /** Shows the cached list's entry for the screen's item; without a list, it is asked for and shown when it arrives. */
    @Override
    public void refresh() {
        BusinessApprovalsDataContainer data = (BusinessApprovalsDataContainer) DataManager.getInstance()
                .containers.get(BusinessApprovalsDataContainer.class.getName());
        ApprovalItem target = ((ApprovalDetailActivity) requireActivity()).getTarget();
        if (data == null) {
            ThemeManager.getComponent(ServiceManager.class).send(new BusinessApprovalsInfoObj(), this, null);
            return;
        }
        for (BusinessApprovalsDataContainer.Approval approval : data.approvals) {
            // A null target, or an id missing from the list, matches nothing and leaves the text
            // empty. Type 0 is shown as payment, 1 as template and any other value as user, and a
            // null amount becomes an empty string.
            if (target != null && approval.approvalId.equals(target.getApprovalId())) {
                ((TextView) getView()).setText(getString(R.string.approval_detail_rows,
                        getString(approval.type == 0 ? R.string.payment : approval.type == 1 ? R.string.template : R.string.user),
                        approval.description, approval.reference, approval.amount != null ? approval.amount : "", approval.status));
            }
        }
    }
}
