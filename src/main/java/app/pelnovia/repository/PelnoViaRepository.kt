package app.pelnovia.repository

import app.mobile.data.session.SessionRepository
import app.network.service.ApiClient
import app.network.service.ApiEnvironment
import app.pelnovia.api.PelnoViaApi
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.PotentialMobileCashAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import mobile.shared.core.utils.AppUtils
import java.util.Date

/**
 * Mobile cash accounts and orders, served by the mobile cash REST API (by default on the bank
 * server's base URL).
 */
class PelnoViaRepository(
    private val api: PelnoViaApi = ApiClient(SessionRepository(), ApiEnvironment(AppUtils.getBaseUrl()))
        .retrofit.create(PelnoViaApi::class.java)
) {

    /**
     * Enrolls an account for mobile cash.
     */
    fun addAccount(account: NewMobileCashAccount): Flow<MobileCashAccount> =
        flow { emitAll(api.createAccounts(account.institutionUserId, listOf(account)).asFlow()) }

    /**
     * The given accounts that are eligible for mobile cash.
     */
    fun getEligibleAccounts(
        institutionUserId: String,
        accounts: List<PotentialMobileCashAccount>
    ): Flow<MobileCashEligibleAccount> = flow { emitAll(api.getEligibleAccounts(institutionUserId, accounts).asFlow()) }

    /**
     * Runs a request built by one of the *Request functions and returns its result.
     */
    suspend fun <T> execute(block: suspend () -> T): T = block()

    fun createOrderRequest(order: NewMobileCashOrder): Flow<MobileCashOrder> = flow { emit(api.createOrder(order)) }

    fun enrolledAccountsRequest(institutionUserId: String): Deferred<List<MobileCashAccount>> =
        CoroutineScope(Dispatchers.IO).async { api.getAccounts(institutionUserId) }

    /**
     * The user's open order (one whose access code has not expired), or null when there is none.
     */
    fun openOrderRequest(institutionUserId: String): Flow<MobileCashOrder?> =
        flow { emit(api.getOrders(institutionUserId, null).firstOrNull { it.accessCodeExpiresTimeUtc.after(Date()) }) }
}
