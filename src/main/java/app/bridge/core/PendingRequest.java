/*
 * Holds a request with its bridge and response sink, so the request can be carried out after
 * handle returns.
 */
package app.bridge.core;

public abstract class PendingRequest {

    public final BridgeRequest request;
    public final ResponseSink sink;
    public final Bridge bridge;

    public PendingRequest(final Bridge bridge, final BridgeRequest request, final ResponseSink sink) {
        this.bridge = bridge;
        this.request = request;
        this.sink = sink;
    }
}
