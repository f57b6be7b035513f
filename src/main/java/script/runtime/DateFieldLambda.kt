package script.runtime

import com.google.android.gms.internal.play_billing.y_2
import java.time.LocalTime
import java.time.ZoneOffset
import kotlin.time.toJavaInstant
import script.calendar.Weekdays
import script.datetime.OffsetValue
import script.datetime.TimeValue
import script.datetime.ZoneSetting
import script.engine.ScriptRuntime
import script.number.NumberFactory
import script.time.DateTimeConversions
import script.value.ValueFactory

/** 按 caseIndex 读取当前日期对象或当前值的某个字段。 */
class DateFieldLambda(private val caseIndex: Int) : suspend (ScriptRuntime, List<*>) -> Any? {
    override suspend operator fun invoke(runtime: ScriptRuntime, list: List<*>): Any? {
        val zoneSetting = ZoneSetting
        return when (caseIndex) {
            0 -> {
                val date = Scope.thisDate(runtime)
                ValueFactory.wrap(DateTimeConversions.toInstant(date.local, date.timeZone, zoneSetting).c())
            }
            1 -> {
                val zone = Scope.thisDate(runtime).timeZone
                val date = Scope.thisDate(runtime)
                val instant = DateTimeConversions.toInstant(date.local, date.timeZone, zoneSetting)
                val offset: ZoneOffset = zone.zoneId.rules.getOffset(instant.toJavaInstant())
                OffsetValue(offset)
                NumberFactory.of(offset.totalSeconds / 60)
            }
            2 -> NumberFactory.of(Scope.thisDate(runtime).utc().value.dayOfMonth)
            3 -> NumberFactory.of(Weekdays.isoNumber(Scope.thisDate(runtime).utc().dayOfWeek) % 7)
            4 -> NumberFactory.of(Scope.thisDate(runtime).utc().value.year)
            5 -> NumberFactory.of(Scope.thisDate(runtime).utc().value.hour)
            6 -> NumberFactory.of(Scope.thisDate(runtime).utc().value.minute)
            7 -> NumberFactory.of(y_2.u(Scope.thisDate(runtime).utc().month))
            8 -> NumberFactory.of(Scope.thisDate(runtime).utc().value.second)
            9 -> NumberFactory.of(Scope.thisDate(runtime).local.value.dayOfMonth)
            10 -> NumberFactory.of(Weekdays.isoNumber(Scope.thisDate(runtime).local.dayOfWeek) % 7)
            11 -> ValueFactory.string(Scope.thisDate(runtime).local.date.toString())
            12 -> ValueFactory.string(Scope.thisDate(runtime).local.date.toString())
            13 -> {
                val dateValue = Scope.thisDate(runtime).local
                val time: LocalTime = dateValue.value.toLocalTime()
                ValueFactory.string(TimeValue(time).toString())
            }
            14 -> {
                val dateValue = Scope.thisDate(runtime).local
                val time: LocalTime = dateValue.value.toLocalTime()
                ValueFactory.string(TimeValue(time).toString())
            }
            15 -> ValueFactory.string(Scope.thisDate(runtime).local.toString())
            16 -> NumberFactory.of(Scope.thisDate(runtime).local.value.year)
            17 -> ValueFactory.string(Scope.thisDate(runtime).utc().toString())
            18 -> ValueFactory.string(Scope.thisDate(runtime).local.toString())
            19 -> {
                val date = Scope.thisDate(runtime)
                ValueFactory.wrap(DateTimeConversions.toInstant(date.local, date.timeZone, zoneSetting).c())
            }
            20 -> NumberFactory.of(Scope.thisDate(runtime).local.value.year)
            21 -> NumberFactory.of(Scope.thisDate(runtime).local.value.hour)
            22 -> NumberFactory.of(Scope.thisDate(runtime).local.value.minute)
            23 -> NumberFactory.of(y_2.u(Scope.thisDate(runtime).local.month))
            24 -> NumberFactory.of(Scope.thisDate(runtime).local.value.second)
            25 -> {
                val elem = runtime.thisValue()
                when (elem) {
                    is NumberValue -> ValueFactory.wrap(elem.value)
                    is ObjectValue -> ValueFactory.wrap(elem.value)
                    else -> elem
                }
            }
            26 -> {
                val elem = runtime.thisValue()
                BooleanValue(when (elem) {
                    is BooleanCarrier -> elem.booleanValue()
                    else -> false
                })
            }
            27 -> ValueFactory.string(runtime.thisValue().toString())
            else -> ValueFactory.string(runtime.thisValue().toString())
        }
    }
}
