// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common, not reachable here): the
// default app is set up from the application context by FirebaseInitProvider, as in the real SDK,
// and hands out one instance of each component class it is asked for.
package com.google.firebase

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

class FirebaseApp private constructor(val applicationContext: Context) {
    private val components = ConcurrentHashMap<Class<*>, Any>()
    @Volatile private var deleted = false

    fun checkNotDeleted() = check(!deleted) { "FirebaseApp was deleted" }

    /** The component of that class, made once from the application context. */
    fun <T : Any> get(anInterface: Class<T>): T = anInterface.cast(
        components.getOrPut(anInterface) {
            // Needs a constructor taking only a Context, unlike Firebase's own component registry.
            anInterface.getDeclaredConstructor(Context::class.java).newInstance(applicationContext)
        }
    )

    companion object {
        @Volatile private var default: FirebaseApp? = null

        @JvmStatic
        fun getInstance(): FirebaseApp = default ?: throw IllegalStateException(
            "Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first."
        )

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp = synchronized(this) {
            default ?: FirebaseApp(context.applicationContext ?: context).also { default = it }
        }
    }
}

/** Firebase's base exception. */
open class FirebaseException(message: String, cause: Throwable? = null) : Exception(message, cause)
