/*
 * Implements a family of script getters, and a fixed caseIndex chosen at construction picks which
 * one. Indexes 0 to 24 read the receiver Date through Scope.thisDate, which pairs its stored local
 * date-time with its zone. Each field is taken either from that local value or from utc(), the
 * same instant shown in UTC. All other indexes work directly on runtime.thisRef.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JSBooleanWrapper
import io.github.alexzhirkevich.keight.js.JSDateWrapper
import io.github.alexzhirkevich.keight.js.JsNumberObject
import io.github.alexzhirkevich.keight.js.JsNumberWrapper
import java.time.LocalTime
import java.time.ZoneOffset
import kotlin.time.toJavaInstant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import script.runtime.ValueOps.NumberFactory
import script.runtime.ValueOps.ValueFactory

/** 按 caseIndex 读取当前日期对象或当前值的某个字段。 */
class DateFieldLambda(private val caseIndex: Int) : suspend (ScriptRuntime, List<*>) -> Any? {
    /**
     * A given instance always takes the same branch, and any index outside 0 to 27 acts like 27.
     */
    override suspend operator fun invoke(runtime: ScriptRuntime, list: List<*>): Any? {
        return when (caseIndex) {
            0 -> {
                // The local date-time is resolved through its zone to an instant, and the result
                // is epoch milliseconds.
                val date = Scope.thisDate(runtime)
                ValueFactory.wrap(date.toInstant().toEpochMilliseconds())
            }
            1 -> {
                val zone = Scope.thisDate(runtime).timeZone
                val date = Scope.thisDate(runtime)
                val instant = date.toInstant()
                // The offset is looked up for this exact instant, so daylight-saving changes are
                // respected.
                val offset: ZoneOffset = zone.zoneId.rules.getOffset(instant.toJavaInstant())
                // A +02:00 zone gives 7200 s, which is 120 min, so the result is −120.
                NumberFactory.of(-(offset.totalSeconds / 60))
            }
            // Near midnight this UTC day can differ from the local day.
            2 -> NumberFactory.of(Scope.thisDate(runtime).utc().value.dayOfMonth)
            // ISO numbers the days Monday 1 to Sunday 7, and modulo 7 turns Sunday into 0.
            3 -> NumberFactory.of(Scope.thisDate(runtime).utc().dayOfWeek.isoDayNumber % 7)
            4 -> NumberFactory.of(Scope.thisDate(runtime).utc().value.year)
            5 -> NumberFactory.of(Scope.thisDate(runtime).utc().value.hour)
            6 -> NumberFactory.of(Scope.thisDate(runtime).utc().value.minute)
            // The ordinal is zero-based, so January gives 0 and December gives 11.
            7 -> NumberFactory.of(Scope.thisDate(runtime).utc().month.ordinal)
            8 -> NumberFactory.of(Scope.thisDate(runtime).utc().value.second)
            9 -> NumberFactory.of(Scope.thisDate(runtime).local.value.dayOfMonth)
            10 -> NumberFactory.of(Scope.thisDate(runtime).local.dayOfWeek.isoDayNumber % 7)
            11 -> ValueFactory.string(Scope.thisDate(runtime).local.date.toString())
            12 -> ValueFactory.string(Scope.thisDate(runtime).local.date.toString())
            13 -> {
                // Only the time of day is kept and printed in ISO form, such as 14:05:30.
                val dateValue = Scope.thisDate(runtime).local
                val time: LocalTime = dateValue.value.toLocalTime()
                ValueFactory.string(time.toString())
            }
            14 -> {
                val dateValue = Scope.thisDate(runtime).local
                val time: LocalTime = dateValue.value.toLocalTime()
                ValueFactory.string(time.toString())
            }
            15 -> ValueFactory.string(Scope.thisDate(runtime).local.toString())
            16 -> NumberFactory.of(Scope.thisDate(runtime).local.value.year)
            17 -> ValueFactory.string(Scope.thisDate(runtime).utc().toString())
            18 -> ValueFactory.string(Scope.thisDate(runtime).local.toString())
            19 -> {
                val date = Scope.thisDate(runtime)
                ValueFactory.wrap(date.toInstant().toEpochMilliseconds())
            }
            20 -> NumberFactory.of(Scope.thisDate(runtime).local.value.year)
            21 -> NumberFactory.of(Scope.thisDate(runtime).local.value.hour)
            22 -> NumberFactory.of(Scope.thisDate(runtime).local.value.minute)
            23 -> NumberFactory.of(Scope.thisDate(runtime).local.month.ordinal)
            24 -> NumberFactory.of(Scope.thisDate(runtime).local.value.second)
            25 -> {
                // Boxed numbers are unwrapped, and any other receiver is returned unchanged.
                val elem = runtime.thisRef
                when (elem) {
                    is JsNumberWrapper -> ValueFactory.wrap(elem.value)
                    is JsNumberObject -> ValueFactory.wrap(elem.value)
                    else -> elem
                }
            }
            26 -> {
                val elem = runtime.thisRef
                // Every receiver that is not a JSBooleanWrapper gives false.
                BooleanValue(when (elem) {
                    is JSBooleanWrapper -> elem.value
                    else -> false
                })
            }
            27 -> ValueFactory.string(runtime.thisRef.toString())
            else -> ValueFactory.string(runtime.thisRef.toString())
        }
    }
}

/** The Date object the getter was called on: its time in its own zone (local), and that zone. */
private object Scope {
    /**
     * Every call reads the receiver again and builds a fresh DateFields.
     */
    suspend fun thisDate(runtime: ScriptRuntime): DateFields {
        val date: JSDateWrapper = ContinuationHelper.receiverDate(runtime)
        return DateFields(date.value, date.timeZone)
    }
}

/**
 * A wall-clock date-time plus its zone holds enough to fix an instant.
 */
private class DateFields(val local: LocalDateTime, val timeZone: TimeZone) {
    fun toInstant() = local.toInstant(timeZone)

    /**
     * With a +02:00 zone, a local 01:00 becomes 23:00 of the previous day in UTC.
     */
    fun utc() = toInstant().toLocalDateTime(TimeZone.UTC)
}
