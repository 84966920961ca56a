/*
 * Looks up the session user's enrolled mobile cash accounts through repository.execute, and
 * returns them as a Deferred list that callers await.
 */
package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import kotlinx.coroutines.Deferred

private suspend fun PelnoViaViewModel.getEnrolledAccounts(): Deferred<List<MobileCashAccount>> {
    val institutionUserId = session.institutionUserId()
    return repository.execute { repository.enrolledAccountsRequest(institutionUserId) }
}
