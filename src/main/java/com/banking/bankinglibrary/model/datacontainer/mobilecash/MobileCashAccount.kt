package com.banking.bankinglibrary.model.datacontainer.mobilecash

/**
 * An account enrolled for mobile cash.
 */
data class MobileCashAccount(
    val id: String,
    val pelnoViaCustomerId: String
)
