/*
 * Marker for reply targets; senders cast it to ResponseSender to deliver results.
 */
package app.bridge.core;

public interface ResponseSink {
}
