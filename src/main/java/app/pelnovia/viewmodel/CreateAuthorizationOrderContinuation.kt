package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrderType
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashOrder
import kotlinx.coroutines.flow.Flow

/**
 * Creates a new AUTHORIZATION order for the given mobile cash account.
 */
private suspend fun PelnoViaRequestCodeViewModel.createOrderForAccount(account: MobileCashAccount): Flow<MobileCashOrder> {
    val customerId = session.customerId()
    val institutionUserId = session.institutionUserId()
    // The order points at the enrolled account by both its id and its pelnoViaCustomerId. Its
    // type here is always AUTHORIZATION.
    val order = NewMobileCashOrder(
        customerId = customerId,
        institutionUserId = institutionUserId,
        pelnoViaOrderType = MobileCashOrderType.AUTHORIZATION,
        pelnoViaCustomerId = account.pelnoViaCustomerId,
        pelnoViaAccoundId = account.id
    )
    // This request goes through repository.execute, while account creation returns the repository
    // flow directly.
    return repository.execute { repository.createOrderRequest(order) }
}
