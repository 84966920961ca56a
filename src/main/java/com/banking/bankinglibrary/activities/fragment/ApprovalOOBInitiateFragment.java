package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.core.content.ContentFragment;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.OOBHighRiskDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj;
import com.banking.bankinglibrary.model.request.beans.OOBDestinationsInfoObj;

import java.util.Map;

import app.banking.core.events.CannotAccessNumbersEvent;
import app.banking.core.events.OOBNoDestinationsEvent;
import app.banking.core.events.OOBRequestErrorEvent;
import app.banking.core.events.OOBStartPollingEvent;
import app.banking.core.oob.DestinationContainer;
import app.banking.core.session.SessionDataHolder;
import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;

/**
 * Starts the out-of-band step: lists the numbers the user can get a code at and sends the code to
 * the chosen one. Its outcomes are posted on the app's event bus for the hosting screen.
 */
public class ApprovalOOBInitiateFragment extends ContentFragment {

    /** The request for the user's destinations. */
    public OOBDestinationsInfoObj destinationsInfo;

    /** The request that starts the out-of-band step for the transaction. */
    public InitOOBHighRiskInfoObj highRiskInfo;

    /** The destinations the user can pick from. */
    public DestinationContainer destinationContainer = new DestinationContainer();

    /** Set once the destinations are loaded. */
    private boolean destinationsLoaded;

    /** The contact id to select once the destinations are known; null when none. */
    public String pendingContactId;

    /** The destination the user picked; null when none. */
    public ContactInfo selectedContact;

    /**
     * A recreated step keeps the destinations it loaded and selects its contact again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object loaded = DataManager.getInstance().containers.get(DestinationContainer.class.getName());
        if (savedInstanceState != null && loaded != null) {
            destinationContainer = (DestinationContainer) loaded;
            destinationsLoaded = true;
            pendingContactId = savedInstanceState.getString("selected_contact_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getThemedInflater(inflater).inflate(R.layout.approval_oob_fragment, container, false);
        rootView.findViewById(R.id.oob_send).setOnClickListener(v -> send(highRiskInfo));
        rootView.findViewById(R.id.oob_cannot_access).setOnClickListener(v -> AppUtils.getEventBus().post(new CannotAccessNumbersEvent()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!destinationsLoaded) {
            send(destinationsInfo);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selected_contact_id", selectedContact != null ? selectedContact.getIdType() : null);
    }

    public DestinationContainer getDestinationContainer() {
        return destinationContainer;
    }

    /** Shows the destinations, numbers to call first, and which one is selected. */
    public void refreshDestinationView() {
        RadioGroup group = (RadioGroup) findView(R.id.oob_destinations);
        group.removeAllViews();
        addDestinations(group, destinationContainer.callMap, R.string.oob_call_destination);
        addDestinations(group, destinationContainer.smsMap, R.string.oob_text_destination);
        findView(R.id.oob_send).setEnabled(selectedContact != null);
    }

    private void addDestinations(RadioGroup group, Map<String, ContactInfo> destinations, int format) {
        for (ContactInfo contact : destinations.values()) {
            RadioButton button = new RadioButton(group.getContext());
            button.setText(getString(format, contact.getContactInfo()));
            group.addView(button);
            button.setChecked(contact == selectedContact);
            button.setOnClickListener(v -> {
                selectedContact = contact;
                refreshDestinationView();
            });
        }
    }

    private void send(BaseInfoObj request) {
        ThemeManager.getComponent(ServiceManager.class).send(request, this::onAnswer);
    }

    /**
     * Loaded destinations are shown, or end the step when there are none; a started step hands
     * its state handle to the session and starts polling; a failed request ends the step.
     */
    private boolean onAnswer(Message message) {
        if (!isAdded()) {
            return true;
        }
        Map<String, Object> containers = DataManager.getInstance().containers;
        if (message.arg1 != ServiceManager.SUCCESS) {
            AppUtils.getEventBus().post(new OOBRequestErrorEvent(false));
        } else if (message.what == destinationsInfo.getRequestType()) {
            destinationContainer = (DestinationContainer) containers.get(DestinationContainer.class.getName());
            destinationsLoaded = true;
            if (destinationContainer.callMap.isEmpty() && destinationContainer.smsMap.isEmpty()) {
                AppUtils.getEventBus().post(new OOBNoDestinationsEvent(false));
            } else {
                refreshDestinationView();
            }
        } else {
            OOBHighRiskDataContainer step = (OOBHighRiskDataContainer) containers.get(OOBHighRiskDataContainer.class.getName());
            SessionDataHolder.getDataStore().headerMap.put(getString(R.string.intuit_ifs_statehandle), step.stateHandle);
            AppUtils.getEventBus().post(new OOBStartPollingEvent(selectedContact));
        }
        return true;
    }
}
