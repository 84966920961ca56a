/*
 * Levels a BridgeError carries; the code here uses INFORMATION, WARNING and ERROR.
 */
package app.bridge.core;

public enum Severity {
    INFORMATION,
    WARNING,
    ERROR,
    ACTION_REQUEST
}
