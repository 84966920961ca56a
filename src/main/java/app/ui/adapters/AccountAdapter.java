/*
 * Builds each picker row in code as a vertical layout of three text views and stores them in the
 * row's tag, so a recycled row is refilled without new views or lookups. The amount comes from
 * AccountLabelFormatter with the transfer-to direction, so a loan with a next payment shows that
 * payment.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.List;

import app.core.common.screens.TinTitleListener;
import app.util.AccountLabelFormatter;

/**
 * Rows of an account picker: the account's name, its number and, unless hidden, its amount in the
 * TextView with the given id.
 */
public class AccountAdapter extends ArrayAdapter<Account> {

    public final int amountViewId;
    public final boolean hideAmount;

    public AccountAdapter(Context context, int amountViewId, List<Account> accounts, boolean hideAmount) {
        // Resource 0 is passed because getView builds its own rows and never inflates a layout.
        super(context, 0, accounts);
        this.amountViewId = amountViewId;
        this.hideAmount = hideAmount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViews row;
        View view = convertView;
        if (view == null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            // Turns 12 dp into pixels: a density of 2.0 gives 24 px, and the cast truncates, so
            // 1.5 gives 18.
            int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            row = new RowViews();
            row.name = new TextView(getContext());
            row.number = new TextView(getContext());
            row.amount = new TextView(getContext());
            row.amount.setId(amountViewId);
            layout.addView(row.name);
            layout.addView(row.number);
            layout.addView(row.amount);
            // The else branch casts this tag back, so any convertView passed in must be a row made
            // here.
            layout.setTag(row);
            view = layout;
        } else {
            row = (RowViews) view.getTag();
        }

        Account account = getItem(position);
        String name = account.getNickName();
        // A null or empty nickname falls back to the description.
        if (TextUtils.isEmpty(name)) {
            name = account.getDescription();
        }
        row.name.setText(name);
        row.number.setText(account.getDisplayAccNumber());
        // Visibility is set in both branches because a recycled row may still hold the other state
        // from its previous account.
        if (hideAmount) {
            row.amount.setVisibility(View.GONE);
        } else {
            row.amount.setVisibility(View.VISIBLE);
            row.amount.setText(AccountLabelFormatter.format(account, TinTitleListener.DIRECTION_TO));
        }
        return view;
    }

    private static final class RowViews {
        TextView name;
        TextView number;
        TextView amount;
    }
}
