/*
 * Keeps the list, owning stop and loop counters of a suspended TransitRepository.updateVisitNumber
 * call across suspensions, then resumes it by calling updateVisitNumber again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.query

import app.model.BusStop
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation holding the suspended state of [TransitRepository.updateVisitNumber].
 */
internal class StepContinuation(
    val service: TransitRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    // Coroutine state management variables
    var results: List<*>? = null
    var owner: BusStop? = null
    var index: Int = 0
    var count: Int = 0
    var input: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        input = result
        // OR with Int.MIN_VALUE sets only the top bit, so a state of 3 becomes Int.MIN_VALUE + 3.
        state = state or Int.MIN_VALUE
        // Both arguments are passed as null, and the list, stop, index and count stay in the
        // fields above between suspensions.
        return service.updateVisitNumber(null, null, this)
    }
}
