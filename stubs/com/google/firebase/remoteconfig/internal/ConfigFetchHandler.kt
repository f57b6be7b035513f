// Stand-in for Firebase Remote Config's ConfigFetchHandler (firebase-config, not reachable here): the
// Remote Config backend can't be reached, so a fetch fails as it does on a device with no network.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class ConfigFetchHandler(
    val executor: Executor,
    val fetchedConfigsCache: ConfigCacheClient,
    val frcMetadata: ConfigMetadataClient
) {
    val customHttpHeaders: Map<String, String> = emptyMap()

    /**
     * Fails at once, whatever the cache age or minimum interval.
     */
    fun fetchIfCacheExpiredAndNotThrottled(
        cachedFetchConfigsTask: Task<ConfigContainer?>,
        minimumFetchIntervalInSeconds: Long,
        customFetchHeaders: Map<String, String>
    ): Task<ConfigContainer> = Tasks.forException(
        FirebaseRemoteConfigClientException("The client had an error while calling the backend!")
    )

    companion object {
        @JvmField
        val DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS: Long = TimeUnit.HOURS.toSeconds(12)
    }
}
