package shared.core.app.listeners;

import com.banking.bankinglibrary.activities.BillPayActivity;

/**
 * A screen that tells its listeners when a payee has been added.
 */
public interface PayeeListenerHost {

    void addPayeeListener(BillPayActivity.PayeeAddedListener listener);

    void removePayeeListener(BillPayActivity.PayeeAddedListener listener);
}
