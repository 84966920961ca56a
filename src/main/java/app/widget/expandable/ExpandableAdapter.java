package app.widget.expandable;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.widget.expandable.holders.ChildViewHolder;
import app.widget.expandable.holders.GroupViewHolder;
import app.widget.expandable.models.ExpandableGroup;
import app.widget.expandable.models.ListPosition;

/**
 * A RecyclerView adapter over groups ({@link ExpandableGroup}): every group is a header row,
 * followed by its child rows while the group is expanded. Adapter positions passed to the bind
 * hooks are flat positions; {@link #expandableList} maps them to groups and children.
 */
public abstract class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int GROUP_VIEW_TYPE = 1;
    public static final int CHILD_VIEW_TYPE = 2;

    public final ExpandableList expandableList;

    /**
     * @param groups       the groups, each an {@link ExpandableGroup}
     * @param shouldExpand true to show every group expanded at the start
     */
    public ExpandableAdapter(List<?> groups, boolean shouldExpand) {
        expandableList = new ExpandableList(groups, shouldExpand);
    }

    public RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException("createGroupViewHolder is not overridden");
    }

    public RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException("createChildViewHolder is not overridden");
    }

    public void bindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup<?> group) {
    }

    public void bindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup<?> group, int childIndex) {
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return expandableList.getPosition(position).isGroup() ? GROUP_VIEW_TYPE : CHILD_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP_VIEW_TYPE) {
            RecyclerView.ViewHolder holder = createGroupViewHolder(parent, viewType);
            ((GroupViewHolder) holder).adapter = this;
            return holder;
        }
        return createChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListPosition listPosition = expandableList.getPosition(position);
        ExpandableGroup<?> group = expandableList.getGroup(listPosition);
        if (listPosition.isGroup()) {
            bindGroupViewHolder((GroupViewHolder) holder, position, group);
        } else {
            bindChildViewHolder((ChildViewHolder) holder, position, group, listPosition.childIndex);
        }
    }

    /**
     * Expands the holder's group when it is collapsed, else collapses it, and tells the holder.
     */
    public void toggleGroup(GroupViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int groupIndex = expandableList.getPosition(position).groupIndex;
        int count = expandableList.groups.get(groupIndex).getItemCount();
        if (expandableList.expanded[groupIndex]) {
            expandableList.expanded[groupIndex] = false;
            notifyItemRangeRemoved(position + 1, count);
            holder.collapse();
        } else {
            expandableList.expanded[groupIndex] = true;
            notifyItemRangeInserted(position + 1, count);
            holder.expand();
        }
    }

    /**
     * The groups and which of them are expanded, with the mapping from flat adapter positions.
     */
    public static class ExpandableList {

        public final List<ExpandableGroup<?>> groups = new ArrayList<>();
        public final boolean[] expanded;

        public ExpandableList(List<?> groups, boolean expandAll) {
            for (Object group : groups) {
                this.groups.add((ExpandableGroup<?>) group);
            }
            expanded = new boolean[this.groups.size()];
            for (int i = 0; i < expanded.length; i++) {
                expanded[i] = expandAll;
            }
        }

        private int rowCount(int groupIndex) {
            return 1 + (expanded[groupIndex] ? groups.get(groupIndex).getItemCount() : 0);
        }

        public int getVisibleItemCount() {
            int count = 0;
            for (int i = 0; i < groups.size(); i++) {
                count += rowCount(i);
            }
            return count;
        }

        /**
         * Maps a flat adapter position to its group and child index.
         */
        public ListPosition getPosition(int flatPosition) {
            int remaining = flatPosition;
            for (int i = 0; i < groups.size(); i++) {
                int rows = rowCount(i);
                if (remaining < rows) {
                    return new ListPosition(i, remaining - 1);
                }
                remaining -= rows;
            }
            throw new IndexOutOfBoundsException("position " + flatPosition);
        }

        public ExpandableGroup<?> getGroup(ListPosition position) {
            return groups.get(position.groupIndex);
        }
    }
}
