package mobile.shared.core.ui.tablet.grid.container;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import mobile.shared.core.listeners.ControllerListener;

/**
 * The tablet grid of a screen: a container whose child views are the grid's cells. Tapping a
 * cell tells the grid click listener its index.
 */
public class GridContainerView extends FrameLayout {

    public ControllerListener gridClickListener;
    /** The screen layout this grid belongs to. */
    public int layoutId;
    public Activity activity;

    public GridContainerView(Context context) {
        super(context);
    }

    public GridContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridClickListener(ControllerListener listener) {
        gridClickListener = listener;
    }

    /** Binds the grid to the screen and makes each cell report its index when tapped. */
    public void initialize(int layoutId, Activity activity) {
        this.layoutId = layoutId;
        this.activity = activity;
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (gridClickListener != null) {
                        gridClickListener.onGridIndexChanged(index);
                    }
                }
            });
        }
    }
}
