package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.banking.bankinglibrary.R;

import java.lang.ref.WeakReference;

import app.core.bank.adapters.AccountOrderAdapter;
import app.core.common.services.ServiceManager;
import app.lib.core.screens.common.dialogs.AlertDialogHelper;
import mobile.shared.core.fragments.Refreshable;
import mobile.shared.core.utils.AppUtils;
import shared.core.app.util.DialogFactory;

/**
 * Lists the quick balance accounts; while sorting is on, the user drags them into a new order.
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
