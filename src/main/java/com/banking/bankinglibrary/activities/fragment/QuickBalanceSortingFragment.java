package com.banking.bankinglibrary.activities.fragment;

import java.lang.ref.WeakReference;

import app.core.bank.adapters.AccountOrderAdapter;
import app.lib.core.screens.common.dialogs.AlertDialogHelper;
import mobile.shared.core.fragments.Refreshable;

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
        throw new UnsupportedOperationException("not joined yet");
    }

    public void showError(String message, int titleRes) {
        AlertDialogHelper.createAlertDialog(getString(titleRes), message, null)
                .show(getParentFragmentManager(), getClass().getName());
    }

    /**
     * Receives the result of saving the new order for the fragment it was made for.
     */
    public static class OrderCallback {

        public final WeakReference<QuickBalanceSortingFragment> fragmentRef;

        public OrderCallback(QuickBalanceSortingFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }
}
