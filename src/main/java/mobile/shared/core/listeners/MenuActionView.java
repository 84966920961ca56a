package mobile.shared.core.listeners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An action view of a menu item. A click is passed, with the view's id as the item id, to the
 * action listener.
 */
public class MenuActionView extends FrameLayout implements View.OnClickListener {

    public MenuActionListener actionListener;

    public MenuActionView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public MenuActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setActionListener(MenuActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (actionListener != null && isEnabled()) {
            actionListener.handleMenuItem(getId());
        }
    }
}
