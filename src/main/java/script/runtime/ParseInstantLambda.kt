/*
 * Parses the first argument, converted to a string, as an ISO-8601 instant and returns its epoch
 * milliseconds as a script value.
 */
package script.runtime

import kotlin.time.ExperimentalTime
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.js

object ParseInstantLambda {
    suspend operator fun invoke(ec: ScriptRuntime, list: List<JsAny>): Any? {
        // An empty argument list throws here, because list[0] does not exist.
        val s: String = ec.toString(list[0])
        @OptIn(ExperimentalTime::class)
        val unix: Long = kotlin.time.Instant.parse(s).toEpochMilliseconds()
        return unix.js
    }
}
