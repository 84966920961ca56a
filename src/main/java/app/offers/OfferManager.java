package app.offers;

import android.widget.ImageView;

import app.listeners.OffersChangedListener;

/**
 * Loads the user's card-linked offers and their merchant images.
 */
public class OfferManager {
    private static OfferManager instance;

    /** Told when offers have been loaded; one listener at a time. */
    public OffersChangedListener listener;

    public static synchronized OfferManager getInstance() {
        if (instance == null) {
            instance = new OfferManager();
        }
        return instance;
    }

    public void loadOffers() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void loadImage(String imageId, ImageView imageView, String offerId) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
