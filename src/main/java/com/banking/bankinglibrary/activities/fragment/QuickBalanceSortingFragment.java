package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;
import java.util.Collections;

import app.core.bank.adapters.AccountOrderAdapter;
import app.core.bank.events.QuickBalanceDisabledEvent;
import app.core.bank.helpers.QuickBalanceService;
import app.core.common.services.ServiceManager;
import app.lib.core.screens.common.dialogs.AlertDialogHelper;
import mobile.shared.core.fragments.Refreshable;
import mobile.shared.core.utils.AppUtils;
import shared.core.app.util.DialogFactory;

/**
 * Lists the quick balance accounts; while sorting is on, a tapped account moves one place up.
 */
public class QuickBalanceSortingFragment extends Refreshable {

    public boolean sortingEnabled;
    public AccountOrderAdapter adapter;
    /**
     * Set once the order has changed; saving is attempted while it is set.
     */
    public boolean orderChanged;
    /**
     * Set while the new order is being saved.
     */
    public boolean saving;
    /**
     * Shown while the new order is being saved.
     */
    public Dialog progressDialog;
    public ListView accountList;

    /**
     * Loads the accounts from the bank. When the bank has Quick Balance turned off for this
     * device, a QuickBalanceDisabledEvent is posted; another failure shows "Network error".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        accountList = new ListView(inflater.getContext());
        accountList.setOnItemClickListener((parent, view, position, id) -> moveUp(position));
        QuickBalanceService.getInstance().loadAccounts(message -> {
            if (!isAdded()) {
                return false;
            }
            if (message.arg1 == ServiceManager.SUCCESS) {
                adapter = new AccountOrderAdapter();
                adapter.accounts.addAll(QuickBalanceService.accounts(message));
                accountList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                        adapter.accounts));
            } else if (message.obj != null && "QB_NOT_ENABLED".equals(JsonParser.parseString((String) message.obj)
                    .getAsJsonObject().getAsJsonObject("error").get("errorCode").getAsString())) {
                AppUtils.getEventBus().post(new QuickBalanceDisabledEvent());
            } else {
                showError(AppUtils.getString(R.string.Network_Error), R.string.AlertTitle_Sorry);
            }
            return true;
        });
        return accountList;
    }

    /**
     * While sorting, moves the account at position one place up and marks the order changed.
     */
    public void moveUp(int position) {
        if (sortingEnabled && adapter != null && position > 0) {
            Collections.swap(adapter.accounts, position, position - 1);
            adapter.hasChanges = true;
            ((ArrayAdapter<?>) accountList.getAdapter()).notifyDataSetChanged();
        }
    }

    public void startSorting() {
        sortingEnabled = true;
    }

    public void stopSorting() {
        sortingEnabled = false;
    }

    /**
     * Shows that the new order is being saved.
     */
    public void showProgress() {
        progressDialog = DialogFactory.getInstance().createProgressDialog(new AlertDialog.Builder(getActivity()),
                getString(R.string.Please_wait), getActivity());
        progressDialog.show();
    }

    public void showError(String message, int titleRes) {
        AlertDialogHelper.createAlertDialog(getString(titleRes), message, null)
                .show(getParentFragmentManager(), getClass().getName());
    }

    /**
     * Receives the result of saving the new order for the fragment it was made for.
     */
    public static class OrderCallback implements Handler.Callback {

        public final WeakReference<QuickBalanceSortingFragment> fragmentRef;

        public OrderCallback(QuickBalanceSortingFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /** Ends the save: hides the progress and shows a failed save as an error. */
        @Override
        public boolean handleMessage(Message message) {
            QuickBalanceSortingFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isAdded()) {
                return false;
            }
            fragment.saving = false;
            fragment.progressDialog.dismiss();
            if (message.arg1 == ServiceManager.ERROR) {
                fragment.showError(AppUtils.getString(R.string.Network_Error), R.string.AlertTitle_Sorry);
            }
            return true;
        }
    }
}
