/*
 * Asks the user for one runtime permission on behalf of a caller and reports the outcome as an
 * integer code through a ResultReceiver passed in the intent. The id is first checked against an
 * allowed list; an already granted permission answers at once, otherwise the system dialog
 * decides. Each answer ends the activity with no exit animation.
 */
package com.zenrador.digitalpayments.sdk.core;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.Arrays;

/**
 * Result codes sent to the receiver: 100 granted, 101 denied, 102 permanently denied,
 * 103 missing or unsupported permission id.
 */
public class AcquirePermissionActivity extends AppCompatActivity {
    /**
     * Only these three ids are accepted; any other string, or a missing permissionId extra, yields
     * 103.
     */
    public static final String[] permissions = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.SEND_SMS};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("PERMISSION_RESULT_RECEIVER");
        if (receiver != null) {
            String permissionId = null;
            Bundle params = getIntent().getExtras();
            if (params != null && params.containsKey("permissionId")) {
                permissionId = params.getString("permissionId");
            }
            if (permissionId == null || !Arrays.asList(permissions).contains(permissionId)) {
                finishWithResult(103);
            } else {
                // Without the permission the system dialog is shown; the result arrives in
                // onRequestPermissionsResult.
                if (ActivityCompat.checkSelfPermission(this, permissionId) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{permissionId}, 0);
                } else {
                    finishWithResult(100);
                }
            }
        }
    }

    /**
     * Empty arrays mean the request was interrupted; that counts as denied, not permanently.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first entry is examined, since onCreate requests exactly one permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            finishWithResult(100);
        } else if (permissions.length == 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            finishWithResult(101);
        } else {
            finishWithResult(102);
        }
    }

    /**
     * Reads the receiver from the intent again; every path that reaches here passed the non-null
     * receiver check in onCreate.
     */
    public final void finishWithResult(int result) {
        ResultReceiver callback = getIntent().getParcelableExtra("PERMISSION_RESULT_RECEIVER");
        callback.send(result, null);
        finish();
        // Passing 0 for both animations makes the activity close without a visible transition.
        overridePendingTransition(0, 0);
    }
}
