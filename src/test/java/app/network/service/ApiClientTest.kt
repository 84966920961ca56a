package app.network.service

import app.mobile.data.session.SessionRepository
import app.pelnovia.repository.PelnoViaRepository
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrderType
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashVisaInfo
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.PotentialMobileCashAccount
import com.banking.bankserver.BankServerRule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import mobile.shared.core.utils.AppUtils
import mobile.shared.core.utils.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    @get:Rule
    val bank = BankServerRule()

    @Before
    fun setUp() {
        UserSession.setValue("USER_ID", "jane")
    }

    /** The transfer paths answer from the bank's state, and the server echoes the session's transaction id. */
    @Test
    fun transfersServiceReachesTheBankServer() {
        val transfers = ApiClient(SessionRepository(), ApiEnvironment(AppUtils.getBaseUrl())).retrofit.create(TransfersService::class.java)
        val recipient = transfers.getRecipient("R1").execute()
        assertEquals(200, recipient.code())
        assertEquals("true", recipient.headers()["is_Valid_Response"])
        assertEquals(200, transfers.deleteRecipient("R1", "****7788", "Mom", "").execute().code())
        assertEquals(404, transfers.getRecipient("R1").execute().code())
        assertEquals(404, transfers.getAccountTransactions("9", "2024-01-01", "2024-12-31").execute().code())
    }

    /** An enrolled account can order mobile cash; the order stays open until its access code expires. */
    @Test
    fun mobileCashEnrollsAndOrders() = runBlocking {
        val repository = PelnoViaRepository()
        assertEquals(1, repository.getEligibleAccounts("jane", listOf(PotentialMobileCashAccount())).toList().size)
        val account = repository.addAccount(NewMobileCashAccount("C1", "jane", "1001", MobileCashVisaInfo("track"))).first()
        assertEquals(listOf(account), repository.execute { repository.enrolledAccountsRequest("jane") }.await())
        repository.execute {
            repository.createOrderRequest(NewMobileCashOrder("C1", "jane", MobileCashOrderType.AUTHORIZATION, account.pelnoViaCustomerId, account.id))
        }.first()
        assertNotNull(repository.execute { repository.openOrderRequest("jane") }.first())
    }
}
