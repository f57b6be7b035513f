/*
 * Holds the suspended state of TransitRepository.deleteByCode, including the saved key, and calls
 * deleteByCode again on resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.query

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation holding the suspended state of [TransitRepository.deleteByCode].
 */
internal class LookupContinuation(
    val service: TransitRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    // Coroutine state management variables
    var key: String? = null
    var value: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The whole Result wrapper is stored, so a failure is kept rather than thrown here.
        value = result
        state = state or Int.MIN_VALUE
        // Null goes in place of the code; the saved key field is what persists between
        // suspensions.
        return service.deleteByCode(null, this)
    }
}
