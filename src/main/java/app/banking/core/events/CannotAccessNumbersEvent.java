package app.banking.core.events;

/**
 * Posted on the event bus when the user says they cannot reach any of the listed out-of-band
 * phone numbers.
 */
public class CannotAccessNumbersEvent {
}
