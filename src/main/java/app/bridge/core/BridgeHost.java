/*
 * Receives JSON messages from page script through postMessage and dispatches each one by name to a
 * registered bridge. The constructor registers the event bridge and the contacts bridge and builds
 * one ResponseSender that all replies go through. Each message is handled on the WebView's thread,
 * and the current page's host must exactly equal one of allowedHosts, or the message is dropped
 * with no reply. Unknown bridge names, malformed requests and a thrown BridgeException all end in
 * sendFailure.
 */
package app.bridge.core;

import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.bridge.contacts.ContactsBridge;
import app.bridge.events.DefaultEventListener;
import app.bridge.events.EventListener;

import java.util.HashMap;
import java.util.Map;

public class BridgeHost {
    public final WebView webView;
    public final ResponseSender responder;
    public final EventBridge eventBridge;
    public EventListener handler;
    public final Context context;
    public final String[] allowedHosts;

    public final Map<String, Bridge> bridges;

    public BridgeHost(Context context, WebView webView, String[] allowedHosts, EventListener handler) {
        this.handler = handler;
        // The application context is stored, and it is the context that every bridge receives.
        this.context = context.getApplicationContext();
        this.webView = webView;
        // A null listener is replaced, so ResponseSender and EventBridge always get a listener.
        if (this.handler == null) {
            this.handler = new DefaultEventListener();
        }
        this.responder = new ResponseSender(webView, this.handler);
        this.bridges = new HashMap<>();
        eventBridge = new EventBridge(this.handler);
        this.bridges.put("deviceWebEventBridge", eventBridge);
        this.bridges.put("deviceContactBridge", new ContactsBridge());
        this.allowedHosts = allowedHosts;
    }

    @JavascriptInterface
    public void postMessage(final String message) {

        // JavaScript interface calls arrive on a background thread, and getUrl has to run on the
        // WebView's thread, so the work is posted.
        webView.post(new Runnable() {
            @Override
            public void run() {
                String url = webView.getUrl();
                // allow bridging only for allowed domains
                Uri uri = url != null ? Uri.parse(url) : Uri.EMPTY;
                String host = uri.getHost();
                boolean allowedHost = false;
                for (String trustedHost : allowedHosts) {
                    // Matching is exact string equality, so a subdomain of an allowed host does
                    // not match. A page with no URL has a null host and never matches.
                    if (trustedHost.equals(host)) {
                        allowedHost = true;
                        break;
                    }
                }
                if (allowedHost) {
                    BridgeRequest request = new BridgeRequest(message);
                    // A malformed request has a null bridge name, which the map holds no entry
                    // for, so it ends here.
                    if (!bridges.containsKey(request.bridge) || bridges.get(request.bridge) == null) {
                        sendFailure(BridgeHost.this, request);
                    } else {
                        Bridge bridge = bridges.get(request.bridge);
                        try {
                            bridge.handle(request, responder, context);
                        } catch (BridgeException e) {
                            sendFailure(BridgeHost.this, request);
                        }
                    }
                }
            }
        });
    }

    public static void sendFailure(final BridgeHost bridgeHost, final BridgeRequest request) {
        // A failure reply always names the event bridge and uses the error code's name as its
        // message.
        BridgeError resultError = BridgeError.create(ErrorCode.BRIDGE_REQUEST_PROCESSING_FAILED, ErrorCode.BRIDGE_REQUEST_PROCESSING_FAILED.toString());
        BridgeResult nativeResponse = new BridgeResult(bridgeHost.eventBridge, request.callback, null, null, request.callbackKey, false, resultError);
        bridgeHost.responder.send(nativeResponse);
    }
}
