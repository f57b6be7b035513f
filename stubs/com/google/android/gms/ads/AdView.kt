// Stand-in for the Google Mobile Ads SDK's banner view (play-services-ads, not reachable here): it loads
// through AdRequest's stand-in, which finds no ad.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

class AdView(val context: Context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null
        private set
    var adListener: AdListener? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) = AdRequest.answer(adListener)

    fun destroy() {
        adListener = null
    }
}
