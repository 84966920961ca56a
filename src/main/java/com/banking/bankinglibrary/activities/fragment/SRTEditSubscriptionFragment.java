package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;

import app.lib.tasks.loading.RecipientLookupTask;
import mobile.shared.core.fragments.Refreshable;

/**
 * Creates or edits a recurring transfer.
 */
public class SRTEditSubscriptionFragment extends Refreshable {

    /**
     * Runs the task behind a loading message; requestCode identifies its result.
     */
    public void executeWithLoading(RecipientLookupTask task, int messageResId, int requestCode) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Sends a recipient request and shows its result.
     */
    public void sendRequest(IntraFIRecipientInfoObj request) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
