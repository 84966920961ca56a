/*
 * Builds the deposit confirmation as a single TextView in onCreateView. It formats the
 * confirmation number, amount, account name, account number and deposit status into
 * rdc_confirmation_rows.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import app.viewmodel.SuccessViewModel;
import mobile.shared.core.fragments.Refreshable;
import mobile.shared.core.utils.AppUtils;

/**
 * The deposit confirmation: rows of text from the SuccessViewModel bundle the deposit form puts
 * in the screen's intent (KEY_CONFIRMATION_DATA).
 */
public class CheckDepositConfirmationFragment extends Refreshable {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bundle is read again each time the view is created, so a recreated screen shows the
        // same deposit.
        SuccessViewModel deposit = new SuccessViewModel(requireActivity().getIntent().getBundleExtra("KEY_CONFIRMATION_DATA"));
        TextView rows = new TextView(inflater.getContext());
        // Only the amount is formatted, with AppUtils.formatAmount; the other values are shown as
        // given.
        rows.setText(getString(R.string.rdc_confirmation_rows, deposit.confirmationNumber, AppUtils.formatAmount(deposit.amount),
                deposit.accountName, deposit.accountNumber, deposit.depositStatus));
        return rows;
    }
}
