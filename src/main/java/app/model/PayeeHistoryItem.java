package app.model;

import java.text.DateFormat;
import java.util.Date;

import mobile.shared.core.utils.AppUtils;

/**
 * One payment in a payee's history.
 */
public class PayeeHistoryItem {

    public String paymentId;
    /** The raw amount, e.g. "125.00". */
    public String amount;
    public String status;
    public Date paymentDate;

    /**
     * The payment date in the device's medium date format; empty when there is no date.
     */
    public String getFormattedDate() {
        return paymentDate != null ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(paymentDate) : "";
    }

    public String getFormattedAmount() {
        return AppUtils.formatAmount(amount);
    }
}
