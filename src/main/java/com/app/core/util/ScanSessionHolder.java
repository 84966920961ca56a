package com.app.core.util;

/**
 * Holds the current scan session, if any.
 */
public class ScanSessionHolder {

    private ScanSession session;

    /**
     * @return the current session, or null when none is running
     */
    public ScanSession getSession() {
        return session;
    }

    /**
     * @param session the session that starts running, or null when it ends
     */
    public void setSession(ScanSession session) {
        this.session = session;
    }
}
