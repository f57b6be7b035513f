/*
 * Wraps the default FirebaseRemoteConfig. The constructor applies fetch settings and seeds the
 * defaults cache from AppConfigDefaults.versions. load and fetchAndActivate fetch and then
 * activate remote values. The typed getters read the activated cache first, then the defaults
 * cache, and finally fall back to false, 0 or an empty string. Only values read from the activated
 * cache trigger the handler's listeners.
 */
package app.remoteconfig

import app.config.AppConfigDefaults
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.concurrent.FirebaseExecutors
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import android.util.Log
import kotlinx.coroutines.tasks.await
import org.json.JSONException
import org.json.JSONObject

class AppConfig {
    val remoteConfig: FirebaseRemoteConfig

    init {
        val firebaseApp = FirebaseApp.getInstance()
        firebaseApp.checkNotDeleted()
        remoteConfig = (firebaseApp.get(RemoteConfigComponent::class.java) as RemoteConfigComponent).getDefault()

        // Only entries with a String key and a non-null value are used as defaults
        val defaults = (AppConfigDefaults.versions as Map<*, *>).filter { it.key is String && it.value != null }.toMap()

        // The second timeout assignment overrides the first, so fetches time out after 3 seconds,
        // and fetched values count as fresh for 3600 seconds.
        val builder = FirebaseRemoteConfigSettings.Builder()
        builder.fetchTimeoutInSeconds = 60L
        builder.minimumFetchIntervalInSeconds = 3600L
        builder.fetchTimeoutInSeconds = 3L
        val config = builder.build()
        remoteConfig.setConfigSettingsAsync(config)

        // ByteArray values are decoded as UTF-8 text, and everything else goes through toString,
        // so a Long 5 becomes "5" and every default is stored as a string.
        val mapToConvert = defaults.mapValues { (_, v) ->
            when (v) {
                is ByteArray -> String(v)
                else -> v.toString()
            }
        }
        // On JSONException the error is logged and source ends up null, so no defaults are
        // written.
        val source = try {
            val containerBuilder = ConfigContainer.newBuilder()
            containerBuilder.replaceConfigsWith(JSONObject(mapToConvert))
            containerBuilder.build()
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            Tasks.forResult(null)
            null
        }

        if (source != null) {
            // The put is not awaited, so the constructor returns before the defaults are stored;
            // its continuation only maps the result to null.
            remoteConfig.defaultConfigsCache.put(source).onSuccessTask(FirebaseExecutors.directExecutor()) { Tasks.forResult(null) }
        }
    }

    /** Fetches and activates the remote values: what RouteViewModel's task 1 calls `load`. */
    suspend fun load(): Any = fetchAndActivate()

    suspend fun fetchAndActivate(): Any {
        val fetchHandler = remoteConfig.fetchHandler
        val minimumFetchInterval = fetchHandler.frcMetadata.getMinimumFetchIntervalInSeconds()
        // Copies the custom headers so the added fetch-type header never lands in the handler's
        // own map.
        val headers = HashMap(fetchHandler.customHttpHeaders)
        headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
        // Waits for the fetched-config cache, then lets the handler fetch only if that cache is
        // older than the minimum interval and fetching is not throttled.
        val fetchTask = fetchHandler.fetchedConfigsCache.get().continueWithTask(fetchHandler.executor) { fetchHandler.fetchIfCacheExpiredAndNotThrottled(it, minimumFetchInterval, headers) }
        // The first onSuccessTask drops the fetch result. Activation runs on remoteConfig's
        // executor. A failed fetch skips activation and makes await throw.
        val activateTask = fetchTask.onSuccessTask(FirebaseExecutors.directExecutor()) { Tasks.forResult(null) }.onSuccessTask(remoteConfig.executor) { remoteConfig.activate() }
        return activateTask.await()
    }

    fun getBoolean(key: String): Boolean {
        val repository = remoteConfig.getHandler
        val truePattern = ConfigGetParameterHandler.TRUE_REGEX
        val falsePattern = ConfigGetParameterHandler.FALSE_REGEX
        // A value matching neither pattern falls through to the defaults cache; listeners fire
        // only when the activated value decides the result.
        ConfigGetParameterHandler.getStringFromCache(repository.activatedConfigsCache, key)?.let {
            if (truePattern.matcher(it).matches()) {
                repository.callListeners(key, repository.activatedConfigsCache.getBlocking())
                return true
            }
            if (falsePattern.matcher(it).matches()) {
                repository.callListeners(key, repository.activatedConfigsCache.getBlocking())
                return false
            }
        }
        ConfigGetParameterHandler.getStringFromCache(repository.defaultConfigsCache, key)?.let {
            if (truePattern.matcher(it).matches()) return true
            if (falsePattern.matcher(it).matches()) return false
        }
        ConfigGetParameterHandler.logParameterValueDoesNotExist(key, "Boolean")
        return false
    }

    fun getLong(key: String): Long {
        val repository = remoteConfig.getHandler
        val configContainer = repository.activatedConfigsCache
        // JSONObject.getLong throws for a missing key or an unparsable value, and that becomes
        // null so the defaults are tried; numeric strings are coerced, so "42" gives 42 and "4.9"
        // gives 4.
        val longFromJson = configContainer.getBlocking()?.let { container ->
            try {
                container.configs.getLong(key)
            } catch (e: JSONException) {
                null
            }
        }
        if (longFromJson != null) {
            repository.callListeners(key, repository.activatedConfigsCache.getBlocking())
            return longFromJson
        }
        val value = repository.defaultConfigsCache.getBlocking()?.let { container ->
            try {
                container.configs.getLong(key)
            } catch (e: JSONException) {
                null
            }
        }
        if (value != null) return value
        ConfigGetParameterHandler.logParameterValueDoesNotExist(key, "Long")
        return 0L
    }

    fun getString(key: String): String {
        val repository = remoteConfig.getHandler
        val configContainer = repository.activatedConfigsCache
        val configValue = ConfigGetParameterHandler.getStringFromCache(configContainer, key)
        // Listeners run only for activated hits; an empty result can also mean the key is in
        // neither cache, which callers cannot tell apart from a stored empty string.
        if (configValue != null) {
            repository.callListeners(key, repository.activatedConfigsCache.getBlocking())
            return configValue
        }
        val value = ConfigGetParameterHandler.getStringFromCache(repository.defaultConfigsCache, key)
        if (value != null) return value
        ConfigGetParameterHandler.logParameterValueDoesNotExist(key, "String")
        return ""
    }
}
