/*
 * A continuation for ContinuationHelper.computeTimeValue that keeps a TimeValue output slot. When
 * resumed, it stores the Result, sets label's top bit and calls the helper with itself.
 */
package script.runtime

import chrono.TimeValue

class SessionResumeContinuation(completion: kotlin.coroutines.Continuation<Any?>?) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var output: TimeValue? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return ContinuationHelper.computeTimeValue(null, null, this)
    }
}
