/*
 * Checks how ApiClient's Retrofit setup behaves with TransfersService against BankServerRule's web
 * server. The first test swaps in a SessionRepository whose authorization records each host and
 * method code. It then checks the codes for each call, the headers added to a raw PATCH sent
 * through the same call factory, and the is_Valid_Response header, which reads "true" from the
 * bank server and "false" from a bare MockWebServer. The second test walks the transfer,
 * scheduled-transfer, check-image and recipient calls, checking that each answer parses into its
 * model and that server state changes between calls.
 */
package app.network.service

import app.mobile.data.session.SessionRepository
import com.banking.core.models.request.ScheduleTransferRequestBody
import com.banking.core.models.request.TransferMoneyRequestBody
import com.banking.bankserver.BankServerRule
import mobile.shared.core.utils.AppUtils
import mobile.shared.core.utils.UserSession
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    @get:Rule
    val bank = BankServerRule()

    @Before
    fun setUp() {
        UserSession.setValue("USER_ID", "jane")
    }

    /**
     * Builds a fresh client with the default session repository against the rule's base URL.
     */
    private fun transfers() = ApiClient(SessionRepository(), ApiEnvironment(AppUtils.getBaseUrl())).retrofit.create(TransfersService::class.java)

    /** Each verb gets its method code; the session headers replace the request's own; validity follows the echo. */
    @Test
    fun sessionHeadersReplaceTheRequestsOwn() {
        val calls = mutableListOf<Pair<String, Int>>()
        val session = object : SessionRepository() {
            // Each call records the host and the method code it was asked for, and the returned
            // token is what the request carries as Authorization.
            override fun getAuthorization(host: String, methodCode: Int) = "Bearer $methodCode".also { calls += host to methodCode }
        }
        val client = ApiClient(session, ApiEnvironment(AppUtils.getBaseUrl()))
        val service = client.retrofit.create(TransfersService::class.java)
        // The header is read from the response and is "true" for the bank server, while a server
        // that only returns "{}" yields "false", so its value depends on the answer.
        assertEquals("true", service.getRecipients().execute().headers()["is_Valid_Response"])
        service.updateScheduledTransfer("true", ScheduleTransferRequestBody()).execute()
        service.createTransfer("true", TransferMoneyRequestBody()).execute()
        service.deleteScheduledTransfer("S1").execute()
        // The raw PATCH goes through the client's call factory directly, so it passes the same
        // interceptors as the service calls but has no Retrofit annotations.
        client.retrofit.callFactory().newCall(Request.Builder().url(AppUtils.getBaseUrl()).header("own", "1")
                .patch("{}".toRequestBody()).build()).execute().close()
        val host = bank.web.hostName
        // The five calls give codes 2, 4, 1, 3 and 1 in order; the raw PATCH shares code 1 with
        // createTransfer, and every call reports the mock server's host.
        assertEquals(listOf(host to 2, host to 4, host to 1, host to 3, host to 1), calls)

        // The four service requests are taken off the queue first, leaving the raw PATCH as the
        // next recorded request.
        repeat(4) { bank.web.takeRequest() }
        val patch = bank.web.takeRequest()
        // The request's own "own" header is gone, which shows the session headers replace the
        // request's headers rather than being added to them.
        assertNull(patch.getHeader("own"))
        assertEquals("Bearer 1", patch.getHeader("Authorization"))
        assertEquals("jane", patch.getHeader("institutionUserId"))
        assertEquals("Banking/1.0", patch.getHeader("userAgent"))
        // These header pairs must carry the same value.
        assertEquals(patch.getHeader("offeringId"), patch.getHeader("intuit_offeringid"))
        assertEquals(patch.getHeader("appId"), patch.getHeader("callingAppId"))
        // The filter keeps only missing header names, so an empty list means all twelve are
        // present.
        assertEquals(emptyList<String>(), listOf("institutionId", "sessionId", "institutionUserId", "userAgent", "originatingIp", "offeringId",
                "transactionId", "Accept-Language", "appId", "callingAppId", "intuit_offeringid", "Authorization")
                .filter { patch.getHeader(it) == null })

        // use closes the extra server even if an assertion inside fails.
        MockWebServer().use { silent ->
            silent.enqueue(MockResponse().setBody("{}"))
            val answer = ApiClient(session, ApiEnvironment(silent.url("/").toString())).retrofit
                    .create(TransfersService::class.java).getRecipients().execute()
            assertEquals("false", answer.headers()["is_Valid_Response"])
        }
    }

    /** Every call reaches the bank server and its answer is parsed into the call's model. */
    @Test
    fun transfersServiceReachesTheBankServer() {
        val service = transfers()
        // The pre-login config echoes the requested institution id and has bill pay enabled.
        assertEquals(true, service.getPreLoginConfig("FI9").execute().body()!!.let { it.fiid == "FI9" && it.billPayEnabled })

        val transfer = TransferMoneyRequestBody().apply { fromAccount = "1001"; toAccount = "1002"; amount = "50.00" }
        assertEquals("0.00", service.calculateTransferFee("true", transfer).execute().body()!!.fee)
        assertEquals("COMPLETED", service.createTransfer("true", transfer).execute().body()!!.status)
        val today = LocalDate.now().toString()
        // The transfer is booked today on account 1002, so a today-to-today query must return
        // exactly one transaction; single() fails on zero or several.
        val booked = service.getAccountTransactions("1002", today, today).execute().body()!!.transactions.single()
        assertEquals("Transfer from Everyday Checking" to "50.00", booked.description to booked.amount)

        val schedule = ScheduleTransferRequestBody().apply { fromAccount = "1001"; toAccount = "1002"; amount = "10.00" }
        // Creating a schedule returns one subscription, whose generated id drives the update and
        // delete that follow.
        val id = service.createScheduledTransfer("true", schedule).execute().body()!!.subscriptions.single().subscriptionId
        schedule.subscriptionId = id
        schedule.amount = "20.00"
        assertEquals("20.00", service.updateScheduledTransfer("true", schedule).execute().body()!!.subscriptions.single().amount)
        // The listing holds the preexisting S1 plus the new subscription, in that order.
        assertEquals(listOf("S1", id), service.getScheduledTransfers("1").execute().body()!!.subscriptions.map { it.subscriptionId })
        assertEquals(200, service.deleteScheduledTransfer(id).execute().code())
        assertEquals(listOf("S1"), service.getScheduledTransfers("1").execute().body()!!.subscriptions.map { it.subscriptionId })

        // Tagging the first history entry of 1001 with a check id and image lets the check-image
        // lookup for CK1 find it.
        bank.server.state.getAsJsonObject("accounts").getAsJsonObject("1001").getAsJsonArray("history")[0].asJsonObject.apply {
            addProperty("checkImageIdentifier", "CK1")
            addProperty("image", "aW1n")
        }
        assertEquals("aW1n", service.getCheckImage("CK1", "2024-05-01", "101", "1001", "true", "FI9").execute().body()!!.frontImage)

        assertEquals("Mom", service.getRecipients().execute().body()!!.recipients.single().nickName)
        assertEquals("****7788", service.getRecipient("R1").execute().body()!!.accountNumber)
        assertEquals("R1", service.deleteRecipient("R1", "****7788", "Mom", "").execute().body()!!.recipientId)
        // Once R1 is deleted, fetching it again returns a non-successful response.
        assertFalse(service.getRecipient("R1").execute().isSuccessful)
    }
}
