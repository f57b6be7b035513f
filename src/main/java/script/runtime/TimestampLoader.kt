/*
 * Replaces the receiver date's value with the moment given by the first argument, then returns
 * Undefined.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import kotlinx.datetime.toLocalDateTime
import io.github.alexzhirkevich.keight.js.JSDateWrapper
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import io.github.alexzhirkevich.keight.ScriptRuntime

/**
 * Sets the receiver date from an epoch-milliseconds argument, keeping the receiver's time zone.
 */
object TimestampLoader {
    suspend operator fun invoke(ec: ScriptRuntime, args: List<JsAny>): Any? {
        val self: JSDateWrapper = ContinuationHelper.receiverDate(ec)
        // Fractions are dropped, so 1500.9 becomes 1500; NaN becomes 0. An empty argument list
        // throws.
        val millis = (ec.toNumber(args[0]) as Number).toLong()
        @OptIn(ExperimentalTime::class)
        self.value = Instant.fromEpochMilliseconds(millis).toLocalDateTime(self.timeZone)
        return Undefined
    }
}
