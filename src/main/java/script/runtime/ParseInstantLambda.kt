package script.runtime

import kotlin.time.ExperimentalTime
import io.github.alexzhirkevich.keight.ScriptRuntime as ExecutionContext
import io.github.alexzhirkevich.keight.js.JsAny as JsValue
import io.github.alexzhirkevich.keight.js.js

object ParseInstantLambda {
    suspend operator fun invoke(ec: ExecutionContext, list: List<JsValue>): Any? {
        val s: String = ec.toString(list[0])
        @OptIn(ExperimentalTime::class)
        val unix: Long = kotlin.time.Instant.parse(s).toEpochMilliseconds()
        return unix.js
    }
}
