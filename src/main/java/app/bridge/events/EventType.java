/*
 * Kinds of event an Event names in its type field.
 */
package app.bridge.events;

public enum EventType {
    UNSPECIFIED,
    NOT_RECOGNIZED,
    ERROR
}
