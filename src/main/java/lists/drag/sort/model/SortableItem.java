package lists.drag.sort.model;

/**
 * An item of a list that the user orders by dragging.
 */
public class SortableItem {
    /** The account the item stands for; the quick balance order names its accounts by it. */
    public String acctIdentifier;
}
