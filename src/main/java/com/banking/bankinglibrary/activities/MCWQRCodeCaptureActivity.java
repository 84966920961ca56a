/*
 * Hosts the QR reader fragment with the screen kept on and returns the scan outcome to the caller
 * with setResult before finishing. While resumed it listens on the event bus. A decode returns
 * RESULT_OK with interactionId and atmId, unless the id matches the last one stored in
 * UserSession, which returns result 11 with DOUBLE_SCAN_ERROR_EVENT. A timeout or reader error
 * returns 11 with its own extra, and a scanner close returns RESULT_CANCELED. dialogOpen survives
 * recreation through the saved-instance bundle.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;

import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.UserSession;
import com.app.core.events.DecodeEvent;
import com.app.core.events.ReaderErrorEvent;
import com.app.core.events.ScannerCloseEvent;
import com.app.core.events.ScannerTimeoutEvent;
import com.squareup.otto.Subscribe;

/**
 * Activity to read a QR code.
 * @see IFSActivityController
 */
public class MCWQRCodeCaptureActivity extends IFSActivityController {
	private static final String KEY_DIALOG_OPEN = "LOCAL_DIALOG_OPEN";
    public boolean registered;
	/**
	 * Saved in onSaveInstanceState and restored in onCreate, so a recreated activity keeps the
	 * value. onDialogConfirmationEvent resets it to false.
	 */
	public boolean dialogOpen;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		actionBarWrapper.setTitle( R.string.mcw_qrcode_capture_screen_title);
        actionBarWrapper.setHomeEnabled(false);
		setLogoutButtonVisibility(View.VISIBLE);

		dialogOpen=false;
        registered=false;
		// A fresh launch has no bundle and keeps false.
		if (savedInstanceState!=null)
			dialogOpen=savedInstanceState.getBoolean(KEY_DIALOG_OPEN);
		
		// Keeps the display awake while the camera waits for a code.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setUpBottomNavigation(R.layout.mcw_qrcode_capture_activity,new int[] { R.id.fragment_qrcode_reader }, false);
        Analytics2.startTracking(this);

	}

    @Override
    public void onPause() {
        // The registered flag keeps the bus register and unregister calls paired across pause
        // and resume.
        if(registered) {
            registered=false;
            AppUtils.getEventBus().unregister(this);
        }
        Analytics2.stopTracking();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration lasts only while resumed, so bus events that arrive while paused do not
        // reach this activity.
        if(!registered) {
            AppUtils.getEventBus().register(this);
            registered=true;
        }
    }

    @Subscribe
    public void onQRCodeScannerCloseEvent(ScannerCloseEvent event) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Subscribe
    public void onQRCodeScannerTimeoutEvent(ScannerTimeoutEvent event) {
        Intent intent = new Intent();
        intent.putExtra("LOCAL_TIMEOUT_EVENT", true);
        setResult(11, intent);
        finish();
    }

    @Subscribe
    public void onQRCodeReaderErrorEvent(ReaderErrorEvent event) {
        Intent intent = new Intent();
        // The extra carries the enum constant's name as a string.
        intent.putExtra("LOCAL_READER_ERROR_EVENT", event.errorType.name());
        setResult(11, intent);
        finish();
    }

    @Subscribe
	public void onDialogConfirmationEvent(DialogConfirmationEvent event){
		dialogOpen=false;
        // Finishes without calling setResult, so the caller gets the default cancelled result.
        finish();
	}
	
	@Subscribe
	public void onHandleDecodeEvent(DecodeEvent event)
	{
        // Vibrates for 200 milliseconds to confirm the read.
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        v.vibrate(200L);
        String lastUsedInteractionId=UserSession.getValue("LastUsedInteractionId");
	    // The stored id changes only after a successful scan. Scanning id "A" twice in a row
	    // therefore returns the double-scan error the second time, while "B" after "A" succeeds
	    // and stores "B".
	    if (lastUsedInteractionId!=null && lastUsedInteractionId.equals(event.interactionId)) {
            Intent intent=new Intent();
            intent.putExtra("DOUBLE_SCAN_ERROR_EVENT", Boolean.TRUE);
            setResult(11, intent);
            finish();
        } else {
            UserSession.setValue("LastUsedInteractionId", event.interactionId);
            Intent intent = new Intent();
            intent.putExtra("interactionId", event.interactionId);
            intent.putExtra("atmId", event.atmId);
            setResult(RESULT_OK, intent);
            finish();
        }
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_DIALOG_OPEN, dialogOpen);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Catch backbutton press
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			
			// Back returns to MCWQRSetupActivity without setting a result, and returning true
			// consumes the key.
			startActivity(new Intent(this,MCWQRSetupActivity.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
