package com.banking.bankinglibrary.model.datacontainer.RDC;

import java.util.List;

/**
 * The deposit history, cached in DataManager under this class's name.
 */
public class RDCTransactionDataContainer {

    /** One deposit, with its check images as Base64 image data. */
    public static class Deposit {
        public String confirmationNumber;
        public String date;
        public String amount;
        public String accountName;
        public String depositStatus;
        public String frontImage;
        public String backImage;
    }

    public List<Deposit> deposits;
}
