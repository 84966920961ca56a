package com.banking.bankinglibrary.model.datacontainer.mobilecash

/**
 * An account that can be enrolled for mobile cash.
 */
data class MobileCashEligibleAccount(
    val accountNumber: String,
    val additionalInfo: AdditionalInfo
) {
    data class AdditionalInfo(val routingNumber: String)
}
