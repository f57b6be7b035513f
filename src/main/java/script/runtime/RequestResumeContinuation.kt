/*
 * A continuation for owner.evaluate that keeps a JsValue request and an ExecutionContext on the
 * object. When resumed, it stores the Result, sets label's top bit and calls evaluate with itself.
 */
package script.runtime

import suspend.ExecutionContext

class RequestResumeContinuation(
    val owner: Interpreter,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var request: JsValue? = null
    var cache: ExecutionContext? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.evaluate(null, null, this)
    }
}
