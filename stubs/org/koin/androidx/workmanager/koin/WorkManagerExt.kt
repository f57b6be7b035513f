// Stand-in for koin-androidx-workmanager's setup (an Android library that can't be had here):
// WorkManager is initialized with a factory that creates workers from Koin's definitions.
package org.koin.androidx.workmanager.koin

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import app.workers.InjectingWorkerFactory
import org.koin.core.KoinApplication

fun KoinApplication.workManagerFactory() {
    WorkManager.initialize(koin.get<Context>(), Configuration.Builder().setWorkerFactory(InjectingWorkerFactory()).build())
}
