/*
 * Tests the PelnoVia view models, their repository and FaqAdapter against BankServerRule. The call
 * helper reaches top-level suspend functions through the classes Kotlin generates for their files,
 * and passes the current continuation so they run as ordinary suspend calls. The tests enroll an
 * eligible account and order an access code, time the expiration countdown, and record
 * loadResource's states through a LiveData observer. A last test binds FAQ rows to check
 * placeholder filling, expand and collapse, and header lookup.
 */
package app.pelnovia.viewmodel

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.arch.resource.ResourceState
import app.mobile.data.session.SessionRepository
import app.pelnovia.repository.PelnoViaRepository
import app.theme.ThemeManager
import app.ui.adapters.FaqAdapter
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.FAQView
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.PotentialMobileCashAccount
import com.banking.bankserver.BankServerRule
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import mobile.shared.core.data.DataManager
import mobile.shared.core.utils.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class PelnoViaViewModelTest {

    @get:Rule
    val bank = BankServerRule()

    @Before
    fun setUp() {
        UserSession.setValue("USER_ID", "jane")
        // Enrolled accounts are expected to carry this customer id.
        DataManager.getInstance().customerId = "C1"
    }

    /** Runs one of this package's file-private suspend functions, as its view model would. */
    private suspend fun call(file: String, name: String, vararg args: Any?): Any? {
        // single fails if the file's class has no method by that name or several, so overloads
        // would break this lookup.
        val function = Class.forName("app.pelnovia.viewmodel.${file}ContinuationKt").declaredMethods.single { it.name == name }
        // The functions are file-private, so reflection needs access turned on before invoking
        // them.
        function.isAccessible = true
        // The caller's continuation goes in as the last argument; if the function suspends it
        // returns the suspended marker and this call resumes later, otherwise its value returns at
        // once.
        return suspendCoroutineUninterceptedOrReturn { function.invoke(null, *args, it) }
    }

    /** An eligible account is enrolled and orders an access code; the order stays open; no status leaves the query out. */
    @Test
    fun mobileCashEnrollsAndOrders() = runBlocking {
        val session = SessionRepository()
        val repository = PelnoViaRepository()
        val cash = PelnoViaViewModel(session, repository)
        // One potential account must yield exactly one eligible account, or single() throws.
        val eligible = (call("GetUsableAccounts", "getAccountsThatCanBeUsedForPelnoVia", cash,
                listOf(PotentialMobileCashAccount())) as Flow<MobileCashEligibleAccount>).single()
        val account = (call("CreateNewAccount", "createNewPelnoViaAccount", cash, eligible) as Flow<MobileCashAccount>).single()
        assertEquals("C1", account.pelnoViaCustomerId)
        assertEquals(listOf(account), (call("GetEnrolledAccounts", "getEnrolledAccounts", cash) as Deferred<List<MobileCashAccount>>).await())

        val codes = PelnoViaRequestCodeViewModel(session, repository)
        val order = (call("CreateAuthorizationOrder", "createOrderForAccount", codes, account) as Flow<MobileCashOrder>).single()
        // Looking up the user's open order returns the order just created, so a new order stays
        // open.
        assertEquals(order, (call("GetOpenOrder", "getOpenOrder", codes, "jane") as Flow<MobileCashOrder?>).single())
        // The recorded requests are drained without waiting; the last one is the open-order query,
        // whose only query parameter is the user id and which has no status filter.
        val orders = generateSequence { bank.web.takeRequest(0, TimeUnit.SECONDS) }.last().requestUrl!!
        assertEquals("/pelnovia-orders" to setOf("institutionUserId"), orders.encodedPath to orders.queryParameterNames)
    }

    /** The access code's time left counts down each second to 0; an expired code gives 0 at once. */
    @Test
    fun orderExpirationCountsDown() = runBlocking {
        fun left(expiresIn: Long) = flow<Long> {
            // The countdown function emits into the flow's own collector, so toList collects every
            // value it sends.
            call("MonitorOrderExpiration", "monitorOrderExpiration", this, MobileCashOrder(Date(System.currentTimeMillis() + expiresIn)))
        }
        val counted = left(1500).toList()
        // Starting 1500 ms out, the first value must fall in 1000..1500 and the values must never
        // rise; allowing 2 or 3 values tolerates scheduling delay.
        assertTrue(counted.toString(), counted.size in 2..3 && counted[0] in 1000..1500 && counted == counted.sortedDescending())
        assertEquals(0L, counted.last())
        // A code that expired five seconds ago yields a single 0 without waiting.
        assertEquals(listOf(0L), left(-5000).toList())
    }

    /** A load gives Loading, then the value or an Error; clearing the view model cancels a running load. */
    @Test
    fun loadResourceGivesLoadingThenValueOrError() {
        val store = ViewModelStore()
        // The model is created through a provider so the store owns it, and clearing the store
        // clears the model.
        val model = ViewModelProvider(store, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    modelClass.cast(PelnoViaViewModel(SessionRepository(), PelnoViaRepository()))!!
        }).get(PelnoViaViewModel::class.java)
        val states = mutableListOf<ResourceState<String>>()
        // observeForever needs no lifecycle owner, so every state set on the LiveData is recorded.
        val target = MutableLiveData<ResourceState<String>>().apply { observeForever { states += it } }
        val failure = IllegalStateException("down")
        var cancelled = false
        with(model) {
            target.loadResource { ResourceState.Success("ready") }
            target.loadResource { throw failure }
            target.loadResource { try { awaitCancellation() } finally { cancelled = true } }
        }
        // Idling the main looper lets all three launched loads run as far as they can.
        shadowOf(Looper.getMainLooper()).idle()
        // The third load stays suspended, so its last recorded state is Loading.
        assertEquals(listOf("Loading", "Success", "Loading", "Error", "Loading"), states.map { it.javaClass.simpleName })
        assertEquals(ResourceState.Success("ready"), states[1])
        assertEquals(ResourceState.Error<String>(failure), states[3])
        // Clearing the store cancels the model's running work, and the finally block marks the
        // third load as cancelled.
        store.clear()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cancelled)
    }

    /** Answers fill their placeholders and expand on a tap; each row finds its section's header. */
    @Test
    fun faqFillsAnswersAndFindsHeaders() {
        val context = RuntimeEnvironment.getApplication()
        val faqs = listOf(FAQView.Header("Codes"), FAQView.Item("How long?", "Up to EXPIRY_TIME"),
                FAQView.Item("Help?", "Call FI_PHONE_NUMBER"), FAQView.Header("Accounts"), FAQView.Item("Which?", "Checking"))
        val parent = FrameLayout(context)
        // The local helper creates and binds a holder for a position the way a RecyclerView would.
        fun FaqAdapter.bound(position: Int) = onCreateViewHolder(parent, getItemViewType(position)).also { onBindViewHolder(it, position) }
        val adapter = FaqAdapter(faqs)
        val expiry = adapter.bound(1) as FaqAdapter.ItemViewHolder
        // The EXPIRY_TIME placeholder is replaced with the expiry string resource.
        assertEquals("Up to " + context.getString(R.string.mobile_cash_faq_max_time_visa), expiry.answer.text.toString())
        val phone = adapter.bound(2) as FaqAdapter.ItemViewHolder
        // The FI_PHONE_NUMBER placeholder is replaced with the phone number from the institution's
        // configuration.
        assertEquals("Call +1 8005550100", phone.answer.text.toString())
        assertEquals(View.GONE, phone.answerLayout.visibility)
        phone.itemView.performClick()
        // A tap toggles the expanded flag on the FAQ item itself and shows the answer; a second
        // tap collapses it again.
        assertEquals(true to View.VISIBLE, (faqs[2] as FAQView.Item).expanded to phone.answerLayout.visibility)
        phone.itemView.performClick()
        assertEquals(false, (faqs[2] as FAQView.Item).expanded)

        // Each position maps to the nearest header at or before it, so rows 0 to 2 give 0 and rows
        // 3 to 4 give 3.
        assertEquals(listOf(0, 0, 0, 3, 3), faqs.indices.map { adapter.findHeaderPosition(it) })
        val header = View.inflate(context, adapter.getHeaderLayoutId(4), null)
        adapter.bindHeader(header, adapter.findHeaderPosition(4))
        assertEquals("Accounts", header.findViewById<android.widget.TextView>(R.id.pelnoViaFAQTxtHeader).text.toString())

        // The phone configuration is shared state, so the finally block restores the number and
        // later tests are not affected.
        val configured = ThemeManager.getConfiguration(FISpecificConfiguration::class.java).phone
        val number = configured.phoneNumber
        configured.phoneNumber = null
        try {
            // With no configured number, a fresh adapter falls back to the null-phone string for
            // the same row.
            val unknown = FaqAdapter(faqs).bound(2) as FaqAdapter.ItemViewHolder
            assertEquals(context.getString(R.string.mobile_cash_faq_null_phone), unknown.answer.text.toString())
        } finally {
            configured.phoneNumber = number
        }
    }
}
