/*
 * Starts Koin when the process starts, with Android logging at INFO, the application context, a
 * WorkManager factory that builds workers from Koin definitions, and the app's modules. It stops
 * Koin when the process is terminated.
 */
package com.syleren

import android.app.Application
import app.database.DatabaseModule
import app.maps.NetworkModule
import app.modules.ClientModule
import app.modules.RepositoryModule
import app.net.plugins.PreferencesModule
import app.viewmodels.ViewModelModule
import di.bootstrap.BootstrapHolder
import di.bootstrap.DefinitionModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level

/**
 * Starts Koin as app/ui/DataFetchLambda.kt's kind 14 does, over DefinitionFactory's definitions (BootstrapHolder.MODULE,
 * DefinitionModule) and what they take; background work is created through its definitions.
 */
class BusApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@BusApplication)
            workManagerFactory()
            modules(RepositoryModule.module, BootstrapHolder.MODULE, DefinitionModule.module, ViewModelModule.module, NetworkModule.module, DatabaseModule.module, PreferencesModule.module)
            // ClientModule is loaded by a second modules call into the same container, after the
            // others.
            modules(ClientModule.module)
        }
    }

    /**
     * onTerminate runs only in emulated processes, so stopKoin is not reached here on real
     * devices.
     */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
