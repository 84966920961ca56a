package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.PotentialMobileCashAccount
import kotlinx.coroutines.flow.Flow

/**
 * Gets the accounts out of the given set that are eligible for mobile cash.
 */
private suspend fun PelnoViaViewModel.getAccountsThatCanBeUsedForPelnoVia(accounts: List<PotentialMobileCashAccount>): Flow<MobileCashEligibleAccount> {
    // The id is read from the session here, so callers pass only the accounts to check.
    val institutionUserId: String = session.institutionUserId()
    // This is the same repository lookup the request-code screen uses with a caller-supplied id.
    return repository.getEligibleAccounts(
        institutionUserId = institutionUserId,
        accounts = accounts
    )
}
