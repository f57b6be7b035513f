// Stand-in for koin-android's context helpers (an Android library that can't be had here):
// androidContext declares the Application as the Context and Application definitions, and
// androidContext() reads it back inside a definition.
package org.koin.android.ext.koin

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

fun KoinApplication.androidContext(androidContext: Context): KoinApplication {
    koin.loadModules(listOf(module {
        if (androidContext is Application) single { androidContext } bind Context::class
        else single { androidContext }
    }))
    return this
}

fun Scope.androidContext(): Context = get()
