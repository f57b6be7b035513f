// Stand-in for koin-android's context helpers (an Android library that can't be had here):
// androidContext declares the Application as the Context and Application definitions, and
// androidContext() reads it back inside a definition; androidLogger sends Koin's log to Android's.
package org.koin.android.ext.koin

import android.app.Application
import android.content.Context
import android.util.Log
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.logger.MESSAGE
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

fun KoinApplication.androidContext(androidContext: Context): KoinApplication {
    @OptIn(KoinInternalApi::class) if (koin.logger.isAt(Level.INFO)) koin.logger.info("[init] declare Android Context")
    koin.loadModules(listOf(module {
        if (androidContext is Application) single { androidContext } bind Context::class
        else single { androidContext }
    }))
    return this
}

fun Scope.androidContext(): Context = get()

fun KoinApplication.androidLogger(level: Level = Level.INFO): KoinApplication {
    return logger(AndroidLogger(level))
}

class AndroidLogger(level: Level = Level.INFO) : Logger(level) {
    override fun display(level: Level, msg: MESSAGE) {
        when (level) {
            Level.DEBUG -> Log.d("[Koin]", msg)
            Level.INFO -> Log.i("[Koin]", msg)
            Level.WARNING -> Log.w("[Koin]", msg)
            Level.ERROR -> Log.e("[Koin]", msg)
            else -> Log.e("[Koin]", msg)
        }
    }
}
