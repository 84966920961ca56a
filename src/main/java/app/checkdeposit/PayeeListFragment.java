package app.checkdeposit;

import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment;

/**
 * The bill pay "Payees" tab: the existing payees.
 */
public class PayeeListFragment extends BillPayExistingPayeeFragment implements BillPayActivity.Refreshable {
}
