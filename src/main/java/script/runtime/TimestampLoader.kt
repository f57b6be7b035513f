package script.runtime

import app.compat.ReceiverRegistrar
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import suspend.ExecutionContext

/**
 * Sets the receiver date from an epoch-milliseconds argument, keeping the receiver's time zone.
 */
object TimestampLoader {
    suspend operator fun invoke(ec: ExecutionContext, args: List<JsValue>): Any? {
        val self = ContinuationHelper.receiverDate(ec)
        val millis = (ec.toNumber(args[0]) as Number).toLong()
        @OptIn(ExperimentalTime::class)
        self.dateTime = ReceiverRegistrar.toLocalDateTime(Instant.fromEpochMilliseconds(millis), ContinuationHelper.receiverDate(ec).timeZone)
        return UndefinedValue
    }
}
