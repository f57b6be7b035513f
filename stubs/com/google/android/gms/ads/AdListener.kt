// Stand-in for the Google Mobile Ads SDK's AdListener and LoadAdError (play-services-ads, not reachable here):
// what an ad view or loader reports of its loading, and why a load failed.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
