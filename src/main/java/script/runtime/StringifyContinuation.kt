/*
 * Holds the suspended state of Stringifier.stringify. The builders, the live iterator iter and the
 * other fields keep a partly built string and its place in the iteration while the call is
 * suspended, and invokeSuspend then re-enters stringify with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import java.util.Iterator
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import script.text.Stringifier
import suspend.ExecutionContext

internal class StringifyContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var value: BooleanCarrier? = null
    var continueFlag: ExecutionContext? = null
    var continuation: StringBuilder? = null
    var sb: StringBuilder? = null

    var iter: Iterator<Any?>? = null
    var type: StringBuilder? = null

    var result: Any? = null
    var labelBits = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.labelBits = this.labelBits or Int.MIN_VALUE
        return Stringifier.stringify(null, null, this)
    }
}
