package app.checkdeposit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;

import java.util.ArrayList;
import java.util.List;

import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import shared.core.app.base.BaseFragment;

/**
 * The bill pay "Pay" tab: the stored payees to pay, one of which is chosen.
 */
public class PayBillFragment extends BaseFragment implements BillPayActivity.Refreshable,
        BillPayActivity.PayeeSelectionHandler, BillPayActivity.PayeeRequestHandler {

    /** The id of the chosen payee, or null. */
    public String selectedPayeeId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BillPayActivity) {
            ((BillPayActivity) context).payeeSelectionHandler = this;
            ((BillPayActivity) context).payeeRequestHandler = this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, row, position, id) ->
                selectedPayeeId = BillPayExistingPayeeFragment.storedPayees().get(position).payeeId);
        return view;
    }

    /**
     * Shows the payees with the chosen one checked. A payee fetched again by sendRequest takes
     * the place of the stored one with its id.
     */
    @Override
    public void refresh() {
        List<PayeeDataContainer.Payee> payees = BillPayExistingPayeeFragment.storedPayees();
        PayeeDataContainer.Payee fetched = (PayeeDataContainer.Payee) DataManager.getInstance().containers
                .remove(PayeeDataContainer.Payee.class.getName());
        if (fetched != null) {
            payees.replaceAll(payee -> payee.payeeId.equals(fetched.payeeId) ? fetched : payee);
            if (!payees.contains(fetched)) {
                payees.add(fetched);
            }
        }
        List<String> rows = new ArrayList<>();
        int checked = ListView.INVALID_POSITION;
        for (PayeeDataContainer.Payee payee : payees) {
            if (payee.payeeId.equals(selectedPayeeId)) {
                checked = rows.size();
            }
            rows.add(payee.name);
        }
        showRows(rows, android.R.layout.simple_list_item_single_choice);
        if (listView != null && checked != ListView.INVALID_POSITION) {
            listView.setItemChecked(checked, true);
        }
    }

    /**
     * Preselects the payee with the given id.
     */
    public void selectPayee(String payeeId) {
        selectedPayeeId = payeeId;
        refresh();
    }

    /**
     * Sends a payee request; its answer refreshes this tab, an error shows its dialog.
     */
    public void sendRequest(BillPayPayeeInfoObj request) {
        ThemeManager.getComponent(ServiceManager.class).send(request, this, null);
    }
}
