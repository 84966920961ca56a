/*
 * Declares the Retrofit endpoints for account history, check images, transfers and their fees,
 * scheduled transfers, recipients and pre-login configuration. Retrofit turns each method into a
 * Call that runs through ApiClient's client. A Call is lazy: nothing is sent until the caller
 * invokes execute or enqueue, and each Call can run only once. Query values go out as URL-encoded
 * strings, including flags such as allowAccountsCall, and the Moshi converter decodes the response
 * body into the named model.
 */
package app.network.service

import com.banking.core.models.request.ScheduleTransferRequestBody
import com.banking.core.models.request.TransferMoneyRequestBody
import com.banking.core.models.response.AccountTransactionsModel
import com.banking.core.models.response.CheckImageResponseModel
import com.banking.core.models.response.DeleteSingleRecipientResponseModel
import com.banking.core.models.response.PreLoginConfig
import com.banking.core.models.response.RecipientModel
import com.banking.core.models.response.RecipientsResponseModel
import com.banking.core.models.response.SubscriptionsModel
import com.banking.core.models.response.TransferResponseModel

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TransfersService {

    /**
     * No date formatting is applied here, so callers must pass the range bounds already formatted
     * as strings.
     */
    @GET("v1/epoxy/history/transactions")
    fun getAccountTransactions(
            @Query("accountId") accountId: String,
            @Query("dateRangeStart") dateRangeStart: String,
            @Query("dateRangeEnd") dateRangeEnd: String
    ): Call<AccountTransactionsModel>

    @GET("v1/epoxy/transfers/scheduledTransfers")
    fun getScheduledTransfers(
            @Query("pageId") pageId: String
    ): Call<SubscriptionsModel>

    @PUT("/v1/epoxy/transfers/scheduledTransfers")
    fun updateScheduledTransfer(
            @Query("allowAccountsCall") allowAccountsCall: String,
            @Body scheduleTransferRequestBody: ScheduleTransferRequestBody
    ): Call<SubscriptionsModel>

    @GET("v1/epoxy/check/image")
    fun getCheckImage(
            @Query("checkImageIdentifier") checkImageIdentifier: String,
            @Query("dateTransaction") dateTransaction: String,
            @Query("checkNumber") checkNumber: String,
            @Query("accountId") accountId: String,
            @Query("allowAccountsCall") allowAccountsCall: String,
            @Query("fiId") fiId: String
    ): Call<CheckImageResponseModel>

    /**
     * It takes the same body type as createTransfer, so one TransferMoneyRequestBody can be priced
     * and then submitted.
     */
    @POST("/v1/epoxy/transfers/fee")
    fun calculateTransferFee(
            @Query("allowAccountsCall") allowAccountsCall: String,
            @Body transferMoney: TransferMoneyRequestBody
    ): Call<TransferResponseModel>

    @POST("/v1/epoxy/transfers")
    fun createTransfer(
            @Query("allowAccountsCall") allowAccountsCall: String,
            @Body transferMoney: TransferMoneyRequestBody
    ): Call<TransferResponseModel>

    @POST("/v1/epoxy/transfers/scheduledTransfers")
    fun createScheduledTransfer(
            @Query("allowAccountsCall") allowAccountsCall: String,
            @Body scheduleTransferRequestBody: ScheduleTransferRequestBody
    ): Call<SubscriptionsModel>

    /**
     * Retrofit rejects a null fiid with IllegalArgumentException when the Call is built, even
     * though the type allows null.
     */
    @GET("/v3/fis/{fiid}/config")
    fun getPreLoginConfig(
            @Path("fiid") fiid: String?
    ): Call<PreLoginConfig>

    @GET("v1/epoxy/recipients")
    fun getRecipients(
    ): Call<RecipientsResponseModel>

    @GET("v1/epoxy/recipient")
    fun getRecipient(
        @Query("recipientId") recipientId: String
    ): Call<RecipientModel>

    /**
     * The identifying details travel as query parameters because this request has no body.
     */
    @DELETE("v1/epoxy/recipient")
    fun deleteRecipient(
        @Query("recipientId") recipientId: String,
        @Query("recipientAccountNumber") recipientAccountNumber: String,
        @Query("recipientNickname") recipientNickname: String,
        @Query("recipientLastname") recipientLastname: String
    ): Call<DeleteSingleRecipientResponseModel>

    /**
     * Unit means the body is not mapped to a model, so callers learn only the HTTP outcome.
     */
    @DELETE("v1/epoxy/transfers/scheduledTransfers")
    fun deleteScheduledTransfer(
        @Query("subscriptionId") subscriptionId: String
    ): Call<Unit>
}
