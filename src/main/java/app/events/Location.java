package app.events;

/**
 * Event posted on the app bus to open the details of a payment.
 */
public class Location {

    public final String paymentId;

    public Location(String paymentId) {
        this.paymentId = paymentId;
    }
}
