package com.banking.bankinglibrary.model.datacontainer.mobilecash

import java.util.Date

/**
 * A mobile cash order; its access code is valid until [accessCodeExpiresTimeUtc].
 */
data class MobileCashOrder(
    val accessCodeExpiresTimeUtc: Date
)
