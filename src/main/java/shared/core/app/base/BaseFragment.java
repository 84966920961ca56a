package shared.core.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import mobile.shared.core.fragments.Refreshable;

/**
 * Base of the bill pay fragments: a fragment the controller can register and drive.
 */
public abstract class BaseFragment extends Refreshable {

    /** The rows of a fragment that shows a list; null until its view is created. */
    public ListView listView;

    /** By default a bill pay fragment shows a list, filled through refresh(). */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        refresh();
        return listView;
    }

    /** Shows the rows in the list, each in the given row layout. */
    public void showRows(List<String> rows, int rowLayout) {
        if (listView != null) {
            listView.setAdapter(new ArrayAdapter<>(listView.getContext(), rowLayout, rows));
        }
    }
}
