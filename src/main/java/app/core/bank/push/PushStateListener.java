package app.core.bank.push;

/**
 * Holds the current push notification state of the settings screen.
 */
public class PushStateListener {

    public int currentState;
}
