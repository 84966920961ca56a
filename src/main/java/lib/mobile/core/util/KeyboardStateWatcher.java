package lib.mobile.core.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a root view's layout and tells its listeners when the soft keyboard opens or closes.
 * The keyboard counts as open while it covers more than 15% of the root view's height.
 */
public class KeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Told once per change of the keyboard state.
     */
    public interface Listener {

        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    public final List<Listener> listeners = new ArrayList<>();

    private final View rootView;
    private boolean keyboardShown;

    public KeyboardStateWatcher(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = rootView.getRootView().getHeight();
        int keyboardHeight = rootHeight - visible.bottom;

        if (!keyboardShown && keyboardHeight > rootHeight * 0.15) {
            keyboardShown = true;
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onKeyboardShown(keyboardHeight);
            }
        } else if (keyboardShown && keyboardHeight <= rootHeight * 0.15) {
            keyboardShown = false;
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onKeyboardHidden();
            }
        }
    }
}
