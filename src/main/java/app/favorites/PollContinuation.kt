/*
 * Holds the locals of one suspended emit call: result, label and the pending fields survive
 * between suspension and resume. The file-level suppressions allow subclassing the internal
 * ContinuationImpl and making the unchecked cast below.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.favorites

import app.constraints.ResumableCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

// Saved state of a suspended ResumableCollector.emit call; resuming re-enters emit with it.
class PollContinuation(
    val outer: ResumableCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var pendingValue: Any? = null
    var collector: FlowCollector<Any?>? = null
    var pendingIndex: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of label while keeping its lower bits, so label is negative on every
        // resume.
        this.label = this.label or Int.MIN_VALUE
        // The cast exposes emit's continuation parameter so this object can be passed in
        // explicitly.
        val emit = ResumableCollector::emit as (ResumableCollector, Any?, Continuation<Any?>) -> Any?
        return emit(outer, null, this)
    }
}
