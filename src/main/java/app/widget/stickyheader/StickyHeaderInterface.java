package app.widget.stickyheader;

import android.view.View;

/**
 * An adapter whose list has section headers that stick to the top while their section scrolls.
 */
public interface StickyHeaderInterface {

    /** The position of the header of the section that holds itemPosition. */
    int findHeaderPosition(int itemPosition);

    /** The layout the header at headerPosition is drawn with. */
    int getHeaderLayoutId(int headerPosition);

    /** Fills a header view with the header at headerPosition. */
    void bindHeader(View header, int headerPosition);

    boolean isHeader(int itemPosition);
}
