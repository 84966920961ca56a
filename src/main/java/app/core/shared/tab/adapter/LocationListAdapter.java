package app.core.shared.tab.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.banking.bankinglibrary.R;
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

    /** A row shows the location's name. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(getItem(position).getName());
        row.setBackgroundColor(position == highlightedPosition
                ? ContextCompat.getColor(getContext(), R.color.location_highlight) : Color.TRANSPARENT);
        return row;
    }
}
