/*
 * Maps the notification texts the app shares onto string resources, each getter reading its
 * resource on every access.
 */
package strings

import app.resources.Res
import app.resources.default_channel_description
import app.resources.default_channel_name
import app.resources.now

/** Texts shared by the app's notifications. */
object GeneralStrings {
    val now get() = Res.string.now
    /**
     * The live alerts channel uses the default_channel resources.
     */
    val liveAlertsChannelName get() = Res.string.default_channel_name
    val liveAlertsChannelDescription get() = Res.string.default_channel_description
}
