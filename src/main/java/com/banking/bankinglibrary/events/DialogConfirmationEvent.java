package com.banking.bankinglibrary.events;

import java.io.Serializable;

/**
 * Posted on the app's event bus when a confirmation dialog is closed. It is kept in the dialog's
 * arguments, so a recreated dialog still posts it.
 */
public class DialogConfirmationEvent implements Serializable {
}
