/*
 * Lists payee accounts as rows that show an account label, a nickname and the available balance,
 * all in one typeface fetched once in the constructor. getView reuses or inflates a row and stores
 * the account container as the row's tag, so code holding the view can recover the account. It
 * then builds the label from the account number and the primary member number.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountDataContainer;

import app.fonts.TypefaceHelper;
import mobile.shared.core.utils.AppUtils;

import java.util.List;

/**
 * The Class P2PAccountAdapter.
 *
 * <p>A common class for adapters that contain account info of payees</p>
 */
public class P2PAccountAdapter extends ArrayAdapter {

    /**
     * Held by reference and also passed to ArrayAdapter; getItem and getView index into it
     * directly.
     */
    public final List<P2PAccountDataContainer> accounts;
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * These three fields are overwritten on every getView call, so they point at the views of the
     * row bound last.
     */
    public TextView amountView;
    public TextView nicknameView;
    public TextView accountNumberView;
    public final Typeface typeface;

    /**
     * Instantiates a new p2p account adapter.
     *
     * @param context  context of the application
     * @param layout   the layout
     * @param accounts the accounts
     */
    public P2PAccountAdapter(Context context, int layout, List accounts) {
        super(context, layout, accounts);
        this.accounts = accounts;
        this.context = context;
        // The typeface is resolved once here and applied to all three text views of every row.
        this.typeface = TypefaceHelper.getTypeface(context, 13);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getItem(int index) {
        return accounts.get(index);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        P2PAccountDataContainer pdc = accounts.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.p2p_sendmoney_popup_from_list_row, null);
        }

        convertView.setTag(pdc);

        accountNumberView = convertView.findViewById(R.id.p2p_acc_num);
        nicknameView = convertView.findViewById(R.id.p2p_acc_type);
        amountView = convertView.findViewById(R.id.p2p_acc_amount);

        String accountNumberText;
        String accountNumber = pdc.getDisplayAccountNumber();
        String primaryAccountNumber = pdc.getDisplayPrimaryMemberNumber();
        // If the account number is null or empty, the primary number is used as is, even when it
        // is also empty. If only the primary number is missing, the account number is used.
        // Otherwise both are joined with a colon: primary "1234" and account "56" give "1234:56".
        if (accountNumber == null || accountNumber.equals("")) {
            accountNumberText = primaryAccountNumber;
        } else if (primaryAccountNumber == null || primaryAccountNumber.equals("")) {
            accountNumberText = accountNumber;
        } else {
            accountNumberText = primaryAccountNumber + ":" + accountNumber;
        }

        accountNumberView.setText(accountNumberText);
        nicknameView.setText(pdc.getNickname());
        // The balance amount is turned into a string and then formatted, so both the balance and
        // its amount must be non-null.
        amountView.setText(AppUtils.formatAmount(pdc.getAvailableBalance().getAmount().toString()));

        accountNumberView.setTypeface(typeface);
        nicknameView.setTypeface(typeface);
        amountView.setTypeface(typeface);
        return convertView;
    }

}
