package app.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import app.busdata2.bannerAdViewFactory

/** A screen's banner ad row (the bus stop's and the route's). */
object AdBanner {
    /**
     * Builds the banner view of [adUnitId] at [placement], which starts loading its ad (app.busdata2's factory). The
     * banner is an Android view, which Compose's desktop artifacts can't host: the row stays empty, as it does while no
     * ad is loaded (the ads stand-in loads none).
     */
    @JvmStatic
    @Composable
    fun show(adUnitId: String, placement: String) {
        val context = LocalContext.current
        DisposableEffect(adUnitId, placement) {
            // The returned view is neither kept nor placed; building it is what starts the ad
            // load.
            bannerAdViewFactory(adUnitId, placement)(context)
            // There is nothing to release, and a new unit or placement builds a new banner.
            onDispose { }
        }
    }
}
