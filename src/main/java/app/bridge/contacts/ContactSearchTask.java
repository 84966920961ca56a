/*
 * Runs one contact search for a bridge request and sends the outcome to the response sink. run
 * creates the ContactReader on the shared ContactsBridge on first use and passes it the request's
 * searchString. It then wraps the reply or the error in a BridgeResult.
 */
package app.bridge.contacts;

import android.content.Context;

import app.bridge.core.Bridge;
import app.bridge.core.BridgeError;
import app.bridge.core.BridgeException;
import app.bridge.core.BridgeRequest;
import app.bridge.core.BridgeResult;
import app.bridge.core.ErrorCode;
import app.bridge.core.ResponseSender;
import app.bridge.core.ResponseSink;

import org.json.JSONObject;

public class ContactSearchTask implements Runnable {
    public final ContactsBridge contactsBridge;
    public final BridgeRequest request;
    public final Context context;
    public final Bridge bridge;
    public final ResponseSink sink;

    public ContactSearchTask(ContactsBridge contactsBridge, final BridgeRequest request,final Context context, Bridge bridge, ResponseSink sink) {
        this.contactsBridge = contactsBridge;
        this.request = request;
        this.context = context;
        this.bridge = bridge;
        this.sink = sink;
    }

    @Override
    public void run() {
        // The reader is created once and kept on the bridge, so later searches reuse it.
        if (contactsBridge.contactsReader == null) {
            contactsBridge.contactsReader = new ContactReader();
        }

        // The sink must be a ResponseSender, since the result is sent through a cast after the try
        // block.
        BridgeResult result = null;

        try {
            // A missing searchString parameter gives null, which lists all contacts.
            JSONObject contactResult = contactsBridge.contactsReader.searchContacts(request.params.get("searchString"), context);
            result = new BridgeResult(bridge, request.callback, contactResult, null, request.callbackKey, true, null);
        } catch (BridgeException be) {
            // Only BridgeException is caught; the failure result carries BRIDGE_EXECUTION_FAILED
            // with the exception's message.
            BridgeError error = BridgeError.create(ErrorCode.BRIDGE_EXECUTION_FAILED, be.getMessage());
            result = new BridgeResult(bridge, request.callback, null, null, request.callbackKey, false, error);
        }
        ((ResponseSender)sink).send(result);
    }
}
