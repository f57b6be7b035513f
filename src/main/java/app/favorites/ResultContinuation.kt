/*
 * Holds resume state for a suspended ResumableCollector.emit call; resuming re-enters emit.
 */
package app.favorites

import app.constraints.ResumableCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResultContinuation(val owner: ResumableCollector, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets label's sign bit, keeping its other bits, before re-entering emit with this object.
        this.label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
