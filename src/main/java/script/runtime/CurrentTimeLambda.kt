/*
 * Reads the system clock and returns the current moment as epoch milliseconds, wrapped as a script
 * value.
 */
package script.runtime

import kotlin.time.ExperimentalTime
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.js

object CurrentTimeLambda {
    suspend operator fun invoke(c: ScriptRuntime, args: List<Any?>): Any? {
        @OptIn(ExperimentalTime::class)
        val t: kotlin.time.Instant = kotlin.time.Clock.System.now()
        @OptIn(ExperimentalTime::class)
        val unix: Long = t.toEpochMilliseconds()
        return unix.js
    }
}
