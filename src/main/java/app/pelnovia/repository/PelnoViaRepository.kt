package app.pelnovia.repository

import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.PotentialMobileCashAccount
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

/**
 * Mobile cash accounts and orders, served by the mobile cash REST API.
 */
class PelnoViaRepository {

    /**
     * Enrolls an account for mobile cash.
     */
    fun addAccount(account: NewMobileCashAccount): Flow<MobileCashAccount> = TODO("not joined yet")

    /**
     * The given accounts that are eligible for mobile cash.
     */
    fun getEligibleAccounts(
        institutionUserId: String,
        accounts: List<PotentialMobileCashAccount>
    ): Flow<MobileCashEligibleAccount> = TODO("not joined yet")

    /**
     * Runs a request built by one of the *Request functions and returns its result.
     */
    suspend fun <T> execute(block: suspend () -> T): T = TODO("not joined yet")

    fun createOrderRequest(order: NewMobileCashOrder): Flow<MobileCashOrder> = TODO("not joined yet")

    fun enrolledAccountsRequest(institutionUserId: String): Deferred<List<MobileCashAccount>> = TODO("not joined yet")

    /**
     * The user's open order, or null when there is none.
     */
    fun openOrderRequest(institutionUserId: String): Flow<MobileCashOrder?> = TODO("not joined yet")
}
