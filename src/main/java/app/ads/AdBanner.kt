package app.ads

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/** A screen's banner ad row (the bus stop's and the route's): empty until an ad loads. */
object AdBanner {
    const val TAG = "sg-bus-buddy:::ads:::"

    /** Asks Google Mobile Ads for a banner of [adUnitId] at [placement]; its place is kept only once one loaded. */
    @JvmStatic
    @Composable
    fun show(adUnitId: String, placement: String) {
        val context = LocalContext.current
        var loaded by remember { mutableStateOf<AdSize?>(null) }
        DisposableEffect(adUnitId, placement) {
            val adView = AdView(context)
            adView.adUnitId = adUnitId
            adView.setAdSize(AdSize.BANNER)
            adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    loaded = adView.adSize
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.i(TAG, "Banner ad failed to load for $placement: ${error.message}")
                }
            }
            Log.i(TAG, "Load banner ad requested for $placement $adUnitId")
            adView.loadAd(AdRequest.Builder().build())
            onDispose { adView.destroy() }
        }
        // the banner itself is the ad's Android view, drawn over the place kept for it
        loaded?.let { Box(Modifier.fillMaxWidth().height(it.height.dp)) }
    }
}
