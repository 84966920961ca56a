package app.lib.core.utils;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lib.mobile.core.util.KeyboardStateWatcher;

/**
 * Tells its listeners when the soft keyboard becomes visible or hidden, as seen by a
 * {@link KeyboardStateWatcher} on the given root view.
 */
public class KeyboardVisibilityObserver implements KeyboardStateWatcher.Listener {

    /**
     * Told once per change of the keyboard visibility.
     */
    public interface KeyboardVisibilityListener {

        void onKeyboardShown();

        /**
         * @param keyboardSize the height the keyboard had while it was visible
         */
        void onKeyboardHidden(int keyboardSize);
    }

    public final List<KeyboardVisibilityListener> listeners = new ArrayList<>();

    private int keyboardSize;

    public KeyboardVisibilityObserver(View rootView) {
        new KeyboardStateWatcher(rootView).listeners.add(this);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        keyboardSize = keyboardHeight;
        for (KeyboardVisibilityListener listener : new ArrayList<>(listeners)) {
            listener.onKeyboardShown();
        }
    }

    @Override
    public void onKeyboardHidden() {
        for (KeyboardVisibilityListener listener : new ArrayList<>(listeners)) {
            listener.onKeyboardHidden(keyboardSize);
        }
    }
}
