// Stands in for the sticky list headers library (se.emilsjolander:stickylistheaders), which the build does not serve.
package se.emilsjolander.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter whose items are grouped under section headers.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    /** Items with the same header id share one header. */
    long getHeaderId(int position);
}
