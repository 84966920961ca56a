/*
 * Builds the Scheduled tab's rows from the stored payees each time the tab is refreshed. It walks
 * every payee's payment history in order and keeps only the payments whose status is exactly
 * "SCHEDULED".
 */
package app.checkdeposit;

import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;

import java.util.ArrayList;
import java.util.List;

import app.model.PayeeHistoryItem;
import shared.core.app.base.BaseFragment;

/**
 * The bill pay "Scheduled" tab: the stored payees' payments that are still scheduled, one row
 * each with payee, amount and date.
 */
public class ScheduledPaymentsFragment extends BaseFragment implements BillPayActivity.Refreshable {

    @Override
    public void refresh() {
        List<String> rows = new ArrayList<>();
        for (PayeeDataContainer.Payee payee : BillPayExistingPayeeFragment.storedPayees()) {
            // A payee whose history is null adds no rows instead of failing.
            for (PayeeHistoryItem payment : payee.history != null ? payee.history : new ArrayList<PayeeHistoryItem>()) {
                // The comparison is case-sensitive, so "Scheduled" is left out, and a null status
                // is skipped without error.
                if ("SCHEDULED".equals(payment.status)) {
                    rows.add(payee.name + " " + payment.getFormattedAmount() + " " + payment.getFormattedDate());
                }
            }
        }
        showRows(rows, android.R.layout.simple_list_item_1);
    }
}
