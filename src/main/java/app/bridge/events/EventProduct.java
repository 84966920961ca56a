/*
 * Kinds of product an Event names in its product field.
 */
package app.bridge.events;

public enum EventProduct {
    UNSPECIFIED,
    NOT_RECOGNIZED,
    PLATFORM
}
