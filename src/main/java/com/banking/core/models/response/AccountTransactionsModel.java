package com.banking.core.models.response;

/**
 * The transactions of an account in a date range.
 */
public class AccountTransactionsModel {
}
