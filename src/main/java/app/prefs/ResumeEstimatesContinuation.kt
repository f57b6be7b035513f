/*
 * Resume frame for PreferenceStore.saveRecentStops. It saves the result, sets the sign bit of
 * label and calls saveRecentStops(null, this). list is kept on the frame, and this class only
 * stores it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.prefs

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeEstimatesContinuation(
    val owner: PreferenceStore,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var list: List<*>? = null
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.saveRecentStops(null, this)
    }
}
