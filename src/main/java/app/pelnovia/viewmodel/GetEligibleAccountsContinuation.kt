/*
 * Passes a caller-given institution user id and the candidate accounts unchanged to the
 * repository's eligibility lookup, and returns its flow of eligible accounts.
 */
package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.PotentialMobileCashAccount
import kotlinx.coroutines.flow.Flow

/**
 * Fetches which of the given accounts are eligible for mobile cash.
 */
private suspend fun PelnoViaRequestCodeViewModel.getEligibleAccountsForPelnoVia(
    institutionUserId: String,
    accounts: List<PotentialMobileCashAccount>

) : Flow<MobileCashEligibleAccount> {
    // The user id is not read from the session here.
    return repository.getEligibleAccounts(
        institutionUserId = institutionUserId,
        accounts = accounts
    )
}
