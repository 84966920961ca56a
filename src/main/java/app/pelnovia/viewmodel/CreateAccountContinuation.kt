/*
 * Builds a NewMobileCashAccount for the accounts view model from the session's customer and
 * institution user ids and the eligible account's number, then returns the repository's flow for
 * the created account.
 */
package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashVisaInfo
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashAccount
import kotlinx.coroutines.flow.Flow

/**
 * Creates a mobile cash account for the given eligible account.
 */
private suspend fun PelnoViaAccountsViewModel.createAccount(
    account: MobileCashEligibleAccount
): Flow<MobileCashAccount> {

    val customerId = session.customerId()
    val institutionUserId = session.institutionUserId()
    // Only accountNumber is taken from the eligible account, and the owner ids come from the
    // session.
    val newAccount = NewMobileCashAccount(
        customerId = customerId,
        institutionUserId = institutionUserId,
        financialAccountNumber = account.accountNumber,
        visaData = MobileCashVisaInfo(trackTwoData = "test")
    )
    return repository.addAccount(newAccount)
}
