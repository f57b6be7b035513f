/*
 * Lazily builds one FirebaseAnalytics for the default FirebaseApp's context and caches it; the
 * volatile field plus a second check inside the lock keep concurrent first callers from creating
 * two.
 */
package app.analytics

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHolder {
    @Volatile
    @JvmField
    var instance: FirebaseAnalytics? = null
    @JvmField
    val lock = Any()

    fun getInstance(): FirebaseAnalytics {
        return instance ?: synchronized(lock) {
            instance ?: run {
                val firebaseApp = FirebaseApp.getInstance()
                firebaseApp.checkNotDeleted()
                val analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext)
                instance = analytics
                analytics
            }
        }!!
    }
}
