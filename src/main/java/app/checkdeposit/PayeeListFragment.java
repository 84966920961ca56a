package app.checkdeposit;

import com.banking.bankinglibrary.activities.BillPayActivity;

import shared.core.app.base.BaseFragment;

/**
 * The bill pay "Payees" tab.
 */
public class PayeeListFragment extends BaseFragment implements BillPayActivity.Refreshable {
}
