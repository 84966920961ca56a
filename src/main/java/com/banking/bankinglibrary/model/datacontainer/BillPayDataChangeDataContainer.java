package com.banking.bankinglibrary.model.datacontainer;

/**
 * Which bill pay data changed on the server since the last time it was asked.
 */
public class BillPayDataChangeDataContainer {

    public boolean payeesChanged;
    public boolean paymentsChanged;
}
