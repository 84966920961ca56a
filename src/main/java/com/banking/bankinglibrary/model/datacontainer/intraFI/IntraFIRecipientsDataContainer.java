package com.banking.bankinglibrary.model.datacontainer.intraFI;

import java.util.List;

/**
 * The recipients for transfers within the institution, cached in DataManager under this class's
 * name.
 */
public class IntraFIRecipientsDataContainer {

    public List<Recipient> recipients;

    public static class Recipient {
        public String recipientId;
        public String nickName;
        public String accountNumber;
    }
}
