/*
 * Shows the check deposit history as text rows, and a tapped row opens that deposit's front and
 * back check images. Creating the view wires the empty view and row taps, then calls refresh.
 * Refresh reads the history container cached in DataManager. If that container is absent, refresh
 * sends the history request through ServiceManager with this fragment as the screen, and a
 * successful answer calls refresh again to draw the rows.
 */
package app.core.common.screens.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.RDCHistoryDetailActivity;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCTransactionDataContainer;
import com.banking.bankinglibrary.model.request.beans.RDCTransactionInfoObj;

import java.util.ArrayList;
import java.util.List;

import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.fragments.Refreshable;
import mobile.shared.core.utils.AppUtils;

/**
 * The deposit history tab of the check deposit screen: the deposits the bank holds, one a row.
 * A row opens the deposit's detail with both sides of its check.
 */
public class CheckHistoryFragment extends Refreshable {

    /**
     * Kept in the same order as the drawn rows, so a click position picks the matching deposit.
     */
    public List<RDCTransactionDataContainer.Deposit> deposits = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.check_history_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = view.findViewById(R.id.check_history_list);
        // ListView shows this view while it has no adapter or an empty one, which covers the time
        // before the history arrives and a history with no deposits.
        list.setEmptyView(view.findViewById(R.id.check_history_empty));
        // Position indexes deposits directly; this holds because rows are built one per deposit
        // from the same list.
        list.setOnItemClickListener((parent, row, position, id) -> startActivity(
                new Intent(getActivity(), RDCHistoryDetailActivity.class)
                        .putExtra("KEY_CHECK_IMAGE", deposits.get(position).frontImage)
                        .putExtra("KEY_CHECK_BACK_IMAGE", deposits.get(position).backImage)));
        refresh();
    }

    /** Loads the deposit history again, so a new deposit shows up. */
    public void refreshHistory() {
        // Delegates to refresh, which sends a request only when DataManager holds no history
        // container; otherwise it redraws the cached one.
        refresh();
    }

    /** Shows the cached history; without one, it is asked for and shown when it arrives. */
    @Override
    public void refresh() {
        RDCTransactionDataContainer history = (RDCTransactionDataContainer) DataManager.getInstance()
                .containers.get(RDCTransactionDataContainer.class.getName());
        if (history == null) {
            // No loading dialog is passed. On success ServiceManager stores the answer in
            // DataManager and calls refresh, which then takes the drawing branch.
            ThemeManager.getComponent(ServiceManager.class).send(new RDCTransactionInfoObj(), this, null);
        } else if (getView() != null) {
            // A null deposit list becomes an empty one, so the loop and row taps work and the
            // empty view shows.
            deposits = history.deposits != null ? history.deposits : new ArrayList<>();
            List<String> rows = new ArrayList<>();
            for (RDCTransactionDataContainer.Deposit deposit : deposits) {
                rows.add(AppUtils.formatString(R.string.rdc_history_row, deposit.date,
                        AppUtils.formatAmount(deposit.amount), deposit.accountName, deposit.depositStatus));
            }
            ListView list = getView().findViewById(R.id.check_history_list);
            list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        }
    }
}
