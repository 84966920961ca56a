package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.OOBHighRiskDataContainer;
import com.banking.bankinglibrary.model.request.beans.OOBStatusInfoObj;

import app.banking.core.oob.OobErrorType;
import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;

/**
 * Screen that waits for the out-of-band verification started by ApprovalOOBActivity. It is
 * started with the contact's number, protocol, contact id and country code, the transaction id,
 * the state handle and the title as extras, and its result goes to ApprovalOOBActivity's caller.
 * It asks the bank every {@link #POLL_INTERVAL_MILLIS} whether the user has confirmed.
 */
public class P2POOBPollingActivity extends IFSActivityController {

    public static final long POLL_INTERVAL_MILLIS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable poll = () -> ThemeManager.getComponent(ServiceManager.class)
            .send(new OOBStatusInfoObj(getIntent().getStringExtra("trnxid_key")), this::onStatus);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitle(getIntent().getStringExtra(getString(R.string.title_id)));
        setUpBottomNavigation(R.layout.p2p_oob_polling_activity, new int[0], false);
        int message = "SMS".equals(getIntent().getStringExtra("oob_protocol_key")) ? R.string.oob_polling_text : R.string.oob_polling_call;
        ((TextView) findViewById(R.id.oob_polling_message)).setText(getString(message, getIntent().getStringExtra("oob_phone_number_key")));
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(poll);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(poll);
    }

    /** A confirmed step ends with success, a failed request with the service error; else it asks again. */
    private boolean onStatus(Message message) {
        Intent result = new Intent().putExtra("trnxid_key", getIntent().getStringExtra("trnxid_key"))
                .putExtra("state_handle_key", getIntent().getStringExtra("state_handle_key"));
        if (message.arg1 != ServiceManager.SUCCESS) {
            setResult(RESULT_OK, result.putExtra("oob_success_key", false).putExtra("oob_error_type_key", OobErrorType.OOB_SERVICE_ERROR));
            finish();
        } else if (((OOBHighRiskDataContainer) DataManager.getInstance().containers.get(OOBHighRiskDataContainer.class.getName())).confirmed) {
            setResult(RESULT_OK, result.putExtra("oob_success_key", true));
            finish();
        } else if (!isPaused) {
            handler.postDelayed(poll, POLL_INTERVAL_MILLIS);
        }
        return true;
    }
}
