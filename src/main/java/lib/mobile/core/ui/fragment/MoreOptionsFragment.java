package lib.mobile.core.ui.fragment;

import android.graphics.drawable.Drawable;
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

import app.core.shared.ui.DialogManager;
import app.ui.adapters.NavigationSectionAdapter;
import app.widget.expandable.models.ExpandableGroup;
import mobile.shared.core.navigation.ModuleType;

/**
 * The list of the More screen: every navigation section with its items, all expanded. Tapping
 * an item opens its module.
 */
public class MoreOptionsFragment extends DialogManager {

    public NavigationSectionAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<SectionGroup> groups = new ArrayList<>();
        for (SectionItem section : sections()) {
            groups.add(new SectionGroup(section));
        }
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new NavigationSectionAdapter(groups, true);
        list.setAdapter(adapter);
        return list;
    }

    /** The sections the list shows: all of them. */
    protected List<SectionItem> sections() {
        return ModuleType.getInstance().getSections();
    }

    /** Shows the items again, e.g. with new badge counts. */
    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A navigation section as a group of the list: its label and icon head its items.
     */
    public static class SectionGroup implements ExpandableGroup<Item> {

        public final SectionItem section;

        public SectionGroup(SectionItem section) {
            this.section = section;
        }

        @Override
        public String getTitle() {
            return section.fetchLabel();
        }

        @Override
        public int getItemCount() {
            return getItems().size();
        }

        @Override
        public Drawable getIcon() {
            return section.fetchIcon();
        }

        @Override
        public List<Item> getItems() {
            return section.getItems();
        }
    }
}
