// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not reachable here).
// Values are read from the activated configs, then from the in-app defaults; fetches can't reach the
// Remote Config backend here, so they fail and the app keeps answering its defaults. Configs are
// kept in memory only.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class FirebaseRemoteConfig internal constructor(context: Context) {
    val executor: Executor = Executors.newSingleThreadExecutor()
    val fetchedConfigsCache = ConfigCacheClient()
    val activatedConfigsCache = ConfigCacheClient()
    val defaultConfigsCache = ConfigCacheClient()
    val frcMetadata = ConfigMetadataClient(
        context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE)
    )
    val fetchHandler = ConfigFetchHandler(executor, fetchedConfigsCache, frcMetadata)
    val getHandler = ConfigGetParameterHandler(activatedConfigsCache, defaultConfigsCache)

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> =
        Tasks.call(executor) {
            frcMetadata.setConfigSettings(settings)
            null
        }

    /** Makes the last fetched configs the active ones; true when there were any to activate. */
    fun activate(): Task<Boolean> = Tasks.call(executor) {
        // Unlike the SDK, this skips checking that the fetched configs are newer than the active
        // ones.
        val fetched = fetchedConfigsCache.getBlocking() ?: return@call false
        activatedConfigsCache.put(fetched)
        fetchedConfigsCache.clear()
        true
    }
}

open class FirebaseRemoteConfigException(message: String, cause: Throwable? = null) : FirebaseException(message, cause)

class FirebaseRemoteConfigClientException(message: String, cause: Throwable? = null) :
    FirebaseRemoteConfigException(message, cause)
