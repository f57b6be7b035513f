package app.logging

import android.util.Log

/** The app's debug log: writes a tagged line to logcat. */
object Logger2 {
    /**
     * log and debug both write at debug level; only info uses Log.i.
     */
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }
}
