package app.widget.expandable.models;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * One group of an {@link app.widget.expandable.ExpandableAdapter}: a header row (title and icon)
 * followed by its child rows.
 *
 * @param <T> the type of the child items
 */
public interface ExpandableGroup<T> {

    String getTitle();

    int getItemCount();

    Drawable getIcon();

    List<T> getItems();
}
