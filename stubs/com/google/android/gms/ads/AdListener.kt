// Stand-in for the Google Mobile Ads SDK's AdListener (play-services-ads, not reachable here): what an
// ad view reports of its loading.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(error: AdError) {}
}
