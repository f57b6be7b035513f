/*
 * Returns the millisecond part of the receiver Date's UTC time. The nanosecond field becomes a
 * Duration and is cut to whole milliseconds, so 123,456,789 ns gives 123.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.js
import io.github.alexzhirkevich.keight.js.JSDateWrapper

class NanosecondLambda : suspend (ScriptRuntime, List<*>) -> Any? {
    override suspend operator fun invoke(runtime: ScriptRuntime, list: List<*>): Any? {
        return (ContinuationHelper.receiverDate(runtime) as JSDateWrapper).utc().nanosecond.toDuration(DurationUnit.NANOSECONDS).inWholeMilliseconds.js
    }
}
