package utils

import app.time.TimeUtil
import kotlinx.datetime.DayOfWeek

/** Day and number texts of the live alerts. */
object StopIdFormatter {
    /** Today's day of the week on the device. */
    fun currentDay(): DayOfWeek = TimeUtil.now().dayOfWeek

    /**
     * 7 gives "07"; 123 stays "123", as padding never truncates.
     */
    fun padTwoDigits(value: Int): String = value.toString().padStart(2, '0')
}
