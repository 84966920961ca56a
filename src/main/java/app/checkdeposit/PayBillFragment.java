package app.checkdeposit;

import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;

import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import shared.core.app.base.BaseFragment;

/**
 * The bill pay "Pay" tab.
 */
public class PayBillFragment extends BaseFragment implements BillPayActivity.Refreshable,
        BillPayActivity.PayeeSelectionHandler, BillPayActivity.PayeeRequestHandler {

    /**
     * Preselects the payee with the given id.
     */
    public void selectPayee(String payeeId) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Sends a payee request; its answer refreshes this tab, an error shows its dialog.
     */
    public void sendRequest(BillPayPayeeInfoObj request) {
        ThemeManager.getComponent(ServiceManager.class).send(request, this, null);
    }
}
