package app.widget.expandable.models;

/**
 * A row of an expandable list given as its group index and, for a child row, its index inside
 * the group. {@code childIndex} is -1 for the group's own header row.
 */
public class ListPosition {

    public final int groupIndex;
    public final int childIndex;

    public ListPosition(int groupIndex, int childIndex) {
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    public boolean isGroup() {
        return childIndex < 0;
    }
}
