/*
 * Delivers bridge results to the page by loading each result's url in the WebView. A failed result
 * first raises an INTERNAL_ERROR event carrying the result's error to the listener, so the host
 * app also sees the failures the page receives.
 */
package app.bridge.core;

import android.webkit.WebView;

import app.bridge.events.Event;
import app.bridge.events.EventListener;
import app.bridge.events.EventProduct;
import app.bridge.events.EventType;

import java.util.HashMap;

public class ResponseSender implements ResponseSink{
    public final WebView webView;
    public EventListener listener;

    public ResponseSender(WebView webView, EventListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    public void send(BridgeResult result) {
        // response for a request raises internal error event in client api which has error
        if (!result.success && listener != null) {
            HashMap<String, String> errorParams = new HashMap<>();
            Event e = new Event("INTERNAL_ERROR", EventType.ERROR, EventProduct.PLATFORM, result.error, errorParams);
            listener.onEvent(e);
        }
        // Posting moves the load onto the WebView's thread, whatever thread calls send.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(result.url);
            }
        });
    }
}
