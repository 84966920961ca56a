package app.core.common.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;

import app.checkdeposit.AccountSelectionDelegate;
import app.core.common.views.TinTitleBar;
import app.transfer.tinchooser.TinAccountChooserAdapter;
import app.transfer.tinchooser.TinSelectionDelegate;
import mobile.shared.core.data.DataManager;

/**
 * Taps on the TIN title bar of a screen: they let the user choose another TIN. The user's TINs are
 * listed with the accounts that can be deposited to; picking a TIN, or an account under it, makes
 * that TIN the selected one and shows it in the bar.
 */
public class TinTitleListener implements View.OnClickListener, TinSelectionDelegate, AccountSelectionDelegate {

    /** The account direction listed under each TIN: accounts money can go to. */
    public static final int DIRECTION_TO = 101;

    public final Activity activity;
    public View titleBar;
    public AlertDialog dialog;

    public TinTitleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TINAccountsDataContainer tins = DataManager.getInstance().tinAccounts;
        if (tins == null || tins.tinAccounts == null) {
            return;
        }
        titleBar = view;
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new TinAccountChooserAdapter(tins.tinAccounts, false, DIRECTION_TO, this, this));
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.tin_chooser_title).setView(list).show();
    }

    @Override
    public void onTinSelected(TINAccount tin) {
        TINAccountsDataContainer tins = DataManager.getInstance().tinAccounts;
        tins.selectedTINAccountForRDCIndex = tins.tinAccounts.indexOf(tin);
        new TinTitleBar(titleBar).setSelectedAccount(tin);
        dialog.dismiss();
    }

    @Override
    public void onAccountSelected(Account account) {
        for (TINAccount tin : DataManager.getInstance().tinAccounts.tinAccounts) {
            if (tin.getAccounts() != null && tin.getAccounts().contains(account)) {
                onTinSelected(tin);
                return;
            }
        }
    }
}
