/*
 * Checked failure from a bridge; BridgeHost answers it with a failure result.
 */
package app.bridge.core;

public class BridgeException extends Exception {
    public BridgeException(String s) {
        super(s);
    }
    public BridgeException(String s, Throwable th) {
        super(s,th);
    }
}
