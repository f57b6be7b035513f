package script.runtime

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import suspend.ExecutionContext
import values.ValueFactory

object NanosDurationLambda {
    suspend operator fun invoke(ec: ExecutionContext, list: List<Any>): Any? {
        val self = ContinuationHelper.receiverDate(ec)
        val amount: Long = self.dateTime.value.getNano().toDuration(DurationUnit.NANOSECONDS).d
        return ValueFactory.wrap(amount)
    }
}
