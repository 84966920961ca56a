package app.core.shared.tab.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.banking.bankinglibrary.model.datacontainer.location.Location;

import java.util.List;

/**
 * The rows of the location list; the row at {@code highlightedPosition} is shown highlighted.
 */
public class LocationListAdapter extends ArrayAdapter<Location> {

    /** The highlighted row, or -1 for none. */
    public int highlightedPosition = -1;

    public LocationListAdapter(Context context, int resource, List<Location> locations) {
        super(context, resource, locations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
