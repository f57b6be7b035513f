/*
 * Gives one class many unrelated roles by storing everything in three untyped slots, primary,
 * secondary and tertiary, plus an integer kind fixed at construction. Each constructor fills the
 * slots for one role, and each method casts the slots to the types its own role expects, so
 * calling a method on a holder built for another role fails with ClassCastException. The roles
 * include App Set ID work on private executors, a flag-snapshot loader with several fallbacks,
 * upload callbacks for measurement batches and rows, polymorphic serializer registration, layout
 * node bookkeeping, canvas draw parameters and widget measurement. Some roles need calls in order:
 * registerSerialization and registerDefaultDeserialization fill a builder that buildTo later
 * applies, and logEvent installs a latch in tertiary that onEvent counts down from another thread.
 */
package app.appset

import analytics.AnalyticsEventLogger
import analytics.AnalyticsEventReceiver
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.StrictMode
import android.util.Log
import android.view.View
import appsetid.AppSetIdClient
import app.flags.ClientConfig
import clock.WallClock
import codecs.ExchangeCodec
import com.google.android.gms.internal.ads.uf
import com.google.android.gms.internal.measurement.C6_2
import com.google.android.gms.internal.measurement.E2_2
import com.google.android.gms.internal.measurement.F5_2
import com.google.android.gms.internal.measurement.G0_2
import com.google.android.gms.internal.measurement.G5_2
import com.google.android.gms.internal.measurement.J_2
import com.google.android.gms.internal.measurement.N6_2
import com.google.android.gms.internal.measurement.N_2
import com.google.android.gms.internal.measurement.R6_2
import com.google.android.gms.internal.measurement.S_2
import com.google.android.gms.internal.measurement.T5_2
import com.google.android.gms.internal.measurement.Y4_2
import com.google.android.gms.internal.measurement.Y_2
import com.google.android.gms.internal.measurement.c0
import com.google.android.gms.internal.measurement.f0
import com.google.android.gms.internal.measurement.f5_2
import com.google.android.gms.internal.measurement.g0_2
import com.google.android.gms.internal.measurement.h5_2
import com.google.android.gms.internal.measurement.s0_2
import common.ArgumentBundle
import config.SchedulerConfig
import coroutines.Scopes
import drawing.CanvasDrawScope
import events.BoundCallback
import exchange.Exchange
import exchange.RequestBodySink
import exchange.ResponseBodySource
import factories.ClockFactory
import files.BoundFileProducer
import graphics.Canvas
import handlers.BoundHandler
import inject.Factory
import inject.ScopedProvider
import inject.ValueFactory
import instances.DefinitionFactory
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.AbstractCollection
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import jobs.BoundJob
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass
import layout.InvalidationKind
import layout.LayoutNode
import layout.NodeSet
import lifecycle.SessionManager
import loading.SnapshotStatus
import locale.AppLocale
import locale.AppLocaleList
import logging.Logger
import measurement.MeasurementRuntime
import measurement.MeasurementService
import measurement.Flags
import measurement.NetworkCallback
import measurement.OriginEventLogger
import measurement.QueuedBatch
import measurement.SyncLock
import measurement.UploadCallback
import measurement.UploadComponent
import measurement.UploadResult
import measurement.UploadRow
import measurement.UploadStatus
import measurers.Measurer
import measuring.Measurement
import memo.Memoizer
import owners.StateOwner
import persistence.EventStore
import providers.InstanceProvider
import provision.Provider
import qualifiers.Qualifier
import reflection.ClassNames
import registry.ModuleRegistry
import registry.RegistrationException
import results.SnapshotResult
import runtimeinject.ComponentFactory
import scheduling.Scheduler
import schedulers.BoundRunnable
import sequences.SequenceSupport
import serializers.Serializer
import sessions.DataStoreFactory
import sessions.SessionConfig
import sessions.SessionDataSerializer
import settings.SettingsStore
import startup.WorkInitializer
import storage.AndroidUriBuilder
import streams.BufferedSink
import streams.BufferedSource
import streams.StreamPair
import suppliers.MemoizedSupplier
import suppliers.OptionalValue
import support.SharedComponent
import arrays.SizedArray
import text.StringConcat
import tracking.ObservedScopes
import tracking.ScopeMap
import transforms.BoundTransform
import transport.TransportRuntime
import units.Density
import units.LayoutDirection
import upload.Uploader
import values.Defaults
import views.BoundInitializer
import widgets.LayoutWidget
import widgets.WidgetContainer
import workers.BoundWork
import kotlin.coroutines.CoroutineContext

// One set of fields shared by several roles; kind selects the role.
class ServiceHolder : AppSetIdClient, StreamPair, Factory, ComponentFactory, UploadCallback, NetworkCallback,
    AnalyticsEventReceiver, AnalyticsEventLogger {
    /**
     * Role code chosen by the constructor; only get() switches on it, while every other method
     * depends on the slot casts matching the role.
     */
    val kind: Int
    // kind 0: primary = context, secondary = scheduled executor, tertiary = executor
    // kind 1: primary = base class, secondary = registered subclasses, tertiary = default deserializer provider

    var primary: Any? = null
    /**
     * The meaning of each slot depends on the role; getLocales, logEvent and
     * registerDefaultDeserialization reassign slots after construction.
     */
    var secondary: Any? = null
    var tertiary: Any? = null

    /**
     * Leaves all three slots null, so the caller must assign them before using any method that
     * casts a slot.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Role 26 copies the bundle's three values with casts, so a value of any other type throws
     * ClassCastException here rather than later.
     */
    constructor(bundle: ArgumentBundle) {
        kind = 26
        primary = bundle.first as String?
        secondary = bundle.second as String?
        tertiary = bundle.third as uf?
    }

    /**
     * Generic form that stores the slots as given; get() reads roles 7, 8 and 10 and any other
     * kind built this way.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Role 15 is the batch-upload callback read by onNetworkResult: app id, queued batch and the
     * owning service.
     */
    constructor(service: MeasurementService, appId: String?, batch: QueuedBatch) {
        kind = 15
        primary = appId
        secondary = batch
        tertiary = service
    }

    // AppSet constructor: context, scheduled executor, executor
    constructor(context: Context) {
        kind = 0
        // The scheduled executor runs BoundRunnable(this, 6) at once and then every 86400 seconds,
        // which is every 24 hours.
        val service = Executors.newSingleThreadScheduledExecutor()
        secondary = service
        // A separate single-thread executor serves getAppSetIdInfo, so ID lookups never wait in
        // the queue behind the periodic task.
        tertiary = Executors.newSingleThreadExecutor()
        primary = context
        service.scheduleAtFixedRate(BoundRunnable(this, 6), 0L, 86400L, TimeUnit.SECONDS)
    }

    /**
     * Role 27 holds the context, its package name and the config value.
     */
    constructor(context: Context, config: ClientConfig) {
        kind = 27
        primary = context
        secondary = context.packageName
        tertiary = config.value
    }

    /**
     * Role 18 only builds snapshotFile(); the directory and file-name parts come from E2_2
     * computations wrapped by Memoizer.memoize and are read back as MemoizedSupplier.
     */
    constructor(storageInfo: S_2, packageName: String?) {
        kind = 18
        primary = Defaults.DEFAULT
        secondary = Memoizer.memoize(E2_2(4, this, storageInfo))
        tertiary = Memoizer.memoize(E2_2(3, this, packageName))
    }

    /**
     * Role 19 is the flag loader behind loadSnapshot; secondary becomes the per-package fallback
     * URI under module "phenotype" with relative path "/<package>.pb", so "com.example" gives
     * "/com.example.pb", and the capacity of length + 4 covers "/" and ".pb".
     */
    constructor(flags: h5_2, packageName: String?) {
        kind = 19
        primary = flags
        tertiary = packageName
        val context = flags.b
        val packagePattern = R6_2.a
        val uriBuilder = AndroidUriBuilder(context)
        uriBuilder.setModule("phenotype")
        val length = packageName.toString().length
        uriBuilder.setRelativePath(StringBuilder(length + 4).append("/").append(packageName).append(".pb").toString())
        secondary = uriBuilder.build()
    }

    /**
     * Role 1 collects polymorphic registrations for one base class: registerSerialization appends
     * (class, serializer) pairs to secondary, registerDefaultDeserialization sets tertiary once,
     * and buildTo copies both into a registry.
     */
    constructor(baseClass: ClassReference?) {
        kind = 1
        primary = baseClass
        secondary = ArrayList<Any?>()
    }

    /**
     * Role 22 pairs a scope map and observed scopes with a callback bound to the owner.
     */
    constructor(owner: StateOwner) {
        kind = 22
        primary = ScopeMap(0)
        secondary = ObservedScopes()
        tertiary = BoundCallback(8, this, owner)
    }

    /**
     * Role 24 keeps two concurrent maps; findFactory reads secondary by a composed string key.
     */
    constructor(registry: ModuleRegistry) {
        kind = 24
        primary = registry
        secondary = ConcurrentHashMap<Any, Any>()
        tertiary = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Role 20 forwards events to the origin logger; secondary is a plain object used only as the
     * monitor in logEvent, and tertiary stays null except while logEvent is waiting.
     */
    constructor(originLogger: OriginEventLogger) {
        kind = 20
        val unit = TimeUnit.MILLISECONDS
        secondary = Any()
        primary = originLogger
    }

    constructor(view: View) {
        kind = 25
        primary = view
        // LazyThreadSafetyMode.NONE adds no locking, so the lazy value must be first read from one
        // thread at a time.
        secondary = lazy(LazyThreadSafetyMode.NONE, BoundInitializer(this, 14))
        tertiary = SharedComponent(view)
    }

    constructor(drawScope: CanvasDrawScope) {
        // Role 6 routes every draw-parameter getter and setter through the draw scope in tertiary.
        kind = 6
        tertiary = drawScope
        primary = BoundTransform(this, 13)
    }

    constructor(container: WidgetContainer) {
        // Role 5 measures widgets: updateHierarchy fills primary, measureWidget reuses the
        // Measurement in secondary, and solveLinearSystem lays out the container in tertiary.
        kind = 5
        primary = ArrayList<Any?>()
        secondary = Measurement()
        tertiary = container
    }

    constructor(kind: Int) {
        this.kind = kind
        // Role 21 keeps the parallel lists for insertSorted and role 28 the lock for getLocales
        // with an empty cache; any unlisted kind gets three node sets used by addNode,
        // containsLookahead and isNotEmpty.
        when (kind) {
            21 -> {
                primary = ArrayList<Any?>()
                secondary = ArrayList<Any?>()
                tertiary = ArrayList<Any?>()
            }
            23 -> primary = SizedArray(20)
            28 -> tertiary = SyncLock(19)
            29 -> {
                primary = WeakHashMap<Any?, Any?>()
                secondary = WeakHashMap<Any?, Any?>()
                tertiary = WeakHashMap<Any?, Any?>()
            }
            else -> {
                primary = SharedComponent(8)
                secondary = SharedComponent(8)
                tertiary = SharedComponent(8)
            }
        }
    }

    constructor(exchange: Exchange) {
        // Role 4 wraps the exchange codec's carrier streams; source() and sink() return these
        // wrappers, and cancel() reaches the codec through tertiary.
        kind = 4
        tertiary = exchange
        val codec = exchange.codec as ExchangeCodec
        primary = ResponseBodySource(exchange, codec.carrier().source(), -1L, true)
        secondary = RequestBodySink(exchange, codec.carrier().sink(), -1L, true)
    }

    companion object {
        private const val APP_SET_API_LAST_USED_TIME_KEY = "app_set_id_last_used_time"
        private const val APP_SET_PREFS = "app_set_id_storage"
        /**
         * Process-wide caches shared by all instances; a null isIsolated means the process has not
         * been probed yet.
         */
        @JvmField var instance: ServiceHolder? = null
        @JvmField var isIsolated: Boolean? = null

        @JvmStatic
        fun storeLastUsedTime(context: Context) {
            val prefs = getAppSetPrefs(context)
            val now = System.currentTimeMillis()
            val success = prefs.edit().putLong(APP_SET_API_LAST_USED_TIME_KEY, now).commit()
            if (!success) {
                val packageName = context.packageName
                Log.e("AppSet", "Failed to store app set ID last used time for App $packageName")
                throw AppSetStorageException("Failed to store the app set ID last used time.")
            }
        }

        @JvmStatic
        fun getAppSetPrefs(context: Context): SharedPreferences = context.getSharedPreferences(APP_SET_PREFS, 0)
    }

    /**
     * Role 19 only: gates on Y4_2.i, probes whether the process is isolated, then tries the
     * shared-storage snapshot and, if that yields none, the per-package file at secondary, with
     * default snapshots for each failure path.
     */
    fun loadSnapshot(): SnapshotResult {
        val packageName = tertiary as String
        val flags = primary as h5_2
        val storageSupplier = flags.f
        // When the gate fails, no storage is touched and an empty C6_2 snapshot comes back.
        if (!Y4_2.i(flags.b)) {
            val empty = C6_2.A()
            val status = SnapshotStatus(3, 17, 7)
            return SnapshotResult(empty, status)
        }
        // The isolation probe runs once per process and its result is cached in the companion
        // field for every later call.
        if (isIsolated == null) {
            // API 28 and later call Process.isIsolated() directly; older versions call it by
            // reflection, and any reflective failure counts as not isolated.
            if (Build.VERSION.SDK_INT >= 28) {
                isIsolated = android.os.Process.isIsolated()
            } else {
                try {
                    val result = android.os.Process::class.java.getMethod("isIsolated")
                        .invoke(android.os.Process::class.java)
                    isIsolated = result as Boolean
                } catch (e: ReflectiveOperationException) {
                    isIsolated = false
                }
            }
        }
        // An isolated process skips both reads and gets the empty snapshot built at the end.
        if (!isIsolated!!) {
            val config = flags.g.b()
            val storageInfo = config.c
            val fileType = J_2.FILE
            val fileDefaults = f5_2.a
            // The static package name is the text before the first '#', so "com.app#x@y" gives
            // "com.app"; a name without '#' that contains '@', such as "a@b", throws
            // IllegalArgumentException instead.
            val hashIndex = packageName.indexOf("#")
            val staticPackageName: String
            if (hashIndex < 0) {
                if (packageName.contains("@")) {
                    throw IllegalArgumentException("Invalid package name: $packageName")
                }
                staticPackageName = packageName
            } else {
                staticPackageName = packageName.substring(0, hashIndex)
            }
            // Ladder for the skip reason: 14 when config.h is false, 3 when config.a is false or
            // config.b lacks FILE, 4 when storageInfo.b() is 0, 5 when a non-empty allow list
            // excludes the package, 6 when config.g lists it, and otherwise 0, which means read.
            // An empty allow list admits every package.
            val reason: Int
            if (config.h) {
                if (config.a && config.b.contains(fileType)) {
                    if (storageInfo.b() != 0) {
                        val allowed = config.f
                        if (!allowed.isEmpty() && !allowed.contains(staticPackageName)) {
                            reason = 5
                        } else if (config.g.contains(staticPackageName)) {
                            reason = 6
                        } else {
                            reason = 0
                        }
                    } else {
                        reason = 4
                    }
                } else {
                    reason = 3
                }
            } else {
                reason = 14
            }
            val readResult: T5_2
            // A non-zero reason skips the shared read; its null snapshot sends control to the
            // per-package fallback, which carries that reason in its status.
            if (reason != 0) {
                readResult = T5_2(null, SnapshotStatus(reason))
            } else {
                readResult = try {
                    // The labelled run lets the missing-application-info branch return its result
                    // from inside the block.
                    run load@{
                        var dataDir = config.e
                        if (dataDir.isEmpty()) {
                            val appInfo = flags.h.get() as OptionalValue
                            if (!appInfo.isPresent()) {
                                Y4_2.g(Level.WARNING, flags.a(), null,
                                    "Unable to get GMS application info, using defaults.")
                                // This path returns a non-null default snapshot, so the function
                                // returns it at once and the per-package fallback never runs.
                                return@load T5_2(G5_2.c, SnapshotStatus(3, 7, 7))
                            }
                            dataDir = (appInfo.value() as ApplicationInfo).dataDir
                        }
                        val separator = File.separator
                        val directory = config.d
                        // Exact capacity for dataDir + separator + directory.
                        val baseLength = "$dataDir".length + "$separator".length + "$directory".length
                        val basePath = StringBuilder(baseLength).append(dataDir).append(separator).append(directory)
                            .toString()
                        // A temporary role-18 holder computes only the relative snapshot path; for
                        // example basePath "/d/x" and relative "s/p.pb" give the encoded path
                        // "//d/x/s/p.pb".
                        val snapshotFiles = ServiceHolder(storageInfo, packageName)
                        val builder = Uri.Builder().scheme("file")
                        val relativePath = snapshotFiles.snapshotFile().toString()
                        val pathLength = "$separator".length + basePath.length + "$separator".length +
                            relativePath.length
                        val uri = builder.appendEncodedPath(StringBuilder(pathLength).append(separator)
                            .append(basePath).append(separator).append(relativePath).toString()).build()
                        // Disk reads are allowed under StrictMode only for this read, and the
                        // finally block restores the previous policy even when the read throws.
                        val threadPolicy = StrictMode.getThreadPolicy()
                        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads()
                            .build())
                        try {
                            val storage = storageSupplier.get() as N6_2
                            val t = config.k.t()
                            val options = F5_2()
                            options.z = t
                            val snapshot = storage.a(uri, options) as G5_2
                            T5_2(snapshot, SnapshotStatus(5, 2, 7))
                        } catch (e: FileNotFoundException) {
                            Y4_2.g(Level.INFO, flags.a(), null, "Shared storage file not found for %s", packageName)
                            T5_2(null, SnapshotStatus(8))
                        } catch (e: s0_2) {
                            Y4_2.g(Level.SEVERE, flags.a(), e, "Failed to parse snapshot from shared storage for %s",
                                packageName)
                            T5_2(null, SnapshotStatus(9))
                        } finally {
                            StrictMode.setThreadPolicy(threadPolicy)
                        }
                    }
                } catch (e: Exception) {
                    Y4_2.g(Level.WARNING, flags.a(), e, "Failed to read shared file for %s", packageName)
                    T5_2(G5_2.c, SnapshotStatus(3, 10, 7))
                }
            }
            // A snapshot from either branch is returned at once with that branch's status.
            val status = readResult.b
            val snapshot = readResult.a
            if (snapshot != null) {
                return SnapshotResult(snapshot, status)
            }
            // The skip or failure reason from the shared read goes into the status of the
            // per-package result.
            val reasonCode = status.reason
            var result: SnapshotResult
            try {
                val storage = storageSupplier.get() as N6_2
                val uri = secondary as Uri
                val parser = C6_2.A().s(7) as G0_2
                val extensionRegistry = Y_2.a
                val registrySize = N_2.a
                val registry = Y_2.b
                // use closes the stream after parsing, even when parsing throws.
                val parsed: g0_2 = c0.d(storage.b(uri)).use { stream -> (parser as f0).a(stream, registry) }
                val flagSnapshot = parsed as C6_2
                result = SnapshotResult(flagSnapshot, SnapshotStatus(4, reasonCode, 7))
            } catch (e: Exception) {
                // Only IOException and RuntimeException become default snapshots; any other
                // exception propagates to the caller.
                if (e !is IOException && e !is RuntimeException) {
                    throw e
                }
                Y4_2.g(Level.INFO, flags.a(), null, "Unable to retrieve flag snapshot for %s, using defaults.",
                    packageName)
                // Which default comes back depends on whether the storage config includes FILE
                // storage.
                if (usesFileStorage()) {
                    result = SnapshotResult(G5_2.c, SnapshotStatus(3, 16, 7))
                } else {
                    result = SnapshotResult(C6_2.A(), SnapshotStatus(3, 11, 7))
                }
            }
            return result
        }
        val empty = C6_2.A()
        val status = SnapshotStatus(3, 18, 7)
        return SnapshotResult(empty, status)
    }

    /**
     * Builds the relative path "<directory>/<name>.pb"; the capacity adds 1 for "/" and 3 for
     * ".pb", so "snap" and "pkg" give "snap/pkg.pb".
     */
    fun snapshotFile(): File {
        val directory = (secondary as MemoizedSupplier).get() as String?
        val name = (tertiary as MemoizedSupplier).get() as String?
        val capacity = directory.toString().length + 1 + name.toString().length + 3
        val path = StringConcat.appendAll(StringBuilder(capacity), directory, "/", name, ".pb")
        return File(path)
    }

    /**
     * Keeps three parallel lists sorted by ascending rank, with ties broken by ascending
     * timestamp; the linear scan stops at the first entry that sorts after the new one, so equal
     * entries keep insertion order and a NaN rank always lands at the end.
     */
    fun insertSorted(value: String?, rank: Double, timestamp: Double) {
        // primary = value list, secondary = timestamp list, tertiary = rank list
        val timestamps = secondary as ArrayList<Double>
        val ids = primary as ArrayList<String?>
        val ranks = tertiary as ArrayList<Double>
        var index = 0

        // Find insertion position
        while (index < ids.size) {
            val currentRank = ranks[index]
            val currentTimestamp = timestamps[index]
            // Example: ranks [1.0, 2.0] with timestamps [5.0, 3.0] and a new rank 2.0 at timestamp
            // 1.0 stop at index 1 because the ranks tie and 1.0 < 3.0.
            if (rank < currentRank || currentRank == rank && timestamp < currentTimestamp) {
                break
            }
            index++
        }

        // Insert at sorted position
        ids.add(index, value)
        ranks.add(index, rank)
        timestamps.add(index, timestamp)
    }

    /**
     * Role 19 only; true only when the storage config's v() is true and its A() collection
     * contains FILE.
     */
    fun usesFileStorage(): Boolean {
        val storageConfig = (primary as h5_2).g.c()
        return storageConfig.v() && (storageConfig.A() as AbstractCollection<*>).contains(J_2.FILE)
    }

    /**
     * Role 0: returns the task at once, and BoundWork running on the tertiary executor completes
     * the source later.
     */
    override fun getAppSetIdInfo(): tasks.ResultTask {
        val source = tasks.CompletionSource()
        (tertiary as ExecutorService).execute(BoundWork(18, this, source))
        return source.task
    }

    override fun sink(): BufferedSink {
        return secondary as RequestBodySink
    }

    /**
     * Success needs status 200, 204 or 304 with no error; a success status with an error is still
     * a failure.
     */
    override fun onUploadResult(status: Int, error: Throwable?, response: ByteArray?) {
        val component = primary as UploadComponent
        component.checkOnWorkerThread()
        val row = tertiary as UploadRow
        val result: UploadResult
        if ((status == 200 || status == 204 || status == 304) && error == null) {
            val log = (component.runtime as MeasurementRuntime).log
            MeasurementRuntime.checkComponent(log)
            log.verbose.logArg(row.rowId, "[sgtm] Upload succeeded for row_id")
            result = UploadResult.SUCCESS
        } else {
            val log = (component.runtime as MeasurementRuntime).log
            MeasurementRuntime.checkComponent(log)
            log.error.logFormatted("[sgtm] Upload failed for row_id. response, exception", row.rowId, status, error)
            // Status codes listed in the flag are retried later instead of failing
            if ((Flags.backoffStatusCodes.get(null) as String).split(",").contains(status.toString())) {
                result = UploadResult.BACKOFF
            } else {
                result = UploadResult.FAILURE
            }
        }
        // The status goes to the service through BoundJob before the result is published, so a
        // thread woken on this reference finds the status already queued.
        val reference = secondary as AtomicReference<Any?>
        val client = (component.runtime as MeasurementRuntime).serviceClient()
        val rowId = row.rowId
        val uploadStatus = UploadStatus(result.code, rowId, row.rowData)
        client.checkOnWorkerThread()
        client.checkInitialized()
        val parcel = client.buildParcel(true)
        client.runOnService(BoundJob(client, parcel, uploadStatus, 10))
        val log = (component.runtime as MeasurementRuntime).log
        MeasurementRuntime.checkComponent(log)
        log.verbose.logArgs(rowId, "[sgtm] Updated status for row_id", result)
        // notifyAll requires holding the reference's monitor, which the synchronized block
        // provides; threads waiting on the same object wake and read the result.
        synchronized(reference) {
            reference.set(result)
            (reference as java.lang.Object).notifyAll()
        }
    }

    override fun cancel() {
        ((tertiary as Exchange).codec as ExchangeCodec).cancel()
    }

    /**
     * Routes a node to the three sets by invalidation ordinal: 0 adds to the first and third sets,
     * 1 to the second and third, and 2 or 3 add only to the third when the node has a lookahead
     * root, otherwise to the first or second.
     */
    fun addNode(node: LayoutNode, invalidation: InvalidationKind) {
        val firstSet = primary as SharedComponent
        val secondSet = secondary as SharedComponent
        val thirdSet = tertiary as SharedComponent
        when (invalidation.ordinal) {
            0 -> {
                firstSet.add(node)
                thirdSet.add(node)
            }
            1 -> {
                secondSet.add(node)
                thirdSet.add(node)
            }
            2 -> {
                if (node.lookaheadRoot != null) {
                    thirdSet.add(node)
                    return
                }
                firstSet.add(node)
            }
            3 -> {
                if (node.lookaheadRoot != null) {
                    thirdSet.add(node)
                    return
                }
                secondSet.add(node)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Registers each collected pair under the base class in both the by-class and by-name maps,
     * creating per-base maps on first use; each pair is stored right after its checks, so an
     * exception partway leaves earlier pairs registered.
     */
    fun buildTo(builder: ModuleRegistry) {
        val baseClass = primary as ClassReference?
        val subclasses = secondary as ArrayList<*>
        val size = subclasses.size
        var i = 0
        while (i < size) {
            val item = subclasses[i]
            i++
            val pair = item as Pair<*, *>
            val concreteClass = pair.first as KClass<*>
            val concreteSerializer = pair.second as Serializer
            val serialName = concreteSerializer.descriptor().serialName()
            val serializersByBase = builder.serializersByBase as HashMap<Any?, Any?>
            var classSerializersEntry = serializersByBase[baseClass]
            if (classSerializersEntry == null) {
                classSerializersEntry = HashMap<Any?, Any?>()
                serializersByBase[baseClass] = classSerializersEntry
            }
            val classSerializers = classSerializersEntry as MutableMap<Any?, Any?>
            val namedSerializersByBase = builder.namedSerializersByBase as HashMap<Any?, Any?>
            var namedSerializersEntry = namedSerializersByBase[baseClass]
            if (namedSerializersEntry == null) {
                namedSerializersEntry = HashMap<Any?, Any?>()
                namedSerializersByBase[baseClass] = namedSerializersEntry
            }
            val namedSerializers = namedSerializersEntry as MutableMap<Any?, Any?>
            // Registering an equal serializer again for the same class is allowed; a different
            // serializer for the same class throws RegistrationException.
            val previousByClass = classSerializers[concreteClass] as Serializer?
            if (previousByClass != null && previousByClass != concreteSerializer) {
                throw RegistrationException(
                    "Serializer for $concreteClass already registered in the scope of $baseClass", 0)
            }
            // A different serializer under the same serial name is rejected; the loop finds the
            // class of the earlier serializer by identity to name it in the message.
            val previousByName = namedSerializers[serialName] as Serializer?
            if (previousByName != null && previousByName != concreteSerializer) {
                // Find the class already registered under the same serial name
                val iterator = SequenceSupport.asSequence(classSerializers.entries).iterable.iterator()
                var match: Any? = null
                do {
                    if (!iterator.hasNext()) {
                        match = null
                        break
                    }
                    match = iterator.next()
                } while ((match as Map.Entry<*, *>).value !== previousByName)
                val entry = match as Map.Entry<*, *>?
                if (entry != null) {
                    val key = entry.key as KClass<*>?
                    if (key != null) {
                        throw IllegalArgumentException("Multiple polymorphic serializers in a scope of '" +
                            baseClass + "' have the same serial name '" + serialName + "': " + concreteSerializer +
                            " for '" + concreteClass + "' and " + previousByName + " for '" + key + "'")
                    }
                }
                // Reached when no class entry holds the earlier serializer, or when the matching
                // entry's key is null.
                throw IllegalStateException(("Name " + serialName +
                    " is registered in the module but no Kotlin class is associated with it.").toString())
            }
            classSerializers[concreteClass] = concreteSerializer
            namedSerializers[serialName] = concreteSerializer
        }
        // The default provider may be registered for a base class only once unless it is equal to
        // the existing one.
        val defaultProvider = tertiary as Function1<*, *>?
        if (defaultProvider != null) {
            val defaultsByBase = builder.defaultDeserializersByBase as HashMap<Any?, Any?>
            val previousProvider = defaultsByBase[baseClass] as Function1<*, *>?
            if (previousProvider != null && previousProvider != defaultProvider) {
                throw IllegalArgumentException("Default deserializers provider for " + baseClass +
                    " is already registered: " + previousProvider)
            }
            defaultsByBase[baseClass] = defaultProvider
        }
    }

    /**
     * True only when the node has a lookahead root and sits in the first or second set; the third
     * set is not checked.
     */
    fun containsLookahead(node: LayoutNode): Boolean {
        val noLookahead = node.lookaheadRoot == null
        val contained = ((primary as SharedComponent).set as NodeSet).contains(node) ||
            ((secondary as SharedComponent).set as NodeSet).contains(node)
        return !noLookahead && contained
    }

    fun registerDefaultDeserialization(provider: Function1<*, *>?) {
        // A second registration always throws IllegalArgumentException, even for the same
        // provider; only a holder with a null tertiary accepts one.
        require(tertiary == null) {
            "Default deserializer provider is already registered for class ${primary as ClassReference?}: ${tertiary as Function1<*, *>?}"
        }
        this.tertiary = provider
    }

    /**
     * Builds a new object on every call from the three providers chosen by kind: 7 a data store, 8
     * a session manager, 10 a transport runtime with fresh clocks, and any other kind an argument
     * bundle.
     */
    override fun get(): Any? {
        return when (kind) {
            7 -> {
                val appContext = (primary as ValueFactory).instance as Context
                val blockingDispatcher = (secondary as Provider).get() as CoroutineContext
                val sessionDataSerializer = (tertiary as ScopedProvider).get() as SessionDataSerializer
                DataStoreFactory.create(sessionDataSerializer,
                    SharedComponent(BoundHandler(sessionDataSerializer, 18), 28),
                    Scopes.scopeOf(blockingDispatcher), BoundFileProducer(appContext, 2))
            }
            8 -> {
                val context = (primary as Provider).get() as CoroutineContext
                val sessionConfig = (secondary as Provider).get() as SessionConfig
                val settingsStore = (tertiary as ScopedProvider).get() as SettingsStore
                SessionManager(context, sessionConfig, settingsStore)
            }
            10 -> {
                val eventClock = WallClock(22)
                val uptimeClock = ClockFactory(21)
                val scheduler = (primary as ModuleRegistry).get() as Scheduler
                val uploader = (secondary as InstanceProvider).get() as Uploader
                val initializer = (tertiary as WorkInitializer).get() as WorkInitializer
                TransportRuntime(eventClock, uptimeClock, scheduler, uploader, initializer)
            }
            else -> {
                val context = (primary as Provider).get() as Context
                val eventStore = (secondary as Provider).get() as EventStore
                val schedulerConfig = (tertiary as ClockFactory).get() as SchedulerConfig
                ArgumentBundle(context, eventStore, schedulerConfig, 12)
            }
        }
    }

    /**
     * The getters and setters of role 6 all read or write the shared drawParams of the draw scope,
     * so changes are visible to every user of that scope.
     */
    fun getCanvas(): Canvas {
        return (tertiary as CanvasDrawScope).drawParams.canvas
    }

    /**
     * Role 28: rebuilds the wrapped list only when nothing is cached or the platform returns a
     * different LocaleList instance, by identity; an equal but new instance still forces a
     * rebuild.
     */
    fun getLocales(): AppLocaleList {
        val locales = LocaleList.getDefault()
        val cached: AppLocaleList
        synchronized(tertiary as SyncLock) {
            val current = secondary as AppLocaleList?
            if (current == null || locales !== primary as LocaleList?) {
                val size = locales.size()
                val wrapped = ArrayList<Any?>(size)
                for (i in 0 until size) {
                    wrapped.add(AppLocale(locales.get(i)))
                }
                val created = AppLocaleList(wrapped)
                primary = locales
                secondary = created
                // Both cache slots are replaced together inside the lock, so other callers never
                // see a locale list paired with the wrong wrapped list.
                return created
            }
            cached = current
        }
        return cached
    }

    override fun logEvent(bundle: Bundle) {
        // The monitor in secondary serializes calls, so only one latch exists at a time.
        synchronized(secondary!!) {
            val logger = Logger.instance
            logger.debug("Logging event _ae to Firebase Analytics with params $bundle")
            // The latch is installed before the event is logged, so an onEvent callback that
            // arrives during logEvent can already count it down.
            tertiary = CountDownLatch(1)
            (primary as OriginEventLogger).logEvent(bundle)
            logger.debug("Awaiting app exception callback from Analytics...")
            try {
                // Waits at most 500 milliseconds for the "_ae" callback, then logs whether it
                // arrived.
                if ((tertiary as CountDownLatch).await(500, TimeUnit.MILLISECONDS)) {
                    logger.debug("App exception callback received from Analytics listener.")
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                // An interrupt is only logged, and the method still goes on to clear the latch.
                Log.e("FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.", null)
            }
            // Clearing the latch makes later onEvent calls no-ops until the next logEvent.
            tertiary = null
        }
    }

    fun getDensity(): Density {
        return (tertiary as CanvasDrawScope).drawParams.density
    }

    fun getLayoutDirection(): LayoutDirection {
        return (tertiary as CanvasDrawScope).drawParams.layoutDirection
    }

    /**
     * Role 15: success needs status 200 or 204 with no error, and then the batch is removed and
     * either the next pending batch for the app is uploaded, when connected, or the next upload is
     * scheduled.
     */
    override fun onNetworkResult(url: String?, status: Int, error: Throwable?, response: ByteArray?, headers: Map<*, *>?) {
        val batchId = (secondary as QueuedBatch).id
        val service = tertiary as MeasurementService
        val appId = primary as String?
        service.scheduler().checkOnWorkerThread()
        service.checkInitialized()
        var body = response
        try {
            if (body == null) {
                // A null body becomes empty, so the failure log shows an empty snippet instead of
                // throwing.
                body = ByteArray(0)
            }
            if ((status == 200 || status == 204) && error == null) {
                val storage = service.storage
                MeasurementService.ensureRegistered(storage)
                storage.removeBatch(batchId)
                service.log().verbose.logArgs(appId, "Successfully uploaded batch from upload queue. appId, status", status)
                val connectivity = service.connectivity
                MeasurementService.ensureRegistered(connectivity)
                if (connectivity.isConnected()) {
                    val pendingStorage = service.storage
                    MeasurementService.ensureRegistered(pendingStorage)
                    if (pendingStorage.hasPendingBatches(appId)) {
                        service.uploadForApp(appId)
                        return
                    }
                }
                service.scheduleNextUpload()
                return
            }
            val text = String(body, StandardCharsets.UTF_8)
            // Only the first 32 characters of the body are logged, so a 100-character body shows
            // 32; the snippet appears only when there is no error.
            val snippet = text.substring(0, Math.min(32, text.length))
            service.log().warn.logFormatted("Network upload failed. Will retry later. appId, status, error", appId, status,
                if (error == null) snippet else error)
            val storage = service.storage
            MeasurementService.ensureRegistered(storage)
            storage.markBatchForRetry(batchId)
            service.scheduleNextUpload()
        } finally {
            service.uploadInProgress = false
            service.finishUpload()
        }
    }

    /**
     * Counts down only for the event name "_ae" while logEvent has a latch installed; every other
     * event is ignored.
     */
    override fun onEvent(name: String?, bundle: Bundle?) {
        val latch = tertiary as CountDownLatch?
        if (latch != null && "_ae" == name) {
            latch.countDown()
        }
    }

    fun getSize(): Long {
        return (tertiary as CanvasDrawScope).drawParams.size
    }

    /**
     * True when any of the three node sets has a node.
     */
    fun isNotEmpty(): Boolean {
        return !(((primary as SharedComponent).set as NodeSet).isEmpty() &&
            ((tertiary as SharedComponent).set as NodeSet).isEmpty() &&
            ((secondary as SharedComponent).set as NodeSet).isEmpty())
    }

    /**
     * Copies the widget's behaviors and size into the Measurement shared across calls, so calls
     * must not overlap; a behavior of 3 with a positive ratio and match default 4 is switched to 1
     * before measuring.
     */
    fun measureWidget(strategy: Int, widget: LayoutWidget, measurer: Measurer): Boolean {
        val measure = secondary as Measurement
        val behaviors = widget.dimensionBehaviors
        val matchDefaults = widget.resolvedMatchConstraintDefault
        measure.horizontalBehavior = behaviors[0]
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = widget.getWidth()
        measure.verticalDimension = widget.getHeight()
        measure.measuredNeedsSolverPass = false
        measure.measureStrategy = strategy
        val horizontalMatch = measure.horizontalBehavior == 3
        val verticalMatch = measure.verticalBehavior == 3
        val horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f
        if (horizontalRatio && matchDefaults[0] == 4) {
            measure.horizontalBehavior = 1
        }
        if (verticalRatio && matchDefaults[1] == 4) {
            measure.verticalBehavior = 1
        }
        // The measurer writes its results into the same Measurement, and they are copied back into
        // the widget.
        measurer.measure(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.setBaselineDistance(measure.measuredBaseline)
        // The strategy is reset to 0 after each call, and the solver-pass flag tells the caller
        // whether another solving pass is needed.
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    /**
     * Builds the key "<class name>:<qualifier value>:<scope>", where a missing qualifier or value
     * gives an empty middle part, so a class named "a.Foo" with no qualifier and a scope printing
     * "S" gives "a.Foo::S"; an absent key returns null.
     */
    fun findFactory(clazz: KClass<*>, qualifier: Qualifier?, scopeQualifier: Qualifier): DefinitionFactory? {
        val builder = StringBuilder().append(ClassNames.nameOf(clazz)).append(':')
        var value: String? = null
        if (qualifier != null) {
            value = qualifier.getValue()
        }
        if (value == null) {
            value = ""
        }
        val key = builder.append(value).append(':').append(scopeQualifier).toString()
        return (secondary as ConcurrentHashMap<*, *>)[key] as DefinitionFactory?
    }

    override fun source(): BufferedSource {
        return primary as ResponseBodySource
    }

    fun setCanvas(canvas: Canvas) {
        (tertiary as CanvasDrawScope).drawParams.canvas = canvas
    }

    fun setDensity(density: Density) {
        (tertiary as CanvasDrawScope).drawParams.density = density
    }

    fun setLayoutDirection(layoutDirection: LayoutDirection) {
        (tertiary as CanvasDrawScope).drawParams.layoutDirection = layoutDirection
    }

    fun setSize(size: Long) {
        (tertiary as CanvasDrawScope).drawParams.size = size
    }

    /**
     * Zeroes the container minimums while applying the new size and then restores them, clamping
     * negatives to 0, so a minWidth of -5 becomes 0 and 40 stays 40; the root in tertiary then
     * lays out with the given pass.
     */
    fun solveLinearSystem(container: WidgetContainer, pass: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        val root = tertiary as WidgetContainer
        root.pass = pass
        root.layout()
    }

    /**
     * Appends without checking; duplicates and conflicts are detected only when buildTo runs.
     */
    fun registerSerialization(requestClass: ClassReference?, provider: Serializer) {
        val serializers = secondary as ArrayList<Any?>
        serializers.add(Pair(requestClass, provider))
    }

    /**
     * Rebuilds the list of children that have a dimension behavior of 3 in either axis and marks
     * the dependency graph so it is rebuilt before the next solve.
     */
    fun updateHierarchy(container: WidgetContainer) {
        val variableWidgets = primary as ArrayList<Any?>
        variableWidgets.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children[i] as LayoutWidget
            val behaviors = widget.dimensionBehaviors
            // 3 marks a dimension that depends on constraints
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                variableWidgets.add(widget)
            }
        }
        container.dependencyGraph.needsRebuild = true
    }
}
