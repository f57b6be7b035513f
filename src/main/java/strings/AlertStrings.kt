/*
 * Maps each live alerts text onto a string resource, looked up afresh by its getter on every read.
 */
package strings

import app.resources.Res
import app.resources.click_here_for_timings
import app.resources.minute_short_form
import app.resources.no_estimate_available
import app.resources.remind_in_5_mins

/** The live alerts notification's texts. */
object AlertStrings {
    /**
     * Bound to the click_here_for_timings resource despite its name.
     */
    val clickToViewTorviTia get() = Res.string.click_here_for_timings
    val snoozeButtonNotification get() = Res.string.remind_in_5_mins
    val noTorviTiaFound get() = Res.string.no_estimate_available
    val minutesUnit get() = Res.string.minute_short_form
}
