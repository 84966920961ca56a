/*
 * Binds a payee's payment history to RecyclerView rows that show date, amount and status, each
 * with a content description for screen readers. Each holder keeps the payment it was last bound
 * to. A tap on a row posts a PaymentSelectedEvent with that payment's id on the app event bus, so
 * listeners there can react without a reference to this adapter.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;

import app.events.PaymentSelectedEvent;
import app.fonts.TypefaceHelper;
import app.model.PayeeHistoryItem;
import mobile.shared.core.utils.AppUtils;

import java.util.List;

/**
 * The Class PayeeHistoryAdapter.
 * <p>Lists the payment history entries of a payee.</p>
 */
public class PayeeHistoryAdapter extends RecyclerView.Adapter  {

    public final List<PayeeHistoryItem> payments;
    public final Context context;

    /**
     * Instantiates a new payee history adapter.
     *
     * @param context the context of the application
     * @param data  the data
     */
    public PayeeHistoryAdapter(Context context, List<PayeeHistoryItem> data) {

        // The list is kept by reference, so the caller's later changes show up after a notify
        // call.
        this.payments = data;
        this.context = context;
    }

    @Override
    public PayeeHistoryAdapter.PayeeHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The row is inflated against the parent with attachToRoot false, so the parent's layout
        // params apply while RecyclerView does the attaching itself.
        View v = LayoutInflater.from(context).inflate(R.layout.bill_pay_payee_history_item, parent, false);

        return new PayeeHistoryAdapter.PayeeHistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        PayeeHistoryAdapter.PayeeHistoryViewHolder holder = (PayeeHistoryAdapter.PayeeHistoryViewHolder) viewHolder;

        // A position at or past the end binds the last payment; for example, position 5 in a
        // 3-item list shows item 2. On an empty list, payments.get(-1) throws
        // IndexOutOfBoundsException.
        if (position < payments.size()) {
            holder.payment = payments.get(position);

        } else {
            holder.payment = payments.get(payments.size() - 1);
        }

        String pDate = holder.payment.getFormattedDate();
        holder.dateView.setText(pDate);
        holder.dateView.setContentDescription(pDate);

        holder.amountView.setText(holder.payment.getFormattedAmount());
        // The spoken description is built from the raw amount, not from the formatted text shown
        // on screen.
        holder.amountView.setContentDescription(TypefaceHelper.getAmountDescription(holder.payment.amount));

        holder.statusView.setText(holder.payment.status);
        holder.statusView.setContentDescription(holder.payment.status);

    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    public class PayeeHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{


        public TextView statusView;
        public TextView amountView;
        public TextView dateView;
        /**
         * Set on every bind, so a recycled holder always reports the payment of the row it now
         * shows.
         */
        public PayeeHistoryItem payment;

        public PayeeHistoryViewHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.payment_date);
            amountView = itemView.findViewById(R.id.payment_amount);
            statusView = itemView.findViewById(R.id.payment_status);
            // The whole row is clickable. A click posts a PaymentSelectedEvent for the payment
            // through the app event bus.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            AppUtils.getEventBus().post(new PaymentSelectedEvent(payment.paymentId));
        }
    }

}
