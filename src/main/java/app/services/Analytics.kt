package app.services

import android.os.Bundle
import android.util.Log
import app.analytics.AnalyticsHolder
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's events to Firebase Analytics, each with its parameters (text or numbers). */
class Analytics(private val firebaseAnalytics: FirebaseAnalytics = AnalyticsHolder.getInstance()) {
    /**
     * Int is widened to Long so whole numbers share one parameter type; any other value, Boolean
     * included, is sent as its toString() text.
     */
    @JvmOverloads
    fun logEvent(eventName: String, parameters: Map<String, Any> = emptyMap()) {
        val bundle = Bundle()
        for ((key, value) in parameters) {
            when (value) {
                is Long -> bundle.putLong(key, value)
                is Int -> bundle.putLong(key, value.toLong())
                is Double -> bundle.putDouble(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    /** Logs a failure of the app's background work (RouteViewModel's remote config fetch). */
    fun logError(error: Throwable) {
        // Goes to logcat only; no Firebase event is logged for it.
        Log.e("Analytics", "background task failed", error)
    }
}
