// Stand-in for androidx.work (Google's repository can't be reached here): WorkManager runs each
// request it is given at once, on the calling thread, through the configured WorkerFactory, and
// keeps each worker's Result by request id. Constraints, retries and scheduling are not modelled.
package androidx.work

import android.content.Context
import java.util.UUID
import kotlinx.coroutines.runBlocking

/**
 * Only the members the app calls are kept: Data holds a plain map read back through getInt alone,
 * and Result carries no output Data, unlike the library's success(Data) and failure(Data).
 */
class Configuration private constructor(val workerFactory: WorkerFactory) {
    class Builder {
        private var factory: WorkerFactory = WorkerFactory.Default
        fun setWorkerFactory(workerFactory: WorkerFactory) = apply { factory = workerFactory }
        fun build() = Configuration(factory)
    }
}

abstract class WorkerFactory {
    abstract fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker?

    internal fun createWorkerWithDefaultFallback(context: Context, className: String, params: WorkerParameters): ListenableWorker =
        createWorker(context, className, params) ?: Class.forName(className)
            .getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(context, params) as ListenableWorker

    internal object Default : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
    }
}

class WorkManager private constructor(private val context: Context, private val configuration: Configuration) {
    private val results = mutableMapOf<UUID, ListenableWorker.Result>()

    fun enqueue(request: WorkRequest) {
        val params = WorkerParameters(request.id, request.inputData)
        val worker = configuration.workerFactory.createWorkerWithDefaultFallback(context, request.workerClass.name, params)
        results[request.id] = runBlocking { worker.startWork() }
    }

    /** The result of the request's run, or null when it never ran. */
    fun resultOf(id: UUID): ListenableWorker.Result? = results[id]

    companion object {
        private var instance: WorkManager? = null

        @JvmStatic
        fun initialize(context: Context, configuration: Configuration) {
            // A second call replaces the saved manager, while the library throws
            // IllegalStateException when WorkManager is already initialized.
            instance = WorkManager(context.applicationContext ?: context, configuration)
        }

        @JvmStatic
        fun getInstance(context: Context): WorkManager =
            instance?.takeIf { it.context === (context.applicationContext ?: context) }
                ?: WorkManager(context.applicationContext ?: context, Configuration.Builder().build()).also { instance = it }
    }
}

enum class OutOfQuotaPolicy { RUN_AS_NON_EXPEDITED_WORK_REQUEST, DROP_WORK_REQUEST }

abstract class WorkRequest internal constructor(
    val id: UUID,
    internal val workerClass: Class<out ListenableWorker>,
    internal val inputData: Data
)

class OneTimeWorkRequest private constructor(workerClass: Class<out ListenableWorker>, inputData: Data) :
    WorkRequest(UUID.randomUUID(), workerClass, inputData) {
    class Builder(private val workerClass: Class<out ListenableWorker>) {
        private var inputData = Data.EMPTY
        fun setInputData(inputData: Data) = apply { this.inputData = inputData }
        /**
         * The policy is ignored and the request is not marked expedited, unlike the library, which
         * runs such a request as expedited work.
         */
        fun setExpedited(policy: OutOfQuotaPolicy) = this
        fun build() = OneTimeWorkRequest(workerClass, inputData)
    }
}

class Data(private val values: Map<String, Any?>) {
    fun getInt(key: String, defaultValue: Int): Int = values[key] as? Int ?: defaultValue

    companion object {
        @JvmField val EMPTY = Data(emptyMap())
    }
}

fun workDataOf(vararg pairs: Pair<String, Any?>) = Data(pairs.toMap())

class WorkerParameters(val id: UUID, val inputData: Data)

class ForegroundInfo @JvmOverloads constructor(
    val notificationId: Int,
    val notification: android.app.Notification,
    val foregroundServiceType: Int = 0
)

abstract class ListenableWorker(val applicationContext: Context, private val workerParams: WorkerParameters) {
    val inputData: Data get() = workerParams.inputData
    val id: UUID get() = workerParams.id

    internal abstract suspend fun startWork(): Result

    sealed class Result {
        object Success : Result()
        object Failure : Result()
        object Retry : Result()

        companion object {
            @JvmStatic fun success(): Result = Success
            @JvmStatic fun failure(): Result = Failure
            @JvmStatic fun retry(): Result = Retry
        }
    }
}

abstract class CoroutineWorker(appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {
    abstract suspend fun doWork(): Result
    open suspend fun getForegroundInfo(): ForegroundInfo = throw IllegalStateException("Not implemented")
    override suspend fun startWork(): Result = doWork()
}
