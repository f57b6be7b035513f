// Stand-in for the Google Mobile Ads SDK's ad requests and their outcome (play-services-ads, not reachable
// here): there is no ad server to ask, so every request ends in onAdFailedToLoad with NO_FILL, on the main
// thread as the SDK reports it.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3

        /** Tells [listener] that the request found no ad. */
        internal fun answer(listener: AdListener?) {
            Handler(Looper.getMainLooper()).post {
                listener?.onAdFailedToLoad(LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"))
            }
        }
    }
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
