/*
 * Carries the BusStop and outcome of a suspended TransitRepository.normalizeStop call and
 * re-enters normalizeStop when it is resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.query

import app.model.BusStop
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation holding the suspended state of [TransitRepository.normalizeStop].
 */
internal class SaveContinuation(
    val service: TransitRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    // Coroutine state management variables
    var session: BusStop? = null
    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets only the top bit of state, so a state of 1 becomes Int.MIN_VALUE + 1.
        state = state or Int.MIN_VALUE
        // Passes null for the stop; the stop saved in session is what outlives the suspension.
        return service.normalizeStop(null, this)
    }
}
