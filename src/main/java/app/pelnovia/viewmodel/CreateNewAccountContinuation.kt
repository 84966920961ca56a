/*
 * Builds a NewMobileCashAccount for PelnoViaViewModel from the session's ids and the eligible
 * account, then returns the repository's flow for the created account.
 */
package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashVisaInfo
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashAccount
import kotlinx.coroutines.flow.Flow

/**
 * Creates a mobile cash account for the given eligible account,
 * using its routing number as visa data.
 */
private suspend fun PelnoViaViewModel.createNewPelnoViaAccount(
    account: MobileCashEligibleAccount
): Flow<MobileCashAccount> {

    val customerId = session.customerId()
    val institutionUserId = session.institutionUserId()
    // trackTwoData takes the eligible account's additionalInfo.routingNumber, and
    // financialAccountNumber takes its accountNumber.
    val newAccount = NewMobileCashAccount(
        customerId = customerId,
        institutionUserId = institutionUserId,
        financialAccountNumber = account.accountNumber,
        visaData = MobileCashVisaInfo(
            trackTwoData = account.additionalInfo.routingNumber
        )
    )
    // The flow is returned without being collected here, so the caller decides when to collect it.
    return repository.addAccount(newAccount)
}
