/*
 * Renders offer redemptions as list rows and redraws them when the shared OfferManager reports a
 * change. The constructor asks that manager to load offers and sets this adapter as its listener,
 * replacing any listener set earlier; reset clears the static instance and that registration. When
 * the manager calls onOffersChanged, the adapter restarts the session timer and redraws every row.
 * getView reuses a recycled row only if it was built under the current locale setting, then fills
 * in the merchant name, message, expiry text and image, and shows either the on-card form or the
 * add-to-card form.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;

import app.listeners.OffersChangedListener;
import app.offers.OfferManager;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.ColorUtils;
import mobile.shared.core.utils.TimerUtils;

import java.util.List;

public class OfferRedemptionAdapter extends ArrayAdapter<OfferRedemption> implements OffersChangedListener {

    public static OfferRedemptionAdapter instance;
    public Context context;
    public List<OfferRedemption> offers;
    public TimerUtils sessionTimer = TimerUtils.getInstance();
    public OfferManager offerManager;

    /**
     * The list is kept by reference and also handed to ArrayAdapter, so getCount and getView read
     * whatever the caller's list holds at draw time.
     */
    public OfferRedemptionAdapter(Context ctx, int layoutId, int resourceId, List<OfferRedemption> offers) {
        super(ctx, layoutId, resourceId, offers);
        this.offers = offers;
        this.context = ctx;
        offerManager = OfferManager.getInstance();
        offerManager.loadOffers();
        offerManager.listener = this;
    }

    public static void reset() {
        instance = null;
        // This detaches whatever listener the shared manager holds, not only this adapter.
        OfferManager.getInstance().listener = null;
    }

    @Override
    public void onOffersChanged(String errorMsg) {
        // Any change notice restarts the session timer before the redraw; errorMsg is not read.
        sessionTimer.reset();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.offers.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OfferRedemption offer = this.offers.get(position);

        Boolean rowAlternateLocale = false;

        // The tag is the Boolean locale flag stored at the end of getView. A recycled row built
        // under the other locale setting is dropped and inflated again, so a row is never reused
        // across a locale switch.
        if (convertView != null) {
            rowAlternateLocale = (Boolean) convertView.getTag();
            if (rowAlternateLocale != AppUtils.isAlternateLocale()) {
                convertView = null;
            }
        }

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.pr_cell_layout, null);
        }

        TextView txtOfferName = convertView.findViewById(R.id.txt_offer_name);
        TextView txtDetail = convertView.findViewById(R.id.txt_offer_detail);
        TextView txtExpTime = convertView.findViewById(R.id.txt_exp_time);
        TextView txtCartdetail = convertView.findViewById(R.id.cartdetail);
        ImageView imgOfferImg = convertView.findViewById(R.id.img_pr_offer_icon);
        LinearLayout offerAdded = convertView.findViewById(R.id.added_layout);
        //set data to views
        txtOfferName.setText(offer.getMerchantName());
        txtDetail.setText(offer.getPreMessage());
        txtExpTime.setText(ColorUtils.getExpiryText(offer.getExpiryDate(), offer.getDaysLeft()));
        // The image is loaded by the offer manager, keyed by the image id and the offer id.
        offerManager.loadImage(offer.getImageId(), imgOfferImg, offer.getId());

        // Only OFFER_STATUS_ON_CARD shows the added marker and the detail label. Every other
        // status hides the marker with INVISIBLE, which keeps its space in the row, and shows the
        // add-to-card prompt formatted with the card_type string.
        if (offer.getOfferStatus() == OfferRedemption.OFFER_STATUS_ON_CARD) {
            offerAdded.setVisibility(View.VISIBLE);
            txtCartdetail.setText(AppUtils.getString(R.string.Detail));
        } else {
            offerAdded.setVisibility(View.INVISIBLE);
            txtCartdetail.setText(AppUtils.getFormattedString(R.string.add_to_card,AppUtils.getString(R.string.card_type)));
        }
        //remember the locale flag the view was built with
        convertView.setTag(AppUtils.isAlternateLocale());
        return convertView;
    }
}
