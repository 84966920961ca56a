package mobile.shared.core.listeners;

import android.view.KeyEvent;

/**
 * Receives the key events of a window (an activity does).
 */
public interface KeyEventListener {

    boolean dispatchKeyEvent(KeyEvent event);
}
