package com.banking.bankinglibrary.services;

import android.app.IntentService;
import android.content.Intent;

/**
 * Runs the bill pay startup requests (a Parcelable list under "key_requests") on a background
 * thread.
 */
public class BillPayStartupService extends IntentService {

    public BillPayStartupService() {
        super("BillPayStartupService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
