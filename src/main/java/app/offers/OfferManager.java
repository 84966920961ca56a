package app.offers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.LruCache;
import android.widget.ImageView;

import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.common.services.ServiceManager;
import app.listeners.OffersChangedListener;
import app.theme.ThemeManager;

/**
 * Loads the user's card-linked offers and their merchant images from the bank server. The loaded
 * offers replace the contents of {@link #offers}, the list the offers adapter shows.
 */
public class OfferManager {
    private static OfferManager instance;

    /** Told when offers have been loaded; one listener at a time. */
    public OffersChangedListener listener;
    public final List<OfferRedemption> offers = new ArrayList<>();
    /** Merchant images by image id. */
    public final LruCache<String, Bitmap> images = new LruCache<>(50);

    public static synchronized OfferManager getInstance() {
        if (instance == null) {
            instance = new OfferManager();
        }
        return instance;
    }

    /** Loads the offers, then tells the listener, with the bank's error message when it failed. */
    public void loadOffers() {
        ThemeManager.getComponent(ServiceManager.class).post("offers", "{}", message -> {
            String error = null;
            JsonObject answer = message.obj != null ? JsonParser.parseString((String) message.obj).getAsJsonObject() : null;
            if (message.arg1 == ServiceManager.SUCCESS) {
                offers.clear();
                offers.addAll(Arrays.asList(new Gson().fromJson(answer.get("offers"), OfferRedemption[].class)));
            } else {
                error = answer != null ? answer.getAsJsonObject("error").get("errorMessage").getAsString() : "";
            }
            if (listener != null) {
                listener.onOffersChanged(error);
            }
            return true;
        });
    }

    /**
     * Shows the merchant image in the view, loading it once. The view is tagged with the offer,
     * so that an image arriving after the view was reused for another offer is not shown there.
     */
    public void loadImage(String imageId, ImageView imageView, String offerId) {
        imageView.setTag(offerId);
        Bitmap cached = images.get(imageId);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("imageId", imageId);
        ThemeManager.getComponent(ServiceManager.class).post("offers/image", request.toString(), message -> {
            if (message.arg1 == ServiceManager.SUCCESS) {
                byte[] png = Base64.decode(JsonParser.parseString((String) message.obj).getAsJsonObject()
                        .get("image").getAsString(), Base64.DEFAULT);
                Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
                images.put(imageId, image);
                if (offerId.equals(imageView.getTag())) {
                    imageView.setImageBitmap(image);
                }
            }
            return true;
        });
    }
}
