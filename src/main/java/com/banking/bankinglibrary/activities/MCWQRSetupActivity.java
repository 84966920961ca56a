/*
 * Shows the mobile cash amount and account kept in the user session and opens the QR code reader.
 * When the reader returns RESULT_OK, the interactionId and atmId it sends back are joined with the
 * session's MCW_ACCOUNT and MCW_AMOUNT into a JSON body, which is posted to "mcw/withdrawals". The
 * answer to that post replaces the on-screen message. A read that is not OK is told apart only by
 * which event extra the returned intent carries.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.UserSession;

/**
 * The mobile cash QR setup screen, which the mobile cash screen and the QR code reader return to.
 * It shows the saved withdrawal and opens the reader; the ATM code read there completes the
 * withdrawal at the bank.
 */
public class MCWQRSetupActivity extends IFSActivityController {

    /**
     * Request code that links the reader's result back to onActivityResult.
     */
    public static final int REQUEST_SCAN = 1;

    public TextView message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpBottomNavigation(R.layout.mcw_qr_setup_activity, null, false);
        actionBarWrapper.setTitle(R.string.mcw_qr_setup_title);
        setLogoutButtonVisibility(View.VISIBLE);
        message = findViewById(R.id.mcw_setup_message);
        // The amount is formatted with AppUtils.formatAmount, and the account is shown as stored
        // in the session.
        message.setText(getString(R.string.mcw_setup_message,
                AppUtils.formatAmount(UserSession.getValue("MCW_AMOUNT")), UserSession.getValue("MCW_ACCOUNT")));
        findViewById(R.id.mcw_scan).setOnClickListener(
                v -> startActivityForResult(new Intent(this, MCWQRCodeCaptureActivity.class), REQUEST_SCAN));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are ignored, as are results with no intent, because every
        // branch below reads extras from data.
        if (requestCode != REQUEST_SCAN || data == null) {
            return;
        }
        // A result that is not OK changes the message only when one of the three event extras is
        // present, and they are checked in order; any other result leaves the earlier message.
        if (resultCode == RESULT_OK) {
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("account", UserSession.getValue("MCW_ACCOUNT"));
            withdrawal.addProperty("amount", UserSession.getValue("MCW_AMOUNT"));
            withdrawal.addProperty("interactionId", data.getStringExtra("interactionId"));
            withdrawal.addProperty("atmId", data.getStringExtra("atmId"));
            // answer.obj is taken as the response body, a JSON string, and a null obj means the
            // withdrawal failed.
            ThemeManager.getComponent(ServiceManager.class).post("mcw/withdrawals", withdrawal.toString(), answer -> {
                if (answer.obj == null) {
                    message.setText(R.string.mcw_withdrawal_failed);
                    return true;
                }
                JsonObject body = JsonParser.parseString((String) answer.obj).getAsJsonObject();
                // A success shows the atmId the bank echoes back; any other status shows
                // error.errorMessage from the same body.
                message.setText(answer.arg1 == ServiceManager.SUCCESS
                        ? getString(R.string.mcw_withdrawal_ready, body.get("atmId").getAsString())
                        : body.getAsJsonObject("error").get("errorMessage").getAsString());
                return true;
            });
        } else if (data.hasExtra("DOUBLE_SCAN_ERROR_EVENT")) {
            message.setText(R.string.mcw_double_scan_error);
        } else if (data.hasExtra("LOCAL_TIMEOUT_EVENT")) {
            message.setText(R.string.mcw_scan_timed_out);
        } else if (data.hasExtra("LOCAL_READER_ERROR_EVENT")) {
            message.setText(R.string.mcw_reader_error);
        }
    }
}
