/*
 * Shows bill payment options as rows with method, fee, delivery label and delivery date, plus an
 * optional icon. A tapped option is reported to the OptionClickListener given at construction.
 * Each text field is hidden when its value is null or empty, so a row shows only the fields its
 * option has. The holder looks up the item at the current adapter position when the click happens.
 */
package app.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.tab.components.TextView;

import app.model.payment.PaymentOptionItem;

import java.util.List;

/**
 * The Class PaymentOptionAdapter.
 * <p>Lists the payment options of a bill payment.</p>
 */
public class PaymentOptionAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept by reference; binding and clicks both index into it.
     */
    public List<PaymentOptionItem> items;

    public OptionClickListener listener;

    public PaymentOptionAdapter(List<PaymentOptionItem> items, OptionClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public PaymentOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bill_pay_payment_option_row, parent, false);

        return new PaymentOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        PaymentOptionViewHolder holder = (PaymentOptionViewHolder) viewHolder;
        if (null != holder) {
            PaymentOptionItem item = items.get(position);

            // Each field goes through bindText, so a missing value removes that view from the row
            // instead of leaving a blank.
            holder.bindText(holder.methodView, item.getMethodName());
            holder.bindText(holder.feeView, item.getFee());
            holder.bindText(holder.labelView, item.getDeliveryLabel());
            holder.bindText(holder.dateView, item.getDeliveryDate());

            ImageView iconHolder = holder.iconView;

            // GONE removes the icon's space from the row, unlike INVISIBLE.
            if(item.showsIcon()) {
                iconHolder.setVisibility(View.VISIBLE);
            } else {
                iconHolder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PaymentOptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public TextView dateView;
        public TextView labelView;
        public TextView feeView;
        public TextView methodView;

        public PaymentOptionViewHolder(View v) {
            super(v);

            // The whole row is clickable, and the holder itself handles the click.
            v.setOnClickListener(this);
            feeView = v.findViewById(R.id.bill_pay_payment_option_fee);
            dateView = v.findViewById(R.id.bill_pay_payment_delivery_date);
            labelView = v.findViewById(R.id.bill_pay_payment_delivery_label);
            methodView = v.findViewById(R.id.bill_pay_payment_option_method);
            iconView = v.findViewById(R.id.payment_option_icon);
        }

        /**
         * The view is hidden first and shown again only for non-empty text, so a recycled holder
         * never keeps the previous row's text visible. For example, fee "" stays GONE, while fee
         * "1.00" is shown with the same content description.
         */
        public final void bindText(TextView view, String text){

            view.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(text)) {
                view.setText(text);
                view.setContentDescription(text);
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so a row that has moved since it was
                    // bound reports the item it shows now.
                    int currentPosition = getAdapterPosition();
                    PaymentOptionItem item = items.get(currentPosition);
                    listener.onPaymentOptionSelected(item);
                }
            }
        }

    /**
     * Receives the option the user tapped.
     */
    public interface OptionClickListener {
        /**
         * Callback interface to inform listener that the payment option in question has been selected.
         *
         * @param item The PaymentOptionItem data model
         */
        void onPaymentOptionSelected(PaymentOptionItem item);
    }
}
