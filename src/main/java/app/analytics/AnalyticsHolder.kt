package app.analytics

import T5.FirebaseApp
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
                firebaseApp.a()
                val analytics = FirebaseAnalytics.getInstance(firebaseApp.a)
                instance = analytics
                analytics
            }
        }!!
    }
}
