/*
 * The order types a NewMobileCashOrder can name; AUTHORIZATION is the only one.
 */
package com.banking.bankinglibrary.model.datacontainer.mobilecash

enum class MobileCashOrderType {
    AUTHORIZATION
}
