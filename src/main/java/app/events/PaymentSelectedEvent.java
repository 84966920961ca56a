package app.events;

/**
 * Event posted on the app bus to open the details of a payment.
 */
public class PaymentSelectedEvent {

    public final String paymentId;

    public PaymentSelectedEvent(String paymentId) {
        this.paymentId = paymentId;
    }
}
