/*
 * Keeps the working values of a suspended emit so emit can continue where it paused: a query,
 * collections, an iterator, a pending stop and counters.
 */
package app.favorites

import app.constraints.ResumableCollector
import app.entities.BusStop
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Saved state of a suspended ResumableCollector.emit call.
class SuspendResultState(val owner: ResumableCollector, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label = 0

    var cacheFlow: FlowCollector<*>? = null
    var query: String? = null
    var sourceItems: Collection<*>? = null
    var resultItems: Collection<*>? = null
    var itemIterator: Iterator<*>? = null
    var pendingItem: BusStop? = null

    var flagA = 0
    var indexA = 0
    var indexB = 0
    var indexC = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks label with its sign bit, keeping the other bits, then calls emit again with this
        // object and null.
        this.label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
