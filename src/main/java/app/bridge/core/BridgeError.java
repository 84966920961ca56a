/*
 * Error value carried in a BridgeResult: severity, code and message. create fixes severity at
 * ERROR, and toString joins the three with pipes, e.g. "ERROR|BRIDGE_EXECUTION_FAILED|msg".
 */
package app.bridge.core;

public class BridgeError {
    public final Severity severity;
    public final ErrorCode error;
    public final String message;

    public BridgeError(final Severity severity, final ErrorCode error,
                       final String message) {
        this.severity = severity;
        this.error = error;
        this.message = message;
    }

    public static BridgeError create(final ErrorCode error, final String message) {
        return new BridgeError(Severity.ERROR, error, message);
    }

    @Override
    public String toString() {
        return String.format("%s|%s|%s", severity, error, message);
    }
}
