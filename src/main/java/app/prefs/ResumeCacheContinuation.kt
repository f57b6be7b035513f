/*
 * Suspension frame for PrefMapper.emit. invokeSuspend saves the result, sets the sign bit of label
 * to mark a resume and re-enters emit with a null value. cache and index are only stored here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.prefs

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeCacheContinuation(
    val owner: PrefMapper,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var cache: FlowCollector<Any?>? = null
    var index: Int = 0
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
