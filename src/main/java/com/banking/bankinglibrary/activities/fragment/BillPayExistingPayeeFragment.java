package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.activities.BillPayActivity;

import shared.core.app.base.BaseFragment;

/**
 * Shows an existing payee.
 */
public class BillPayExistingPayeeFragment extends BaseFragment implements BillPayActivity.PayeeDeleteListener {

    /**
     * Called by the bill pay screen when the payee with the given id has been deleted.
     */
    public void onPayeeDeleted(String payeeId) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
