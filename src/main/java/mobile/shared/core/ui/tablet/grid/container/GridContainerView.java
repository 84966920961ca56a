package mobile.shared.core.ui.tablet.grid.container;

import android.content.Context;
import android.util.AttributeSet;

import com.banking.bankinglibrary.tab.components.slider.LoginGridContainer;

/**
 * The tablet grid of a controller screen: built like the sign-in grid, its buttons tell the
 * screen's grid click listener the tapped index.
 */
public class GridContainerView extends LoginGridContainer {

    public GridContainerView(Context context) {
        super(context);
    }

    public GridContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
