// Stand-in for the Google Mobile Ads SDK's NativeAdOptions (play-services-ads, not reachable here):
// the options a native ad request carries.
package com.google.android.gms.ads.nativead

class NativeAdOptions private constructor()
