package com.banking.bankinglibrary.model.datacontainer.mobilecash

/**
 * An account checked for mobile cash eligibility.
 */
class PotentialMobileCashAccount
