// Stand-in for koin-androidx-workmanager's worker factory (an Android library that can't be had
// here): it creates each worker from the Koin definition named after the worker's class, handing
// the definition the worker's Context and WorkerParameters.
package app.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class InjectingWorkerFactory : WorkerFactory(), KoinComponent {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        getKoin().getOrNull(ListenableWorker::class, named(workerClassName)) { parametersOf(appContext, workerParameters) }
}
