package app.core.shared.tab.components.slider.contract;

import android.app.Activity;

import app.core.shared.listener.GridClickListener;

/**
 * A view placed in the login slider. It builds its content in {@link #initialize}.
 */
public interface SliderElement {

    void setGridClickListener(GridClickListener gridClickListener);

    void initialize(int stateInd, Activity activity);
}
