// The app's banner ad listener, which R8 moved into the ads SDK's package (com.google.ads.mediation.d_2):
// it logs what became of the banner of [placement] and [adUnitId].
package com.google.ads.mediation

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdListener

class d_2(val kind: Int, val placement: String, val adUnitId: String) : AdListener() {
    override fun onAdLoaded() {
        Log.i("sg-bus-buddy:::ads:::", "Banner ad loaded for $placement $adUnitId")
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.i("sg-bus-buddy:::ads:::", "Banner ad failed to load for $placement $adUnitId: ${error.message}")
    }
}
