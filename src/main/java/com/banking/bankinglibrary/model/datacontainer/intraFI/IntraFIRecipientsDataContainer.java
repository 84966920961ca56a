package com.banking.bankinglibrary.model.datacontainer.intraFI;

/**
 * The recipients for transfers within the institution, cached in DataManager under this class's
 * name.
 */
public class IntraFIRecipientsDataContainer {
}
