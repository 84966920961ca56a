package app.transfer.tinchooser;

import android.view.View;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

/**
 * Reports the account of a tapped row to the adapter's account delegate.
 */
public class AccountClickListener implements View.OnClickListener {
    public final TinAccountChooserAdapter adapter;
    public final Account account;

    public AccountClickListener(TinAccountChooserAdapter adapter, Account account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        adapter.getAccountDelegate().onAccountSelected(account);
    }
}
