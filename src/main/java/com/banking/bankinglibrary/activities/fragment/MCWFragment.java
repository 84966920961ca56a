package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import mobile.shared.core.fragments.Refreshable;

/**
 * The mobile cash (ATM withdrawal) screen: the user picks an account and an amount, then saves or
 * cancels the withdrawal.
 */
public class MCWFragment extends Refreshable {

    /**
     * 0 while an amount is entered, 1 while a withdrawal waits to be saved, 99 once cancelled.
     */
    public int mode;
    public float amount;
    public String account;
    public TransactionController controller;

    public void onMCWCancel(View view) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void onMCWSave(View view) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void handleBackPressed() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Checks a withdrawal before it is saved.
     */
    public static class TransactionController {

        public boolean isTransactionValid(String account, float amount, int limit) {
            throw new UnsupportedOperationException("not joined yet");
        }
    }
}
