/*
 * Shows the attribution and contact-information content by inflating one layout with the host's
 * themed inflater; it loads no data and sets no listeners.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.core.content.ContentFragment;
import com.banking.bankinglibrary.R;

/**
 * The attribution and contact-information content.
 */
public class DispAttributionFragment extends ContentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView as well as returned, and attachToRoot is false
        // because the fragment manager attaches it.
        return rootView = getThemedInflater(inflater).inflate(R.layout.disp_attribution_common, container, false);
    }
}
