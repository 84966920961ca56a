package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;

import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.request.beans.PayeeInfoObj;

import java.util.ArrayList;
import java.util.List;

import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import shared.core.app.base.BaseFragment;

/**
 * Lists the existing payees that bill pay start-up stored, one row each. A payee deleted
 * elsewhere is dropped; when one is added, the payees are fetched again.
 */
public class BillPayExistingPayeeFragment extends BaseFragment implements BillPayActivity.PayeeDeleteListener,
        BillPayActivity.PayeeAddedListener {

    /** The stored payees (the list DataManager holds); empty before start-up stored any. */
    public static List<PayeeDataContainer.Payee> storedPayees() {
        PayeeDataContainer container = (PayeeDataContainer) DataManager.getInstance().containers
                .get(PayeeDataContainer.class.getName());
        return container != null && container.payees != null ? container.payees : new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BillPayActivity) {
            ((BillPayActivity) context).payeeDeleteListener = this;
            ((BillPayActivity) context).addPayeeListener(this);
        }
    }

    @Override
    public void onDetach() {
        if (getActivity() instanceof BillPayActivity) {
            ((BillPayActivity) getActivity()).removePayeeListener(this);
        }
        super.onDetach();
    }

    @Override
    public void refresh() {
        List<String> rows = new ArrayList<>();
        for (PayeeDataContainer.Payee payee : storedPayees()) {
            rows.add(payee.name);
        }
        showRows(rows, android.R.layout.simple_list_item_1);
    }

    /**
     * Called by the bill pay screen when the payee with the given id has been deleted.
     */
    public void onPayeeDeleted(String payeeId) {
        storedPayees().removeIf(payee -> payee.payeeId.equals(payeeId));
        refresh();
    }

    @Override
    public void onPayeeAdded() {
        ThemeManager.getComponent(ServiceManager.class).send(new PayeeInfoObj(), this, null);
    }
}
