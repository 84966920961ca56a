package app.banking.core.ui.fragments;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem;

import java.util.Collections;
import java.util.List;

import lib.mobile.core.ui.fragment.MoreOptionsFragment;
import mobile.shared.core.navigation.ModuleType;

/**
 * The landing page of one navigation section (argument "MENU_GROUP", the section's key): the
 * section's items under its label. Tapping an item opens its module.
 */
public class LandingPageFragment extends MoreOptionsFragment {

    @Override
    protected List<SectionItem> sections() {
        String menuGroup = getArguments() != null ? getArguments().getString("MENU_GROUP") : null;
        Item section = ModuleType.getInstance().findItem(menuGroup);
        return section instanceof SectionItem
                ? Collections.singletonList((SectionItem) section) : Collections.<SectionItem>emptyList();
    }
}
