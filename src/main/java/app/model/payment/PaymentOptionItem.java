package app.model.payment;

/**
 * One way to deliver a bill payment: its method, fee and delivery.
 */
public class PaymentOptionItem {

    public String methodName;
    public String fee;
    public String deliveryLabel;
    public String deliveryDate;
    public boolean showIcon;

    public String getMethodName() {
        return methodName;
    }

    public String getFee() {
        return fee;
    }

    public String getDeliveryLabel() {
        return deliveryLabel;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public boolean showsIcon() {
        return showIcon;
    }
}
