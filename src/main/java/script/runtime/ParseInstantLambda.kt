package script.runtime

import kotlin.time.ExperimentalTime
import suspend.ExecutionContext
import values.ValueFactory

object ParseInstantLambda {
    suspend operator fun invoke(ec: ExecutionContext, list: List<JsValue>): Any? {
        val s: String = ec.toStringValue(list[0]) as String
        @OptIn(ExperimentalTime::class)
        val unix: Long = kotlin.time.Instant.c(s).c()
        return ValueFactory.wrap(unix)
    }
}
