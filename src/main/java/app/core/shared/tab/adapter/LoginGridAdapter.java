/*
 * Supplies one button per feature entry for a grid, reusing a recycled Button when the grid hands
 * one back. The entry list is held by reference, so the count and items follow any later change to
 * it. A tap sends only the button's position to the dispatcher, not the entry.
 */
package app.core.shared.tab.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

import app.core.shared.tab.components.slider.GridDispatcher;
import mobile.shared.core.navigation.FeatureEntry;

/**
 * Adapter of the login grid: one button per feature entry, labelled with the entry's label. A
 * tap goes to the dispatcher with the button's position.
 */
public class LoginGridAdapter extends BaseAdapter {

    public final GridDispatcher dispatcher;
    public final List<FeatureEntry> entries;

    public LoginGridAdapter(GridDispatcher dispatcher, List<FeatureEntry> entries) {
        this.dispatcher = dispatcher;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public FeatureEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Button button = convertView instanceof Button
                ? (Button) convertView
                : new Button(parent.getContext());
        String label = String.valueOf(entries.get(position).getLabel());
        button.setText(label);
        // The content description matches the text, so accessibility services read the same label.
        button.setContentDescription(label);
        // A fresh listener is set on every bind, so a recycled button reports its current position
        // rather than the one it was first made for.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatcher.dispatchClick(position);
            }
        });
        return button;
    }
}
