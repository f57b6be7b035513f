/*
 * A continuation for owner.evaluateCall. When resumed, it stores the Result, sets the top bit of
 * label without clearing its lower bits, and re-enters evaluateCall with itself.
 */
package script.runtime

class ResultResumeContinuation(
    val owner: Interpreter,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.evaluateCall(null, null, this)
    }
}
