/*
 * Routes the "getContacts" request to a contact search that waits on the READ_CONTACTS permission.
 * handle wraps the request, sink and context in a PendingSearch. It then starts the permission
 * activity with that PendingSearch attached through a RestrictedExecutor, so no search runs inside
 * handle itself. The bridge keeps one ContactReader, which search tasks create on first use.
 */
package app.bridge.contacts;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zenrador.digitalpayments.sdk.core.AcquirePermissionActivity;
import com.zenrador.digitalpayments.sdk.core.RestrictedExecutor;

import app.bridge.core.Bridge;
import app.bridge.core.BridgeRequest;
import app.bridge.core.PendingRequest;
import app.bridge.core.ResponseSink;

public class ContactsBridge extends Bridge {
    public ContactReader contactsReader;

    /**
     * A contact search waiting for the contacts permission; it keeps the context the search runs
     * with.
     */
    public static class PendingSearch extends PendingRequest {
        public final ContactsBridge contactsBridge;
        public final Context context;

        public PendingSearch(ContactsBridge contactsBridge, BridgeRequest request, ResponseSink sink, Context context) {
            super(contactsBridge, request, sink);
            this.contactsBridge = contactsBridge;
            this.context = context;
        }
    }

    @Override
    public void handle(BridgeRequest request, ResponseSink responseSink, Context context) {
        // Only "getContacts" is handled; any other method returns without sending a response.
        switch (request.method) {
            case "getContacts":
                PendingRequest pendingRequest = new PendingSearch(this, request, responseSink, context);
                // request the contacts permission through the permission activity
                Intent intent = new Intent(context, AcquirePermissionActivity.class);
                // NEW_TASK is required because BridgeHost passes the application context, and a
                // non-activity context cannot start an activity without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("permissionId", Manifest.permission.READ_CONTACTS);
                // new Handler() binds to the calling thread's looper; BridgeHost calls handle from
                // a runnable posted to the WebView.
                intent.putExtra("PERMISSION_RESULT_RECEIVER", new RestrictedExecutor(new Handler(), pendingRequest));
                context.startActivity(intent);
                break;

        }
    }
}
