/*
 * Lists transfer speed choices as single-line rows in one typeface. Each row shows the speed name,
 * with its fee added in parentheses when the fee is not empty. The row's tag holds its
 * P2PTransferSpeed, so code holding the view can recover the chosen speed.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;

import app.fonts.TypefaceHelper;

import java.util.List;

/**
 * The Class TransferSpeedAdapter.
 *
 * <p>A common adapter class for transfer speed fee</p>
 */
public class TransferSpeedAdapter extends ArrayAdapter {

    public final List<P2PTransferSpeed> speeds;
    public final Context context;
    public final LayoutInflater inflater;
    public final Typeface typeface;

    /**
     * Instantiates a new transfer speed adapter.
     *
     * @param context  context of the application
     * @param layout   the layout of the application
     * @param speeds   list of transfer speeds with fees
     */
    public TransferSpeedAdapter(Context context, int layout, List speeds) {
        super(context, layout, speeds);
        this.speeds = speeds;
        this.context = context;
        // The typeface is resolved once and applied to every row.
        this.typeface = TypefaceHelper.getTypeface(context, 13);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getItem(int index) {
        return speeds.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        P2PTransferSpeed speed = speeds.get(position);
        // There is only one row layout, so any recycled view can be reused as is.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.p2p_sendmoney_popup_deliverspeed_list_row, null);
        }

        convertView.setTag(speed);
        TextView speedInfo = convertView.findViewById(R.id.speedInfo);
        speedInfo.setTypeface(typeface);

        String speedString = speed.getDeliverySpeed().transferSpeed;
        String feeString = speed.getFeeAmount();

        // Speed "Standard" with fee "1.50" becomes "Standard (1.50)"; an empty fee leaves the name
        // alone. The fee string must be non-null.
        if (!feeString.isEmpty()) {
            speedString += " (" + feeString + ")";
        }

        speedInfo.setText(speedString);
        return convertView;
    }
}
