/*
 * Keeps the saved fields of a suspended TransitRepository.fetchBusStop call. When resumed, it
 * records the outcome and calls fetchBusStop again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.query

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation holding the suspended state of [TransitRepository.fetchBusStop].
 */
internal class BatchContinuation(
    val service: TransitRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    // Coroutine state management variables
    var name: String? = null
    var items: List<*>? = null
    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the top bit, so a state of 1 becomes Int.MIN_VALUE + 1
        // and the low bits stay as they were.
        state = state or Int.MIN_VALUE
        return service.fetchBusStop(null, this)
    }
}
