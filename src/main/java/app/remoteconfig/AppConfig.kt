package app.remoteconfig

import G6.FirebaseRemoteConfig
import G6.n_2
import H6.ConfigFetchHandler
import H6.m
import T5.FirebaseApp
import android.util.Log
import kotlinx.coroutines.tasks.await
import org.json.JSONException
import org.json.JSONObject

class AppConfig {
    val remoteConfig: FirebaseRemoteConfig

    init {
        val firebaseApp = FirebaseApp.getInstance()
        firebaseApp.a()
        remoteConfig = (firebaseApp.d.a(n_2::class.java) as n_2).a()

        // Only entries with a String key and a non-null value are used as defaults
        val defaults = (DataFetchLambda.defaults as Map<*, *>).filter { it.key is String && it.value != null }.toMap()

        val builder = G6.i_2(0)
        builder.a = 60L
        builder.b = 3600L
        builder.a = 3L
        val config = G6.i_2(0)
        config.a = builder.a
        config.b = builder.b
        J3.a_2.j(G6.c_2(0, remoteConfig, config), remoteConfig.b)

        val mapToConvert = defaults.mapValues { (_, v) ->
            when (v) {
                is ByteArray -> String(v)
                else -> v.toString()
            }
        }
        val source = try {
            val containerBuilder = H6.g_2.c()
            containerBuilder.b = JSONObject(mapToConvert)
            containerBuilder.a()
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            J3.a_2.r(null)
            null
        }

        if (source != null) {
            remoteConfig.e.d(source).m(b6.i_2.INSTANCE, A6.h_2(7))
        }
    }

    suspend fun fetchAndActivate(): Any {
        val fetchHandler = remoteConfig.f
        val minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.i)
        val headers = HashMap(fetchHandler.h)
        headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
        val fetchTask = fetchHandler.e.b().g(fetchHandler.c, H6.i_2(fetchHandler, minimumFetchInterval, headers))
        val activateTask = fetchTask.m(b6.i_2.INSTANCE, A6.h_2(8)).m(remoteConfig.b, G6.a_2(remoteConfig))
        return activateTask.await()
    }

    fun getBoolean(key: String): Boolean {
        val repository = remoteConfig.g
        val truePattern = m.e
        val falsePattern = m.f
        m.b(repository.c, key)?.let {
            if (truePattern.matcher(it).matches()) {
                repository.a(key, repository.c.c())
                return true
            }
            if (falsePattern.matcher(it).matches()) {
                repository.a(key, repository.c.c())
                return false
            }
        }
        m.b(repository.d, key)?.let {
            if (truePattern.matcher(it).matches()) return true
            if (falsePattern.matcher(it).matches()) return false
        }
        m.c(key, "Boolean")
        return false
    }

    fun getLong(key: String): Long {
        val repository = remoteConfig.g
        val configContainer = repository.c
        val longFromJson = configContainer.c()?.let { container ->
            try {
                container.b.getLong(key)
            } catch (e: JSONException) {
                null
            }
        }
        if (longFromJson != null) {
            repository.a(key, repository.c.c())
            return longFromJson
        }
        val value = repository.d.c()?.let { container ->
            try {
                container.b.getLong(key)
            } catch (e: JSONException) {
                null
            }
        }
        if (value != null) return value
        m.c(key, "Long")
        return 0L
    }

    fun getString(key: String): String {
        val repository = remoteConfig.g
        val configContainer = repository.c
        val configValue = m.b(configContainer, key)
        if (configValue != null) {
            repository.a(key, repository.c.c())
            return configValue
        }
        val value = m.b(repository.d, key)
        if (value != null) return value
        m.c(key, "String")
        return ""
    }
}
