package app.widget.expandable.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.expandable.ExpandableAdapter;

/**
 * View holder of a group header row. A click on a clickable row expands or collapses the group
 * through the adapter, which then calls {@link #expand()} or {@link #collapse()}.
 */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** Set by the adapter that created this holder. */
    public ExpandableAdapter adapter;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (adapter != null) {
            adapter.toggleGroup(this);
        }
    }

    /** Called after the group opened. */
    public void expand() {
    }

    /** Called after the group closed. */
    public void collapse() {
    }
}
