// Stand-in for the Google Mobile Ads SDK's native ad loader (play-services-ads, not reachable here): there is no
// ad server here, so every load finds no ad and its native ad listener is never called.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val listener: AdListener?) {
    /**
     * Fails at once, unlike the SDK's later callback.
     */
    fun loadAd(request: AdRequest) {
        listener?.onAdFailedToLoad(LoadAdError(3, "No ad to show.", "com.google.android.gms.ads"))
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null

        fun forNativeAd(onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener) = this

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        fun build() = AdLoader(listener)
    }
}
