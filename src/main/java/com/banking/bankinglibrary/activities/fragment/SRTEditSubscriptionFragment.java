package com.banking.bankinglibrary.activities.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;

import app.core.common.services.ServiceManager;
import app.lib.tasks.loading.RecipientLookupTask;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.fragments.Refreshable;

/**
 * Creates or edits a recurring transfer. It shows the transfer's recipient once looked up.
 */
public class SRTEditSubscriptionFragment extends Refreshable {

    public TextView recipientView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recipientView = new TextView(inflater.getContext());
        return recipientView;
    }

    /** Shows the recipient that was looked up last. */
    @Override
    public void refresh() {
        IntraFIRecipientsDataContainer found = (IntraFIRecipientsDataContainer)
                DataManager.getInstance().containers.get(IntraFIRecipientsDataContainer.class.getName());
        IntraFIRecipientsDataContainer.Recipient recipient = found.recipients.get(0);
        recipientView.setText(recipient.nickName + " " + recipient.accountNumber);
    }

    /**
     * Runs the task behind a loading message; requestCode identifies its result.
     */
    public void executeWithLoading(RecipientLookupTask task, int messageResId, int requestCode) {
        task.execute(ProgressDialog.show(task.context, null, getString(messageResId), true), requestCode);
    }

    /**
     * Sends a recipient request; its answer refreshes this screen, an error shows its dialog.
     */
    public void sendRequest(IntraFIRecipientInfoObj request) {
        ThemeManager.getComponent(ServiceManager.class).send(request, this, null);
    }
}
