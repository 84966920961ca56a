package app.core.bank.events;

/**
 * Posted on the app's event bus when quick balance has been turned off.
 */
public class QuickBalanceDisabledEvent {
}
