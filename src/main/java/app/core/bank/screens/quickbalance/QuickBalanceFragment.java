/*
 * Builds a plain list view when the view is created and fills it once the Quick Balance accounts
 * call answers. On success each account becomes one row, shown through its toString by the default
 * ArrayAdapter row. On error a single row holds the unavailable message.
 */
package app.core.bank.screens.quickbalance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;

import java.util.ArrayList;
import java.util.List;

import app.core.bank.helpers.QuickBalanceService;
import app.core.common.services.ServiceManager;

/**
 * The quick balance glance shown before sign-in: the balances of this device's Quick Balance
 * accounts, as the bank gives them.
 */
public class QuickBalanceFragment extends Fragment {

    public ListView accountList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        accountList = new ListView(inflater.getContext());
        QuickBalanceService.getInstance().loadAccounts(message -> {
            // The answer arrives later on the main thread, and getContext is null once the
            // fragment is detached, so a late answer is dropped instead of reaching a gone screen.
            if (getContext() != null) {
                List<Object> rows = new ArrayList<>();
                if (message.arg1 == ServiceManager.SUCCESS) {
                    rows.addAll(QuickBalanceService.accounts(message));
                } else {
                    rows.add(getString(R.string.qb_unavailable));
                }
                accountList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
            }
            // True marks the message as handled, including when the answer was dropped.
            return true;
        });
        return accountList;
    }
}
