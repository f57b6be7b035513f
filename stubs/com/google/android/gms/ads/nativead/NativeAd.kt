// Stand-in for the Google Mobile Ads SDK's NativeAd (play-services-ads, not reachable here): a loaded native
// ad's assets. The loader's stand-in never loads one.
package com.google.android.gms.ads.nativead

abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val advertiser: String?

    abstract fun destroy()

    /** One of the ad's images, which a native ad mapper holds. */
    abstract class Image

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
