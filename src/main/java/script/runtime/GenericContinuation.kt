/*
 * Frame for a suspended Builders.builder call, in which value and continueFlag persist across the
 * suspension. invokeSuspend stores the delivered result and sets the sign bit of labelBits before
 * calling builder again with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import suspend.ExecutionContext

internal class GenericContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var value: BooleanCarrier? = null
    var continueFlag: ExecutionContext? = null
    var result: Any? = null
    var labelBits = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.labelBits = this.labelBits or Int.MIN_VALUE
        return Builders.builder(null, null, this)
    }
}
