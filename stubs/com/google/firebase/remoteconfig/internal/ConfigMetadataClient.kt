// Stand-in for Firebase Remote Config's ConfigMetadataClient (firebase-config, not reachable here):
// the settings kept in shared preferences.
package com.google.firebase.remoteconfig.internal

import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class ConfigMetadataClient(private val frcMetadata: SharedPreferences) {
    fun getMinimumFetchIntervalInSeconds(): Long =
        frcMetadata.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS)

    fun setConfigSettings(settings: FirebaseRemoteConfigSettings) {
        frcMetadata.edit()
            .putLong("fetch_timeout_in_seconds", settings.fetchTimeoutInSeconds)
            .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds)
            .commit()
    }
}
