/*
 * Counts down to the order's access code expiry by emitting the milliseconds left at once, then
 * once each second until zero or until the job is no longer active.
 */
package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Long>.monitorOrderExpiration(order: MobileCashOrder) {
        val monitorAfter = 1000L
        val expiresAt = order.accessCodeExpiresTimeUtc.time
        var expiresIn = expiresAt - System.currentTimeMillis()

        // An expiry 2500 ms ahead emits 2500, then about 1500, 500 and 0, and then the loop stops;
        // an expiry already passed emits only 0.
        emit(expiresIn.coerceAtLeast(0L))

        while (expiresIn > 0 && coroutineContext[Job]?.isActive == true) {
            delay(monitorAfter)
            expiresIn = (expiresAt - System.currentTimeMillis()).coerceAtLeast(0)
            emit(expiresIn)
        }
    }
