package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.core.content.ContentFragment;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.OOBDestinationsInfoObj;

import app.banking.core.oob.DestinationContainer;
import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;

/**
 * The multi-factor step where the user picks a number to get a code by text or call, or enters
 * a code from an authenticator app.
 */
public abstract class MFAConfirmIdFragment extends ContentFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent();
    }

    /** A row for one phone number. */
    public abstract View inflateNumberRow();

    /** The row for an authenticator-app code. */
    public abstract View inflateTotpRow();

    /** Loads the user's numbers; the rows are shown when they arrive. */
    public void setupContent() {
        ThemeManager.getComponent(ServiceManager.class).send(new OOBDestinationsInfoObj(), this, null);
    }

    /** A row for each number to call, then each number to text, then the authenticator-code row. */
    @Override
    public void refresh() {
        DestinationContainer destinations = (DestinationContainer) DataManager.getInstance().containers.get(DestinationContainer.class.getName());
        if (destinations == null) {
            return;
        }
        ViewGroup rows = (ViewGroup) findView(R.id.mfa_rows);
        rows.removeAllViews();
        for (ContactInfo contact : destinations.callMap.values()) {
            rows.addView(numberRow(R.string.oob_call_destination, contact));
        }
        for (ContactInfo contact : destinations.smsMap.values()) {
            rows.addView(numberRow(R.string.oob_text_destination, contact));
        }
        rows.addView(inflateTotpRow());
    }

    private View numberRow(int format, ContactInfo contact) {
        View row = inflateNumberRow();
        ((TextView) row.findViewById(R.id.mfa_number)).setText(getString(format, contact.getContactInfo()));
        return row;
    }
}
