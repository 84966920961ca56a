package com.banking.bankinglibrary.model.datacontainer.mobilecash

/**
 * The status that mobile cash orders are filtered by.
 */
enum class MobileCashOrderStatus
