package com.banking.bankinglibrary.model.datacontainer.mobilecash

/**
 * A request to create a mobile cash order for an enrolled account.
 */
data class NewMobileCashOrder(
    val customerId: String,
    val institutionUserId: String,
    val pelnoViaOrderType: MobileCashOrderType,
    val pelnoViaCustomerId: String,
    val pelnoViaAccoundId: String
)
