/*
 * Returns the sub-second part of the receiver date's value in whole milliseconds, wrapped as a
 * script value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.js
import io.github.alexzhirkevich.keight.js.JSDateWrapper

object NanosDurationLambda {
    suspend operator fun invoke(ec: ScriptRuntime, list: List<Any>): Any? {
        val self: JSDateWrapper = ContinuationHelper.receiverDate(ec)
        // The nanosecond field runs from 0 to 999,999,999, so the result is 0 to 999. The
        // conversion truncates, so 123,456,789 ns becomes 123.
        val amount: Long = self.value.nanosecond.toDuration(DurationUnit.NANOSECONDS).inWholeMilliseconds
        return amount.js
    }
}
