/*
 * Lets Stringifier.join suspend partway through its loop and resume. builders, items, index and
 * count preserve the partial output and the loop position, and invokeSuspend stores the delivered
 * result before re-entering join with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import script.text.Stringifier
import suspend.ExecutionContext

internal class JoinContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var value: ExecutionContext? = null
    var builder: StringBuilder? = null
    var output: StringBuilder? = null
    var items: List<Any?>? = null
    var part: StringBuilder? = null
    var index = 0
    var count = 0
    var result: Any? = null
    var labelBits = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.labelBits = this.labelBits or Int.MIN_VALUE
        return Stringifier.join(null, null, this)
    }
}
