package mobile.shared.core.utils;

/**
 * The session state object that all controller screens share
 * (IFSActivityController.sessionState).
 */
public class SessionState {
}
