package lists.drag.sort.model;

/**
 * An item of a list that the user orders by dragging.
 */
public class SortableItem {
}
