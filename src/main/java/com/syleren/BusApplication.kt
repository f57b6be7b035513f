package com.syleren

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import app.database.DatabaseModule
import app.maps.NetworkModule
import app.modules.ClientModule
import app.modules.RepositoryModule
import app.net.plugins.PreferencesModule
import app.viewmodels.ViewModelModule
import app.workers.InjectingWorkerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class BusApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@BusApplication)
            modules(
                RepositoryModule.module, ViewModelModule.module, NetworkModule.module, DatabaseModule.module,
                PreferencesModule.module, ClientModule.module
            )
        }
        // Background work is created through Koin's definitions
        WorkManager.initialize(this, Configuration.Builder().setWorkerFactory(InjectingWorkerFactory()).build())
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
