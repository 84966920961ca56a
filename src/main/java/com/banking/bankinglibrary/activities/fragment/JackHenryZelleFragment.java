package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.JHATokenDataContainer;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;

import app.core.common.screens.JackHenryZelleListener;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.fragments.Refreshable;
import mobile.shared.core.utils.AppUtils;

/**
 * The Zelle payments screen: the payments provider's page, opened with the customer's token.
 */
public class JackHenryZelleFragment extends Refreshable {

    public JackHenryZelleListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new WebView(inflater.getContext());
    }

    /**
     * Requests the Zelle token and details for the institution and customer in the request.
     */
    public void loadDetails(AccountDetailsInfoObj request) {
        listener.activity.manager.send(request, listener);
    }

    /** The token has arrived: the page loads with it, on the bank server's host as the base URL sets it. */
    @Override
    public void refresh() {
        String token = ((JHATokenDataContainer) DataManager.getInstance().containers.get(JHATokenDataContainer.class.getName())).token;
        ((WebView) getView()).loadUrl(getString(R.string.payments_page_url, token).replace(getString(R.string.base_url), AppUtils.getBaseUrl()));
    }
}
