package com.banking.bankinglibrary.activities.fragment;

import android.app.ProgressDialog;

import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;

import app.core.common.services.ServiceManager;
import app.lib.tasks.loading.RecipientLookupTask;
import app.theme.ThemeManager;
import mobile.shared.core.fragments.Refreshable;

/**
 * Creates or edits a recurring transfer.
 */
public class SRTEditSubscriptionFragment extends Refreshable {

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
