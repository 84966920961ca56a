package app.lib.core.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Observes a root view's layout and tells its listeners when the soft keyboard becomes visible or
 * hidden. The keyboard counts as visible while it covers more than 15% of the root view's height.
 */
public class KeyboardVisibilityObserver implements ViewTreeObserver.OnGlobalLayoutListener {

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

    private final View rootView;
    private boolean keyboardVisible;
    private int keyboardSize;

    public KeyboardVisibilityObserver(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = rootView.getRootView().getHeight();
        int coveredHeight = rootHeight - visible.bottom;

        if (!keyboardVisible && coveredHeight > rootHeight * 0.15) {
            keyboardVisible = true;
            keyboardSize = coveredHeight;
            for (KeyboardVisibilityListener listener : new ArrayList<>(listeners)) {
                listener.onKeyboardShown();
            }
        } else if (keyboardVisible && coveredHeight <= rootHeight * 0.15) {
            keyboardVisible = false;
            for (KeyboardVisibilityListener listener : new ArrayList<>(listeners)) {
                listener.onKeyboardHidden(keyboardSize);
            }
        }
    }
}
