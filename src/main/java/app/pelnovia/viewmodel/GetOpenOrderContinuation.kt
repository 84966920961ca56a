package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import kotlinx.coroutines.flow.Flow

/**
 * Fetches the open order of the given user.
 */
private suspend fun PelnoViaRequestCodeViewModel.getOpenOrder(institutionUserId: String): Flow<MobileCashOrder?> {
    // The element type is nullable, so collectors must handle a missing order.
    return repository.execute { repository.openOrderRequest(institutionUserId) }
}
