// Stand-in for the Google Mobile Ads SDK's AdError (com.google.android.gms:play-services-ads, not
// reachable here): why an ad failed.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String)
