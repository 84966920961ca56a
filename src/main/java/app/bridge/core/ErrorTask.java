/*
 * Sends a warning-level failure result for a request, with the error code's name as the message.
 * The sink must be a ResponseSender, because it is cast before sending.
 */
package app.bridge.core;

public final class ErrorTask implements Runnable {

    public final Bridge bridge;
    public final ErrorCode error;
    public final BridgeRequest request;
    public final ResponseSink sink;

    public ErrorTask(final ErrorCode error, final Bridge bridge, final BridgeRequest request, final ResponseSink sink) {
        this.error = error;
        this.bridge = bridge;
        this.request = request;
        this.sink = sink;
    }

    @Override
    public void run() {
        BridgeError subError;
        BridgeResult errorResult;

        subError = new BridgeError(Severity.WARNING, error, error.toString());
        errorResult = new BridgeResult(bridge, request.callback, null, null, request.callbackKey, false, subError);
        ((ResponseSender)sink).send(errorResult);
    }
}
