package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * A delivery speed offered for a P2P transfer, with its fee.
 */
public class P2PTransferSpeed {
    public DeliverySpeed deliverySpeed;
    /** The fee as display text; empty when there is no fee. */
    public String feeAmount;

    public DeliverySpeed getDeliverySpeed() {
        return deliverySpeed;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    /**
     * The delivery speed's display name.
     */
    public static class DeliverySpeed {
        public String transferSpeed;
    }
}
