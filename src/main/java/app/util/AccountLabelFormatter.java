package app.util;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import app.core.common.screens.TinTitleListener;
import mobile.shared.core.utils.AppUtils;

/**
 * The amount line of an account row. Direction 100 lists accounts to transfer from, 101 accounts
 * to transfer to: a loan listed to pay into shows its next payment when there is one.
 */
public final class AccountLabelFormatter {

    private AccountLabelFormatter() {
    }

    public static CharSequence format(Account account, int direction) {
        String category = account.getCategory();
        if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(category)) {
            return AppUtils.getString(R.string.Transfer_linked);
        }
        if ("DEPOSIT".equalsIgnoreCase(category)) {
            String available = account.getAvailableBalance();
            if (!TextUtils.isEmpty(available) && !available.equals("0.00")) {
                return AmountFormatter.format(available);
            }
            return AmountFormatter.format(account.getCurrentBalance());
        }
        if ("LOAN".equalsIgnoreCase(category) && direction == TinTitleListener.DIRECTION_TO
                && !TextUtils.isEmpty(account.getNextPayment())) {
            return AmountFormatter.format(account.getNextPayment());
        }
        return AmountFormatter.format(account.getCurrentBalance());
    }
}
