/*
 * Saves the list, iterator and index of a TransitRepository.filterStops call across suspensions,
 * then re-enters filterStops when the awaited step completes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.query

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation holding the suspended state of [TransitRepository.filterStops].
 */
internal class IterateContinuation(
    val service: TransitRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    // Coroutine state management variables.
    var items: List<*>? = null
    var iterator: Iterator<*>? = null
    var index: Int = 0
    var lastResult: Any? = null
    var position: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        lastResult = result
        // The resumption bit goes into position, not index, so a position of 2 becomes
        // Int.MIN_VALUE + 2.
        position = position or Int.MIN_VALUE
        return service.filterStops(null, this)
    }
}
