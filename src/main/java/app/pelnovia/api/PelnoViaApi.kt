package app.pelnovia.api

import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrderStatus
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.PotentialMobileCashAccount
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit service for mobile cash accounts and orders. Every call is a suspend function, so it
 * must run in a coroutine. When getOrders is given a null orderStatus, Retrofit leaves that query
 * parameter out.
 */
interface PelnoViaApi {

    /**
     * Provisionally checks which of the given accounts are eligible for mobile cash.
     * @param institutionUserId the user whose accounts are checked
     * @param checkingAccounts the accounts to check
     * @return the eligible accounts as [MobileCashEligibleAccount] objects
     */
    @POST("/pelnovia-accounts?provisional=true")
    suspend fun getEligibleAccounts(
        @Query("institutionUserId") institutionUserId: String,
        @Body checkingAccounts: List<PotentialMobileCashAccount>
    ) : List<MobileCashEligibleAccount>

    /**
     * Same path as the provisional eligibility POST, but this PUT enrolls the given accounts. It
     * returns them as created MobileCashAccount objects.
     */
    @PUT("/pelnovia-accounts")
    suspend fun createAccounts(
        @Query("institutionUserId") institutionUserId: String,
        @Body accounts: List<NewMobileCashAccount>
    ) : List<MobileCashAccount>

    /**
     * Accounts already enrolled for mobile cash
     * @param institutionUserId
     */
    @GET("/pelnovia-accounts")
    suspend fun getAccounts(
        @Query("institutionUserId") institutionUserId: String,
    ) : List<MobileCashAccount>

    /**
     * Creates a new mobile cash order
     * @param newPelnoViaOrder the order to create
     */
    @POST("/pelnovia-orders")
    suspend fun createOrder(
        @Body newPelnoViaOrder: NewMobileCashOrder
    ) : MobileCashOrder

    /**
     * Orders of the given user
     * @param institutionUserId
     * @param orderStatus: the status of the orders to retrieve
     * @return a list of PelnoVia orders
     */
    @GET("/pelnovia-orders")
    suspend fun getOrders(
        @Query("institutionUserId") institutionUserId: String,
        @Query("orderStatus") orderStatus: MobileCashOrderStatus?
    ) : List<MobileCashOrder>
}
