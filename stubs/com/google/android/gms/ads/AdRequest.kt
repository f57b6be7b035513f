// Stand-in for the Google Mobile Ads SDK's AdRequest (play-services-ads, not reachable here): what an ad view or
// loader asks the ad server for; there is no ad server here (see the banner view c4.k_2 and AdLoader).
package com.google.android.gms.ads

class AdRequest(val builder: Builder) {
    /** The request's builder; [kind] is the argument R8 left at the app's call (c4.f_2(3)). */
    class Builder(val kind: Int = 0) {
        fun build() = AdRequest(this)
    }
}
