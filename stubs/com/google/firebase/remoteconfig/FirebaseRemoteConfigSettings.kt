// Stand-in for Firebase Remote Config's settings (firebase-config, not reachable here).
package com.google.firebase.remoteconfig

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

class FirebaseRemoteConfigSettings private constructor(builder: Builder) {
    val fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds
    val minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds

    class Builder {
        /**
         * No range check here, whereas Firebase's setters throw IllegalArgumentException for
         * negative seconds.
         */
        var fetchTimeoutInSeconds: Long = 60L
        var minimumFetchIntervalInSeconds: Long = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS

        fun build() = FirebaseRemoteConfigSettings(this)
    }
}
