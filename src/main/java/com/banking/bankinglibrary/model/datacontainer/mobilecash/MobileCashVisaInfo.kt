/*
 * Visa card data that a NewMobileCashAccount enrollment request carries as visaData.
 */
package com.banking.bankinglibrary.model.datacontainer.mobilecash

data class MobileCashVisaInfo(
    val trackTwoData: String
)
