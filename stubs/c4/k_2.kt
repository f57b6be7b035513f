// Stand-in for the Google Mobile Ads SDK's banner view (play-services-ads-lite's BaseAdView, R8-named
// c4.k_2 where the app calls it; not reachable here): an empty view whose every load finds no ad.
package c4

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdListener

abstract class k_2(context: Context) : FrameLayout(context) {
    private var listener: AdListener? = null

    /**
     * Ignored here; the SDK keeps the unit ID and size for the load.
     */
    fun setAdUnitId(adUnitId: String) {}

    fun setAdSize(size: h_2) {}

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    /** Loads an ad for [request]: there is no ad service here, so none is found (told later, as the SDK tells it). */
    fun a(request: g_2) {
        Handler(Looper.getMainLooper()).post { listener?.onAdFailedToLoad(LoadAdError(3, "No ad to show.", "com.google.android.gms.ads")) }
    }
}

/** The banner ad view (AdView). */
class i_2(context: Context) : k_2(context)

/** A banner's size (AdSize); [h] is the standard 320×50 banner. */
class h_2(val width: Int, val height: Int) {
    companion object {
        @JvmField val h = h_2(320, 50)
    }
}

/** An ad request's builder (AdRequest.Builder). */
typealias f_2 = com.google.android.gms.ads.AdRequest.Builder

/** An ad request (AdRequest). */
typealias g_2 = com.google.android.gms.ads.AdRequest
