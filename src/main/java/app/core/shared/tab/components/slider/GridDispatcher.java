package app.core.shared.tab.components.slider;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.core.shared.listener.GridClickListener;
import app.core.shared.tab.adapter.LoginGridAdapter;
import mobile.shared.core.navigation.FeatureEntry;
import mobile.shared.core.navigation.FeatureType;

/**
 * Builds the adapters of the login grid and passes their button taps to {@link #clickListener}.
 * One instance is shared through {@link #instance}.
 */
public class GridDispatcher {

    /** Adapter kind with a button for every feature entry. */
    public static final int ALL_ENTRIES = 1003;
    /** Adapter kind with a single button, for the first feature entry. */
    public static final int SINGLE_ENTRY = 1004;

    public static GridDispatcher instance;

    public final Context context;
    public GridClickListener clickListener;

    public GridDispatcher(Context context) {
        this.context = context;
    }

    public LoginGridAdapter createAdapter(int kind) {
        List<FeatureEntry> entries = new ArrayList<>(FeatureType.getInstance().getEntries());
        if (kind == SINGLE_ENTRY && entries.size() > 1) {
            entries = entries.subList(0, 1);
        }
        return new LoginGridAdapter(this, entries);
    }

    /** Passes a tap on the button at the given index to the current listener, if any. */
    public void dispatchClick(int index) {
        if (clickListener != null) {
            clickListener.onGridIndexChanged(index);
        }
    }
}
