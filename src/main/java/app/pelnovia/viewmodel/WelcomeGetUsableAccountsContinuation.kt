package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.PotentialMobileCashAccount
import kotlinx.coroutines.flow.Flow

/**
 * Gets the accounts out of the given set that are eligible for mobile cash.
 */
private suspend fun PelnoViaWelcomeViewModel.getAccountsThatCanBeUsedForPelnoVia(accounts: List<PotentialMobileCashAccount>): Flow<MobileCashEligibleAccount> {
    val institutionUserId: String = session.institutionUserId()
    // The arguments are positional: user id first, then the accounts to check.
    return repository.getEligibleAccounts(institutionUserId, accounts)
}
