/*
 * Maps a value to a Color: Boolean false gives Color.Unspecified, and any other value must be an
 * Int.
 */
package app.lambda

import androidx.compose.ui.graphics.Color

object ColorMapper : Function1<Any?, Color> {
    override fun invoke(availability: Any?): Color {
        return if (availability == false) {
            Color.Unspecified
        } else {
            Color(availability as Int)
        }
    }
}
