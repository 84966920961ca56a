package com.banking.bankinglibrary.model.datacontainer;

/**
 * The bill pay payees, cached in DataManager under this class's name.
 */
public class PayeeDataContainer {
}
