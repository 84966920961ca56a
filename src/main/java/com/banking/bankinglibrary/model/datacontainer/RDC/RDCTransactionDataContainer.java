package com.banking.bankinglibrary.model.datacontainer.RDC;

/**
 * The deposit history, cached in DataManager under this class's name.
 */
public class RDCTransactionDataContainer {
}
