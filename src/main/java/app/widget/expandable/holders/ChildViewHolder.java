package app.widget.expandable.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a child row of an {@link app.widget.expandable.ExpandableAdapter}.
 */
public abstract class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
