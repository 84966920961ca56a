package app.banking.core.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.NavigationSectionAdapter;
import lib.mobile.core.ui.fragment.MoreOptionsFragment;
import mobile.shared.core.fragments.Refreshable;
import mobile.shared.core.navigation.ModuleType;

/**
 * The landing page of one navigation section (argument "MENU_GROUP", the section's key): the
 * section's items under its label. Tapping an item opens its module.
 */
public class LandingPageFragment extends Refreshable {

    public NavigationSectionAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<MoreOptionsFragment.SectionGroup> groups = new ArrayList<>();
        String menuGroup = getArguments() != null ? getArguments().getString("MENU_GROUP") : null;
        Item section = ModuleType.getInstance().findItem(menuGroup);
        if (section instanceof SectionItem) {
            groups.add(new MoreOptionsFragment.SectionGroup((SectionItem) section));
        }
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new NavigationSectionAdapter(groups, true);
        list.setAdapter(adapter);
        return list;
    }

    /** Shows the items again, e.g. with new badge counts. */
    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
