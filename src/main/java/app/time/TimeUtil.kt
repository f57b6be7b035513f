package app.time

import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/** The device's clock in its time zone, and the date and time texts of the app's logs. */
object TimeUtil {
    fun now(): LocalDateTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

    /** The time of [epochMillis] as HH:mm:ss, in UTC when [utc] is set, else in the device's time zone. */
    fun formatTime(utc: Boolean, epochMillis: Long): String = local(utc, epochMillis).let {
        "%02d:%02d:%02d".format(it.hour, it.minute, it.second)
    }

    /** The date of [epochMillis] as yyyy-MM-dd, in UTC when [utc] is set, else in the device's time zone. */
    fun formatDate(utc: Boolean, epochMillis: Long): String = local(utc, epochMillis).date.toString()

    /**
     * The same instant reads differently with and without utc when the device's zone isn't UTC:
     * 23:30 UTC is 07:30 the next day at UTC+8.
     */
    private fun local(utc: Boolean, epochMillis: Long) =
        Instant.fromEpochMilliseconds(epochMillis).toLocalDateTime(if (utc) TimeZone.UTC else TimeZone.currentSystemDefault())
}
