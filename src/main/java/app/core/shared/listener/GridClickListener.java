package app.core.shared.listener;

/**
 * Receives the index of the tapped button of a login grid.
 */
public interface GridClickListener {

    void onGridIndexChanged(int index);
}
