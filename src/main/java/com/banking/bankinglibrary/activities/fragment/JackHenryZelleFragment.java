package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;

import app.core.common.screens.JackHenryZelleListener;
import mobile.shared.core.fragments.Refreshable;

/**
 * The Zelle payments screen.
 */
public class JackHenryZelleFragment extends Refreshable {

    public JackHenryZelleListener listener;

    /**
     * Requests the Zelle token and details for the institution and customer in the request.
     */
    public void loadDetails(AccountDetailsInfoObj request) {
        listener.activity.manager.send(request, listener);
    }
}
