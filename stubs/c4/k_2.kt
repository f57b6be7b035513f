// Google Mobile Ads' banner view and request under the R8 names the app's banner factory calls them by
// (play-services-ads-lite's c4.*): they hand on to the AdView and AdRequest stand-ins, which find no ad.
package c4

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/** The banner view (BaseAdView) with its setters and loadAd (`a`) under their compiled names. */
abstract class k_2(context: Context) {
    val view = AdView(context)

    fun setAdUnitId(adUnitId: String) {
        view.adUnitId = adUnitId
    }

    fun setAdSize(size: AdSize) = view.setAdSize(size)

    fun setAdListener(listener: AdListener) {
        view.adListener = listener
    }

    fun a(request: AdRequest) = view.loadAd(request)
}

/** The banner ad view (AdView). */
class i_2(context: Context) : k_2(context)

/** The ad sizes (AdSize); [h] is the standard banner. */
object h_2 {
    @JvmField val h: AdSize = AdSize.BANNER
}

/** A new ad request's builder (AdRequest.Builder; the kind R8 gave it is not modelled). */
fun f_2(kind: Int) = AdRequest.Builder()

/** The request [builder] builds (AdRequest). */
fun g_2(builder: AdRequest.Builder) = builder.build()
