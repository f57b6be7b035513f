package script.runtime

import kotlin.time.ExperimentalTime
import suspend.ExecutionContext
import values.ValueFactory

object CurrentTimeLambda {
    suspend operator fun invoke(c: ExecutionContext, args: List<Any?>): Any? {
        @OptIn(ExperimentalTime::class)
        val t: kotlin.time.Instant = kotlin.time.Clock.System.now()
        val unix: Long = t.c()
        return ValueFactory.wrap(unix)
    }
}
