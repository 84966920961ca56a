package com.banking.bankinglibrary.events;

import java.io.Serializable;

/**
 * Posted on the app's event bus when an out-of-band confirmation dialog is confirmed; {@code action}
 * says what the screen should do next.
 */
public class OOBDialogConfirmationEvent implements Serializable {

    private final int action;

    public OOBDialogConfirmationEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
