package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import com.app.core.content.ContentFragment;

/**
 * The multi-factor step where the user picks a number to get a code by text or call, or enters
 * a code from an authenticator app.
 */
public class MFAConfirmIdFragment extends ContentFragment {

    /** A row for one phone number. */
    public View inflateNumberRow() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /** The row for an authenticator-app code. */
    public View inflateTotpRow() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void setupContent() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
