package app.checkdeposit;

import com.banking.bankinglibrary.activities.BillPayActivity;

import shared.core.app.base.BaseFragment;

/**
 * The bill pay "Scheduled" tab.
 */
public class ScheduledPaymentsFragment extends BaseFragment implements BillPayActivity.Refreshable {
}
