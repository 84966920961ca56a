package com.banking.bankinglibrary.model.datacontainer.mobilecash

/**
 * A request to enroll an account for mobile cash.
 */
data class NewMobileCashAccount(
    val customerId: String,
    val institutionUserId: String,
    val financialAccountNumber: String,
    val visaData: MobileCashVisaInfo
)
