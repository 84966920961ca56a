package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.core.events.ExitEvent;
import com.app.core.events.ProceedEvent;
import com.app.core.util.ScanSession;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.MCWActivity;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;

import java.util.ArrayList;
import java.util.List;

import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.fragments.Refreshable;
import mobile.shared.core.listeners.ControllerListener;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.UserSession;

/**
 * The mobile cash (ATM withdrawal) screen: the user picks an account and an amount, then saves or
 * cancels the withdrawal. A saved withdrawal is kept in UserSession for the QR setup screen. While
 * a withdrawal waits to be saved, this screen is its host's scan session; a timed-out session
 * drops the waiting withdrawal.
 */
public class MCWFragment extends Refreshable implements ScanSession {

    /** Hours a withdrawal stays valid once entered. */
    public static final int VALID_HOURS = 48;

    /**
     * 0 while an amount is entered, 1 while a withdrawal waits to be saved, 99 once cancelled.
     */
    public int mode;
    public float amount;
    public String account;
    public TransactionController controller;
    public final List<Account> accounts = new ArrayList<>();
    public Spinner accountList;
    public EditText amountField;
    public TextView summary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcw_fragment, container, false);
        accountList = view.findViewById(R.id.mcw_account);
        amountField = view.findViewById(R.id.mcw_amount);
        summary = view.findViewById(R.id.mcw_summary);
        view.findViewById(R.id.mcw_cancel).setOnClickListener(this::onMCWCancel);
        view.findViewById(R.id.mcw_save).setOnClickListener(this::onMCWSave);
        AccountDetailsInfoObj request = new AccountDetailsInfoObj();
        request.setFIID(AppUtils.getString(R.string.fiid));
        request.setFICustomerId(DataManager.getInstance().customerId);
        ThemeManager.getComponent(ServiceManager.class).send(request, this, null);
        return view;
    }

    /** Lists the accounts money can be taken from. */
    @Override
    public void refresh() {
        AccountDetailsDataContainer loaded = (AccountDetailsDataContainer)
                DataManager.getInstance().containers.get(AccountDetailsDataContainer.class.getName());
        accounts.clear();
        List<String> names = new ArrayList<>();
        for (Account each : loaded.getList()) {
            if (each.isTransferFrom()) {
                accounts.add(each);
                names.add(each.getNickName() + " " + each.getDisplayAccNumber());
            }
        }
        accountList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, names));
    }

    /** Drops the entered withdrawal and leaves the mobile cash screen. */
    public void onMCWCancel(View view) {
        amount = 0;
        amountField.setText("");
        summary.setText("");
        endSession();
        AppUtils.getEventBus().post(new ExitEvent());
    }

    /**
     * With an amount entered, checks the withdrawal and lets it wait to be saved; a waiting
     * withdrawal is saved, reported to the screen and handed on to the QR setup.
     */
    public void onMCWSave(View view) {
        if (mode == 1) {
            UserSession.setValue("MCW_ACCOUNT", account);
            UserSession.setValue("MCW_AMOUNT", String.valueOf(amount));
            ((ControllerListener) requireActivity()).dispatchToFragments(R.id.mcw_save);
            endSession();
            AppUtils.getEventBus().post(new ProceedEvent());
            return;
        }
        int position = accountList.getSelectedItemPosition();
        account = position >= 0 ? accounts.get(position).getAcctIdentifier() : null;
        String text = amountField.getText().toString();
        amount = text.isEmpty() ? 0 : Float.parseFloat(text);
        controller = new TransactionController();
        if (controller.isTransactionValid(account, amount, VALID_HOURS)) {
            mode = 1;
            summary.setText(getString(R.string.mcw_withdrawal_summary, AppUtils.formatAmount(text),
                    accountList.getSelectedItem()));
            ((MCWActivity) requireActivity()).scanSession.setSession(this);
        } else {
            amountField.setError(getString(R.string.mcw_invalid_amount));
        }
    }

    public void handleBackPressed() {
        AppUtils.getEventBus().post(new ExitEvent());
    }

    /** A timed-out scan session drops the withdrawal that waits to be saved. */
    @Override
    public void sendEvent(String event) {
        if ("KEY_MCW_SCAN_TIMED_OUT".equals(event)) {
            mode = 0;
            endSession();
            summary.setText(R.string.mcw_scan_timed_out);
        }
    }

    private void endSession() {
        ((MCWActivity) requireActivity()).scanSession.setSession(null);
    }

    /**
     * Checks a withdrawal before it is saved.
     */
    public static class TransactionController {

        /** When the withdrawal was entered. */
        public final long createdAt = System.currentTimeMillis();

        /** Valid with an account, a positive amount and within the given hours of its entry. */
        public boolean isTransactionValid(String account, float amount, int hours) {
            return account != null && amount > 0 && System.currentTimeMillis() - createdAt < hours * 3600000L;
        }
    }
}
