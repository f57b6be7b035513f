/*
 * Asks Google Mobile Ads for a native ad and shows it as a card of its text assets. NativeAdSlot
 * starts a load when it enters composition and keeps the loaded ad in remembered state. Setting
 * that state recomposes the slot, which passes the ad to NativeAdCard. A failed load is only
 * logged, so the slot draws nothing.
 */
package app.ads.ui

import android.util.Log
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd

/** A screen's native ad row (the bus stop's and the route's): a card once Google Mobile Ads loads an ad, else nothing. */
@Composable
fun NativeAdSlot(adUnitId: String, placement: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    var ad by remember { mutableStateOf<NativeAd?>(null) }
    // Keyed on the unit and placement: a change of either disposes this effect and starts a new
    // load.
    DisposableEffect(adUnitId, placement) {
        val loader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad = it }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.i("sg-bus-buddy:::ads:::", "Native ad failed to load for $placement: ${error.message}")
                }
            })
            .build()
        loader.loadAd(AdRequest.Builder().build())
        // Destroys the ad that the state holds when the effect leaves, whether through a key
        // change or leaving composition.
        onDispose { ad?.destroy() }
    }
    // The trailing content is empty, so the card shows only the ad's assets.
    ad?.let { NativeAdCard(it, modifier) {} }
}

/** A loaded native ad's assets: headline, advertiser, body and call to action (the ad's view takes the taps), then [content]. */
@Composable
fun NativeAdCard(nativeAd: NativeAd, modifier: Modifier, content: @Composable () -> Unit) {
    Card(modifier) {
        Column(Modifier.padding(12.dp)) {
            // Each asset is nullable, and a missing one draws no Text, so the card can show as
            // little as the call to action.
            nativeAd.headline?.let { Text(it, style = MaterialTheme.typography.titleMedium) }
            nativeAd.advertiser?.let { Text(it, style = MaterialTheme.typography.labelSmall) }
            nativeAd.body?.let { Text(it) }
            nativeAd.callToAction?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            content()
        }
    }
}
