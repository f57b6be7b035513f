/*
 * Runs one of many small deferred jobs through a single Runnable: the integer kind picks the job,
 * and the two untyped slots, source and target, carry the objects that job casts and acts on. The
 * constructors only fill these three fields, and one of them stores the two objects in swapped
 * slots. A caller must therefore pair each kind with objects of exactly the types its branch in
 * run casts to, or a ClassCastException is thrown when the job runs. Kind 25 performs the whole
 * measurement start-up sequence, kind 19 drains a serial executor's queue through workOnQueue, and
 * kind 8 runs a task and then lets its queue schedule the next one. The other kinds finish
 * connection, sign-in, billing, lifecycle, future, preference and consent callbacks, and toString
 * gives descriptive text only for kinds 0 and 19.
 */
package app.measurement.tasks

import app.apimanager.ApiKey
import app.apimanager.ApiManager
import app.apimanager.ClientHandler
import app.apimanager.FailingConnection
import app.apimanager.LifecycleFragment
import app.apimanager.LifecycleHelper
import app.apimanager.LifecycleState
import app.apimanager.ListenerHolder
import app.apimanager.ListenerNotifier
import app.apimanager.PackageAddedReceiver
import app.apimanager.SignInCoordinator
import app.appset.AppSetException
import app.appset.AppSetIdProvider
import app.callbacks.DialogCallback
import app.clients.ApiClient
import app.common.AccountAccessor
import app.common.AccountAccessorProxy
import app.common.Checks
import app.common.ErrorMessages
import app.compat.ReceiverRegistrar
import app.concurrent.FutureHelper
import app.config.WorkConstraints
import app.config.WorkIds
import app.connect.ClientConnection
import app.constraints.launchConstraintsTracking
import app.coroutines.Dispatcher
import app.coroutines.SuspendedCall
import app.dispatch.AvailabilityHelper
import app.dispatch.ConnectionResult
import app.dispatch.PlayServicesUtil
import app.executor.TaskExecutor
import app.flags.AdConsentSettings
import app.flags.AppLogger
import app.flags.ComponentHost
import app.flags.ConsentChangeTask
import app.flags.ConsentEngine
import app.flags.ConsentEventController
import app.flags.ConsentSettings
import app.flags.ConsentStatus
import app.flags.ConsentType
import app.flags.ConsentUpdateTask
import app.flags.DataComponent
import app.flags.EventQueueManager
import app.flags.GoogleAppIdResolver
import app.flags.JobSchedulerManager
import app.flags.MeasurementContext
import app.flags.MeasurementOptions
import app.flags.PendingTask
import app.flags.PrefChangeListener
import app.flags.PrefChangeTask
import app.flags.PropertyUpdate
import app.flags.ReferrerRequest
import app.flags.ScheduledTask
import app.flags.ServiceBinder
import app.flags.ServiceInfo
import app.flags.TriggerUri
import app.flags.UploadScheduler
import app.flags.BackgroundWorker
import app.fonts.FontRequestHolder
import app.functions.ValueConsumer
import app.futures.FailureAwareFuture
import app.ids.AppSetIdInfo
import app.ipc.BinderProxy
import app.lang.LinkedValue
import app.platform.InstantApps
import app.platform.PackageWrappers
import app.queue.Request
import app.queue.RequestDispatcher
import app.receivers.TriggerBroadcastReceiver
import app.recreate.LifecycleCheckCallbacks
import app.recreate.RecreationHelper
import app.scheduler.LocalScheduler
import app.signin.SignInResponse
import app.store.PurchaseHandler
import app.strings.StringJoin
import app.tasks.TaskResultSource
import app.text.ToStringBuilder
import app.threads.ThreadChecks
import app.typeface.FontCallback
import app.work.TaskQueue
import billing.AcknowledgeListener
import billing.BillingClientImpl
import billing.BillingResults
import billing.ErrorReporter
import billing.PurchaseResponseListener
import billing.PurchasesListener
import billing.ResponseResult
import android.app.AlertDialog
import android.app.Application
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.widget.ProgressBar
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.gms.internal.measurement.J2_2
import com.google.android.gms.internal.measurement.K2_2
import com.google.android.gms.internal.measurement.M2_2
import com.google.android.gms.internal.measurement.S1_2
import com.google.android.gms.internal.measurement.W2_2
import com.google.android.gms.internal.play_billing.h_2
import com.google.android.gms.internal.play_billing.o_2
import com.google.common.util.concurrent.ListenableFuture
import java.security.SecureRandom
import java.util.Arrays
import java.util.EnumMap
import java.util.Objects
import java.util.Random
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level

class TaskDispatcher : Runnable {
    /**
     * Selects the branch taken in run and in toString; it never changes after construction, and
     * the dedicated constructors below fix it at 24, 27 and 19.
     */
    val kind: Int
    /**
     * First object slot, a var because workOnQueue reuses it to hold the task currently running on
     * the executor; toString for kind 19 reads it to tell a running worker from an idle one.
     */
    var source: Any?
    val target: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        source = first
        target = second
    }

    // Same as above, with the two objects stored the other way round
    constructor(kind: Int, first: Any?, second: Any?, reversed: Boolean) {
        this.kind = kind
        target = first
        source = second
    }

    /**
     * Builds a kind 24 job: the service argument goes into source and the first request into
     * target, which is the order the kind 24 branch casts them back in.
     */
    constructor(request: ReferrerRequest, service: M2_2, other: ReferrerRequest) {
        kind = 24
        source = service
        target = request
    }

    /**
     * Builds the kind 27 session id lookup; requireNonNull makes a null controller fail here, at
     * construction, rather than later when the job runs on another thread.
     */
    constructor(controller: ConsentEventController, callback: W2_2) {
        kind = 27
        source = callback
        Objects.requireNonNull(controller)
        target = controller
    }

    /**
     * Builds the kind 19 worker for a SerialExecutor; source starts null because workOnQueue fills
     * it with each polled task and clears it again after each one.
     */
    constructor(executor: SerialExecutor) {
        kind = 19
        source = null
        target = executor
    }

    /**
     * Kind 8: runs the wrapped task and, in finally, takes the queue's lock and calls
     * scheduleNext, so the queue advances even when the task throws; the task's exception still
     * propagates after the next one is scheduled.
     */
    private fun runThenRelease() {
        try {
            (target as Runnable).run()
        } finally {
            synchronized((source as TaskQueue).lock) {
                (source as TaskQueue).scheduleNext()
            }
        }
    }

    /**
     * Kind 25: creates and initializes every measurement component in a fixed order, then applies
     * stored and configured consent, reconciles the app id with the one persisted earlier and
     * schedules trigger URI work. Each component's initialize step throws IllegalStateException if
     * its initialized flag is already set, so this must run only once per context, and each step
     * bumps initializedCount, which is later compared with componentCount.
     */
    private fun initializeMeasurement() {
        val ctx = target as MeasurementContext
        val options = source as MeasurementOptions
        val firstOpenStore = ctx.firstOpenStore
        val e = ctx.logger
        val preferenceStore = ctx.preferenceStore
        val identity = ctx.uploadScheduler
        // These checks run before anything else is created, so a context without a usable
        // first-open store fails before any component is registered on it.
        MeasurementContext.checkComponent(firstOpenStore)
        firstOpenStore.verifyThread()

        val config = ctx.config
        // The consent engine, service info, data component and event queue are each constructed,
        // registered and stored on the context before the identity, preference and service-info
        // components are initialized further down, which read some of them.
        val instance = ConsentEngine(ctx)
        instance.registerEarly()
        ctx.consentEngine = instance
        val initParams = options.initParams
        // Without init params the creation time is 0 and the runtime app id stays empty; a missing
        // extras bundle or a missing key also leaves it empty, because getString is given an empty
        // default.
        val creationTime = if (initParams == null) 0L else initParams.z
        var runtimeAppId = ""
        if (initParams != null) {
            val extras = initParams.C
            if (extras != null) {
                runtimeAppId = extras.getString("runtime_google_app_id", "")
            }
        }
        val gAId = ServiceInfo(ctx, options.customAppId, creationTime, runtimeAppId)
        gAId.register()
        ctx.serviceInfo = gAId
        val dataComponent = DataComponent(ctx)
        dataComponent.register()
        ctx.dataComponent = dataComponent
        val eventQueue = EventQueueManager(ctx)
        eventQueue.register()
        ctx.eventQueue = eventQueue
        // Initializes the upload scheduler held in identity; it may happen only once, and it seeds
        // randomSeed from SecureRandom before marking the component initialized.
        val identityWasInitialized = identity.initialized
        val identityHost = identity.host as MeasurementContext
        if (identityWasInitialized) {
            throw IllegalStateException("Can't initialize twice")
        }
        identity.verifyThread()
        val random: Random = SecureRandom()
        // A zero draw is retried once; if the second draw is zero too, only an alert is logged and
        // that zero value is what gets stored in randomSeed.
        var appInstanceId = random.nextLong()
        if (appInstanceId == 0L) {
            appInstanceId = random.nextLong()
            if (appInstanceId == 0L) {
                val e2 = (identity.host as MeasurementContext).logger
                MeasurementContext.checkComponent(e2)
                e2.alert.log("Utils falling back to Random for random id")
            }
        }
        identity.randomSeed.set(appInstanceId)
        identityHost.initializedCount.incrementAndGet()
        identity.initialized = true
        // Preference store initialization opens the shared preferences file and records whether it
        // had been opened before; has_been_opened is written only when it was still false, so
        // hasBeenOpened reads false only until that flag has been stored once.
        if (preferenceStore.initialized) {
            throw IllegalStateException("Can't initialize twice")
        }
        preferenceStore.preferences = (preferenceStore.host as MeasurementContext).appContext
            .getSharedPreferences("com.google.android.gms.measurement.prefs", 0)
        preferenceStore.hasBeenOpened = preferenceStore.preferences.getBoolean("has_been_opened", false)
        if (!preferenceStore.hasBeenOpened) {
            val edit = preferenceStore.preferences.edit()
            edit.putBoolean("has_been_opened", true)
            edit.apply()
        }
        // The background worker interval is read from a flag and clamped at 0, so a flag value of
        // -5 gives 0 while 30000 stays 30000.
        preferenceStore.backgroundWorker =
            BackgroundWorker(preferenceStore, Math.max(0L, PrefChangeTask.workerInterval.get(null) as Long))
        (preferenceStore.host as MeasurementContext).initializedCount.incrementAndGet()
        preferenceStore.initialized = true

        // Service info initialization: gathers package, installer, version and label from
        // PackageManager, logs the collection state, resolves the app id and safelisted events and
        // sets the instant app flag. A lookup that fails leaves the defaults Unknown, unknown and
        // Int.MIN_VALUE in place rather than aborting start-up.
        val action = ctx.serviceInfo
        if (action.initialized) {
            throw IllegalStateException("Can't initialize twice")
        }
        val actionHost = action.host as MeasurementContext
        val e3 = actionHost.logger
        val infoLogger = actionHost.logger
        MeasurementContext.checkComponent(e3)
        e3.verbose.logValues(action.sdkVersion, "sdkVersion bundled with app, dynamiteVersion", action.dynamiteVersion)
        val appContext = actionHost.appContext
        val packageName = appContext.packageName
        val packageManager = appContext.packageManager
        val emptyAppId = ""
        var versionName: String? = "Unknown"
        var installer: String? = "unknown"
        var versionCode = Int.MIN_VALUE
        var appName = "Unknown"
        // With no PackageManager only an error is logged and all defaults are kept; instantAppFlag
        // is forced to 0 for the same case further down.
        if (packageManager == null) {
            MeasurementContext.checkComponent(infoLogger)
            infoLogger.error.logValue(
                AppLogger.safeAppId(packageName),
                "PackageManager is null, app identity information might be inaccurate. appId"
            )
            versionCode = Int.MIN_VALUE
            appName = "Unknown"
            versionName = "Unknown"
        } else {
            // If getInstallerPackageName throws, installer keeps its default of unknown, which is
            // not null and so passes through the mapping below unchanged.
            try {
                installer = packageManager.getInstallerPackageName(packageName)
            } catch (e9: IllegalArgumentException) {
                MeasurementContext.checkComponent(infoLogger)
                infoLogger.error.logValue(
                    AppLogger.safeAppId(packageName),
                    "Error retrieving app installer package name. appId"
                )
            }
            // A null installer is recorded as manual_install and com.android.vending maps to an
            // empty string; every other installer name is kept as returned.
            if (installer == null) {
                installer = "manual_install"
            } else if ("com.android.vending" == installer) {
                installer = ""
            }
            appName = "Unknown"
            try {
                // An empty label falls back to Unknown, and versionName is copied even when it is
                // null. On NameNotFoundException only versionCode is reset, so appName and
                // versionName keep the defaults they had before the lookup.
                val packageInfo = packageManager.getPackageInfo(appContext.packageName, 0)
                if (packageInfo != null) {
                    val applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo)
                    appName = if (!TextUtils.isEmpty(applicationLabel)) applicationLabel.toString() else "Unknown"
                    versionName = packageInfo.versionName
                    versionCode = packageInfo.versionCode
                } else {
                    versionCode = Int.MIN_VALUE
                    appName = "Unknown"
                    versionName = "Unknown"
                }
            } catch (e9: PackageManager.NameNotFoundException) {
                MeasurementContext.checkComponent(infoLogger)
                infoLogger.error.logValues(
                    AppLogger.safeAppId(packageName),
                    "Error retrieving package info. appId, appName",
                    appName
                )
                versionCode = Int.MIN_VALUE
            }
        }
        action.packageName = packageName
        action.installerPackageName = installer
        action.appVersion = versionName
        action.appVersionCode = versionCode
        action.appName = appName
        action.trackedTime = 0L
        // collectionState only picks the log line here; the value 0 is compared again below to
        // decide whether the app id is logged. Values without their own branch, such as 2 or 5,
        // reach the else branch, which also reports an internal error.
        val collectionState = actionHost.collectionState()
        when (collectionState) {
            0 -> {
                MeasurementContext.checkComponent(infoLogger)
                infoLogger.verbose.log("App measurement collection enabled")
            }
            1 -> {
                MeasurementContext.checkComponent(infoLogger)
                infoLogger.info.log("App measurement deactivated via the manifest")
            }
            3 -> {
                MeasurementContext.checkComponent(infoLogger)
                infoLogger.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)")
            }
            4 -> {
                MeasurementContext.checkComponent(infoLogger)
                infoLogger.info.log("App measurement disabled via the manifest")
            }
            6 -> {
                MeasurementContext.checkComponent(infoLogger)
                infoLogger.warning.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics")
            }
            7 -> {
                MeasurementContext.checkComponent(infoLogger)
                infoLogger.info.log("App measurement disabled via the global data collection setting")
            }
            8 -> {
                MeasurementContext.checkComponent(infoLogger)
                infoLogger.info.log("App measurement disabled due to denied storage consent")
            }
            else -> {
                MeasurementContext.checkComponent(infoLogger)
                infoLogger.info.log("App measurement disabled")
                MeasurementContext.checkComponent(infoLogger)
                infoLogger.internalError.log("Invalid scion state in identity")
            }
        }
        // googleAppId is cleared first so an IllegalStateException from the resolver leaves it
        // empty; a configured id wins, otherwise the resolver is asked with the override, and an
        // empty result stores emptyAppId.
        action.googleAppId = ""
        try {
            var str2 = action.configuredAppId
            if (TextUtils.isEmpty(str2)) {
                str2 = GoogleAppIdResolver.resolve(appContext, actionHost.appIdOverride)
            }
            action.googleAppId = if (!TextUtils.isEmpty(str2)) str2 else emptyAppId
            if (collectionState == 0) {
                MeasurementContext.checkComponent(infoLogger)
                infoLogger.verbose.logValues(
                    action.packageName,
                    "App measurement enabled for app package, google app id",
                    action.googleAppId
                )
            }
        } catch (illegalStateException: IllegalStateException) {
            MeasurementContext.checkComponent(infoLogger)
            infoLogger.error.logValues(
                AppLogger.safeAppId(packageName),
                "Fetching Google App Id failed with exception. appId",
                illegalStateException
            )
        }
        // Safelisted events come from a string-array resource whose id is stored under the
        // analytics.safelisted_events metadata key; a null metadata bundle, an absent key or a
        // missing resource all leave list null.
        var list: List<String>? = null
        action.safelistedEvents = null
        val safelistedEvents = actionHost.config
        val context = safelistedEvents.host as MeasurementContext
        Checks.checkNotEmpty("analytics.safelisted_events")
        val metadata = safelistedEvents.metadata()
        val resourceId: Int?
        if (metadata == null) {
            val e10 = context.logger
            MeasurementContext.checkComponent(e10)
            e10.error.log("Failed to load metadata: Metadata bundle is null")
            resourceId = null
        } else if (metadata.containsKey("analytics.safelisted_events")) {
            resourceId = metadata.getInt("analytics.safelisted_events")
        } else {
            resourceId = null
        }
        if (resourceId != null) {
            try {
                val stringArray = context.appContext.resources.getStringArray(resourceId)
                if (stringArray != null) {
                    list = Arrays.asList(*stringArray)
                }
            } catch (resourceNotFound: Resources.NotFoundException) {
                val e11 = context.logger
                MeasurementContext.checkComponent(e11)
                e11.error.logValue(resourceNotFound, "Failed to load string array from metadata: resource not found")
            }
        }
        // The list is kept only when it is absent or every entry is a valid event name
        run {
            if (list != null) {
                if (list.isEmpty()) {
                    MeasurementContext.checkComponent(infoLogger)
                    infoLogger.warning.log("Safelisted event list is empty. Ignoring")
                    return@run
                }
                // Validation stops at the first name isValidName rejects and skips the assignment,
                // so one bad entry discards the whole list; if the second of three names fails,
                // the third is never checked and safelistedEvents stays null, just as for an empty
                // list.
                for (eventName in list) {
                    val e12 = actionHost.uploadScheduler
                    MeasurementContext.checkPresent(e12)
                    if (!e12.isValidName("safelisted event", eventName)) {
                        return@run
                    }
                }
            }
            action.safelistedEvents = list
        }
        if (packageManager != null) {
            // instantAppFlag is 1 or 0 from InstantApps, and 0 whenever PackageManager was null.
            action.instantAppFlag = if (InstantApps.isInstantApp(appContext)) 1 else 0
        } else {
            action.instantAppFlag = 0
        }
        (action.host as MeasurementContext).initializedCount.incrementAndGet()
        action.initialized = true

        // Job scheduler initialization only looks up the system JobScheduler service, which may
        // come back null, then counts and marks the component initialized.
        val channelManager = JobSchedulerManager(ctx)
        channelManager.register()
        ctx.jobSchedulerManager = channelManager
        if (channelManager.initialized) {
            throw IllegalStateException("Can't initialize twice")
        }
        channelManager.jobScheduler = (channelManager.host as MeasurementContext).appContext
            .getSystemService("jobscheduler") as JobScheduler?
        (channelManager.host as MeasurementContext).initializedCount.incrementAndGet()
        channelManager.initialized = true

        MeasurementContext.checkComponent(e)
        val debugChannel = e.debug
        val infoChannel = e.info
        val verboseChannel = e.verbose
        val errorChannel = e.error
        // config.prepare runs before the version line is logged; the debug-app check then decides
        // which of the two adb hints is printed, the second including the current app id.
        config.prepare()
        infoChannel.logValue(161000L, "App measurement initialized, version")
        MeasurementContext.checkComponent(e)
        infoChannel.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE")
        val appId = gAId.appId()
        if (identity.isDebugApp(appId, config.debugApp)) {
            MeasurementContext.checkComponent(e)
            infoChannel.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.")
        } else {
            MeasurementContext.checkComponent(e)
            infoChannel.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + appId)
        }
        MeasurementContext.checkComponent(e)
        debugChannel.log("Debug-level message logging enabled")
        // A mismatch between componentCount and the number of components that incremented
        // initializedCount is only logged as an error; the context is still marked initialized.
        val componentCount = ctx.componentCount
        val initializedCount = ctx.initializedCount
        if (componentCount != initializedCount.get()) {
            MeasurementContext.checkComponent(e)
            errorChannel.logValues(ctx.componentCount, "Not all components initialized", initializedCount.get())
        }
        ctx.initialized = true

        // Second phase: runs after ctx.initialized is set and relies on the consent controller and
        // the job scheduler manager created above.
        val firstOpenTimestamp = ctx.startTimestamp
        val controller = ctx.consentController
        val worker = ctx.firstOpenStore
        MeasurementContext.checkComponent(worker)
        worker.verifyThread()
        MeasurementContext.checkNotNull(ctx.jobSchedulerManager)
        // The receiver for trigger and batch broadcasts is registered when trigger URIs are
        // enabled with triggerState 1, or when availability is 2; only availability 2 also
        // schedules a job. Example: triggers disabled and availability 2 gives a receiver and a
        // job, while triggers enabled with state 1 and availability 0 gives a receiver only.
        val availability = ctx.jobSchedulerManager.availability()
        S1_2.a()
        val triggersEnabled = config.isEnabled(null, PrefChangeTask.triggerUriFlag)
        val scheduleJob = availability == 2
        var registerReceiver = false
        if (triggersEnabled) {
            identity.verifyThread()
            if (identity.triggerState() == 1L) {
                registerReceiver = true
            }
        }
        if (!registerReceiver && scheduleJob) {
            registerReceiver = true
        }
        if (registerReceiver) {
            identity.verifyThread()
            val filter = IntentFilter()
            filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")
            filter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE")
            val receiver = TriggerBroadcastReceiver(identityHost)
            val receiverContext = identityHost.appContext
            // Registration uses the helper for API 33 and up, another for 26 to 32, and the plain
            // four-argument registerReceiver below 26.
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 33) {
                ReceiverRegistrar.registerApi33(receiverContext, receiver, filter)
            } else if (sdk >= 26) {
                ReceiverRegistrar.registerApi26(receiverContext, receiver, filter)
            } else {
                receiverContext.registerReceiver(receiver, filter, null, null)
            }
            val receiverLogger = identityHost.logger
            MeasurementContext.checkComponent(receiverLogger)
            receiverLogger.debug.log("Registered app receiver")
            if (scheduleJob) {
                MeasurementContext.checkNotNull(ctx.jobSchedulerManager)
                ctx.jobSchedulerManager.scheduleJob(PrefChangeTask.triggerJobDelay.get(null) as Long)
            }
        }

        // Configured ad and analytics storage defaults are applied at source -10 only when at
        // least one of them is set and canOverride lets -10 replace the stored consent_source,
        // which reads as 100 when none was stored.
        val appInstanceIdPref = preferenceStore.cachedAppInstanceId
        val storedConsent = preferenceStore.consentSettings()
        val storedSource = storedConsent.source
        val adStorage = config.consentDefault("google_analytics_default_allow_ad_storage", false)
        val analyticsStorage = config.consentDefault("google_analytics_default_allow_analytics_storage", false)
        val analyticsType = ConsentType.ANALYTICS_STORAGE
        val uninitialized = ConsentStatus.UNINITIALIZED
        var defaultConsent: ConsentSettings?
        if ((adStorage != uninitialized || analyticsStorage != uninitialized) &&
            ConsentSettings.canOverride(-10, preferenceStore.prefs().getInt("consent_source", 100))
        ) {
            val map = EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)
            map[ConsentType.AD_STORAGE] = adStorage
            map[analyticsType] = analyticsStorage
            defaultConsent = ConsentSettings(map, -10)
        } else {
            // With no applicable defaults, a non-empty gmp app id and a stored source of 0, 10, 30
            // or 40 trigger a reset to ConsentSettings(-10); the stored settings read before that
            // reset are what get applied afterwards.
            if (!TextUtils.isEmpty(ctx.requireServiceInfo().gmpAppId()) &&
                (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 40)
            ) {
                MeasurementContext.checkActive(controller)
                controller.setConsent(ConsentSettings(-10), false)
            }
            defaultConsent = null
        }
        if (defaultConsent != null) {
            MeasurementContext.checkActive(controller)
            controller.setConsent(defaultConsent, true)
        } else {
            defaultConsent = storedConsent
        }
        // applyConsent receives either the new defaults or the previously stored settings, so it
        // is never given null.
        MeasurementContext.checkActive(controller)
        val controllerHost = controller.host as MeasurementContext
        controller.applyConsent(defaultConsent)
        preferenceStore.verifyThread()
        // DMA consent follows the same pattern against the stored dma_consent_settings source: an
        // ad user data default is set at -10 when canOverride allows it, otherwise an empty
        // AdConsentSettings at -10 is set only for a non-empty gmp app id with stored source 0 or
        // 30. The ad personalization default is only logged here.
        val dmaSource = AdConsentSettings.parse(preferenceStore.prefs().getString("dma_consent_settings", null)).source
        val adPersonalization = config.consentDefault("google_analytics_default_allow_ad_personalization_signals", true)
        if (adPersonalization != uninitialized) {
            MeasurementContext.checkComponent(e)
            verboseChannel.logValue(adPersonalization, "Default ad personalization consent from Manifest")
        }
        val adUserData = config.consentDefault("google_analytics_default_allow_ad_user_data", true)
        if (adUserData != uninitialized && ConsentSettings.canOverride(-10, dmaSource)) {
            MeasurementContext.checkActive(controller)
            val map = EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)
            map[ConsentType.AD_USER_DATA] = adUserData
            controller.setAdConsent(AdConsentSettings(map, -10, null, null), true)
        } else if (!TextUtils.isEmpty(ctx.requireServiceInfo().gmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
            MeasurementContext.checkActive(controller)
            controller.setAdConsent(AdConsentSettings(null as Boolean?, -10, null as Boolean?, null as String?), true)
        }
        // TCF handling runs unless the metadata explicitly holds false, so a missing value counts
        // as enabled. The listener and its task are created only when no listener exists yet, then
        // the listener is registered on the default preferences and refreshTcf runs.
        val tcfEnabled = config.metadataBoolean("google_analytics_tcf_data_enabled")
        if (tcfEnabled == null || tcfEnabled) {
            MeasurementContext.checkComponent(e)
            debugChannel.log("TCF client enabled.")
            MeasurementContext.checkActive(controller)
            controller.verifyThread()
            val tcfLogger = controllerHost.logger
            MeasurementContext.checkComponent(tcfLogger)
            tcfLogger.debug.log("Register tcfPrefChangeListener.")
            if (controller.tcfListener == null) {
                controller.tcfTask = ScheduledTask(controller, controllerHost, 2)
                controller.tcfListener = PrefChangeListener(controller)
            }
            val hostPreferences = controllerHost.preferenceStore
            MeasurementContext.checkPresent(hostPreferences)
            hostPreferences.defaultPrefs().registerOnSharedPreferenceChangeListener(controller.tcfListener)
            MeasurementContext.checkActive(controller)
            controller.refreshTcf()
        }
        // First open time is persisted only when none is stored yet, marked by 0, using the
        // context's start timestamp.
        val firstOpenPref = preferenceStore.firstOpenTime
        if (firstOpenPref.get() == 0L) {
            MeasurementContext.checkComponent(e)
            verboseChannel.logValue(firstOpenTimestamp, "Persisting first open")
            firstOpenPref.set(firstOpenTimestamp)
        }
        MeasurementContext.checkActive(controller)
        // The referral preference is cleared only when the deferred tracker is both active and
        // complete.
        val tracker = controller.deferredTracker
        if (tracker.isActive() && tracker.isComplete()) {
            val trackerPreferences = tracker.host.preferenceStore
            MeasurementContext.checkPresent(trackerPreferences)
            trackerPreferences.referralPref.set(null)
        }
        // When the context is not ready, an enabled context only logs which permissions or
        // components are missing; nothing is reset and no app instance id is restored on this
        // path.
        if (!ctx.isReady()) {
            if (ctx.isEnabled()) {
                if (!identity.hasPermission("android.permission.INTERNET")) {
                    MeasurementContext.checkComponent(e)
                    errorChannel.log("App is missing INTERNET permission")
                }
                if (!identity.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                    MeasurementContext.checkComponent(e)
                    errorChannel.log("App is missing ACCESS_NETWORK_STATE permission")
                }
                val measurementContext = ctx.appContext
                if (!PackageWrappers.of(measurementContext).isCallerInstantApp() && !config.isServiceSide()) {
                    if (!UploadScheduler.isReceiverEnabled(measurementContext)) {
                        MeasurementContext.checkComponent(e)
                        errorChannel.log("AppMeasurementReceiver not registered/enabled")
                    }
                    if (!UploadScheduler.isServiceEnabled(measurementContext)) {
                        MeasurementContext.checkComponent(e)
                        errorChannel.log("AppMeasurementService not registered/enabled")
                    }
                }
                MeasurementContext.checkComponent(e)
                errorChannel.log("Uploading is not possible. App measurement disabled")
            }
        } else {
            // When ready with a gmp app id, it is compared with the one stored under gmp_app_id;
            // only when both are non-empty and differ are the preferences cleared, storage and
            // pending events reset, first open time rewritten and the cached app instance id
            // dropped. The current id is stored in either case.
            if (!TextUtils.isEmpty(ctx.requireServiceInfo().gmpAppId())) {
                val currentAppId = ctx.requireServiceInfo().gmpAppId()
                preferenceStore.verifyThread()
                val storedAppId = preferenceStore.prefs().getString("gmp_app_id", null)
                val currentEmpty = TextUtils.isEmpty(currentAppId)
                val storedEmpty = TextUtils.isEmpty(storedAppId)
                if (!currentEmpty && !storedEmpty) {
                    Checks.checkNotNull(currentAppId)
                    if (currentAppId != storedAppId) {
                        MeasurementContext.checkComponent(e)
                        infoChannel.log("Rechecking which service to use due to a GMP App Id change")
                        preferenceStore.verifyThread()
                        preferenceStore.verifyThread()
                        // measurement_enabled is read before the clear so it can be written back
                        // afterwards; null means it was absent, and then it stays absent.
                        val measurementEnabled: Boolean? =
                            if (preferenceStore.prefs().contains("measurement_enabled")) {
                                preferenceStore.prefs().getBoolean("measurement_enabled", true)
                            } else {
                                null
                            }
                        val editor = preferenceStore.prefs().edit()
                        editor.clear()
                        editor.apply()
                        if (measurementEnabled != null) {
                            preferenceStore.verifyThread()
                            val editor2 = preferenceStore.prefs().edit()
                            editor2.putBoolean("measurement_enabled", measurementEnabled)
                            editor2.apply()
                        }
                        ctx.requireStorage().resetData()
                        ctx.eventQueue.clearPending()
                        ctx.eventQueue.restart()
                        firstOpenPref.set(firstOpenTimestamp)
                        appInstanceIdPref.set(null)
                    }
                }
                val newAppId = ctx.requireServiceInfo().gmpAppId()
                preferenceStore.verifyThread()
                val editor = preferenceStore.prefs().edit()
                editor.putString("gmp_app_id", newAppId)
                editor.apply()
            }
            // Without granted analytics storage the cached app instance id is dropped before being
            // copied into the controller, so the controller receives null.
            if (!preferenceStore.consentSettings().isGranted(analyticsType)) {
                appInstanceIdPref.set(null)
            }
            MeasurementContext.checkActive(controller)
            val cachedId = appInstanceIdPref.get()
            controller.appInstanceId.set(cachedId)
            // Loading the remote config class serves only as a presence check: when it is missing
            // and a non-empty rollouts state is stored, that state is cleared and an alert is
            // logged.
            try {
                identityHost.appContext.classLoader.loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig")
            } catch (e1: ClassNotFoundException) {
                val rolloutsState = preferenceStore.rolloutsState
                if (!TextUtils.isEmpty(rolloutsState.get())) {
                    MeasurementContext.checkComponent(e)
                    e.alert.log("Remote config removed with active feature rollouts")
                    rolloutsState.set(null)
                }
            }
            // deferred_analytics_collection is written only when neither the preferences nor
            // config define it, and it gets the inverse of enabled; collection starts only when
            // enabled, while the activity monitor restart and the pending bundle send happen in
            // both cases.
            if (!TextUtils.isEmpty(ctx.requireServiceInfo().gmpAppId())) {
                val enabled = ctx.isEnabled()
                val preferences = preferenceStore.preferences
                if ((if (preferences == null) true else !preferences.contains("deferred_analytics_collection")) &&
                    !config.isDeferredCollectionConfigured()
                ) {
                    preferenceStore.setDeferredCollection(!enabled)
                }
                if (enabled) {
                    MeasurementContext.checkActive(controller)
                    controller.startCollection()
                }
                val sessionTracker = ctx.sessionTracker
                MeasurementContext.checkActive(sessionTracker)
                sessionTracker.activityMonitor.restart()
                ctx.requireEventQueue().requestReference(AtomicReference())
                ctx.requireEventQueue().sendPendingBundle(preferenceStore.pendingBundle.read())
            }
        }
        S1_2.a()
        // Trigger fetching waits until a flag-given number of seconds after boot plus 0 to 4999 ms
        // of jitter, never less than 500 ms. Example: flag 60, jitter 1000 and elapsedRealtime
        // 50000 give max(500, 60000 + 1000 - 50000) = 11000 ms; with elapsedRealtime 90000 the
        // delay is 500.
        if (config.isEnabled(null, PrefChangeTask.triggerUriFlag)) {
            identity.verifyThread()
            if (identity.triggerState() == 1L) {
                val bootDelaySeconds = (PrefChangeTask.triggerFetchDelay.get(null) as Int).toLong()
                val jitter = Random().nextInt(5000)
                val delay = Math.max(500L, bootDelaySeconds * 1000L + jitter - SystemClock.elapsedRealtime())
                if (delay > 500L) {
                    MeasurementContext.checkComponent(e)
                    verboseChannel.logValue(delay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis")
                }
                MeasurementContext.checkActive(controller)
                controller.verifyThread()
                // The trigger task is created once and reused; schedule is called each time this
                // path runs.
                if (controller.triggerTask == null) {
                    controller.triggerTask = ScheduledTask(controller, controllerHost, 0)
                }
                controller.triggerTask.schedule(delay)
            }
        }
        // Set last, so initCompleteFlag turns true only after every step above has returned
        // without throwing.
        preferenceStore.initCompleteFlag.set(true)
    }

    // Drains the serial executor's queue on the current thread
    fun workOnQueue() {
        // claimed records that this worker has taken the executor: on the first pass under the
        // queue lock it returns at once if the state is already 4, otherwise it counts the run and
        // sets state 4 itself.
        var claimed = false
        var interrupted = false
        try {
            while (true) {
                val executor = target as SerialExecutor
                synchronized(executor.queue) {
                    if (!claimed) {
                        if (executor.workerState == 4) {
                            return
                        }
                        executor.workerRunCount += 1L
                        executor.workerState = 4
                        claimed = true
                    }
                    // Each task is polled under the same lock that guards workerState, so an empty
                    // poll and the return to state 1 happen in one critical section.
                    source = executor.queue.poll() as Runnable?
                    if (source == null) {
                        executor.workerState = 1
                        return
                    }
                }
                // Thread.interrupted clears the flag before each task so one task's interrupt does
                // not carry into the next; the flags are OR-ed together and restored on the thread
                // in the finally when the drain ends.
                interrupted = interrupted or Thread.interrupted()
                try {
                    (source as Runnable).run()
                } catch (e1: RuntimeException) {
                    SerialExecutor.LOGGER.log(
                        Level.SEVERE,
                        "Exception while executing runnable " + source,
                        e1
                    )
                } finally {
                    source = null
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    // Runs the deferred task selected by kind
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch casts source and target to the types its kind was built with; the else
        // branch handles every kind without a branch of its own.
        when (kind) {
            // Kind 0: completes a trigger URI registration once its future is done. A fast
            // failure, the cause of an ExecutionException, a RuntimeException or an Error goes to
            // holder.onFailure and ends the job; on success the trigger's source and timestamp are
            // added to the stored map and the whole map is persisted.
            0 -> {
                val holder = target as LinkedValue
                val future = source as ListenableFuture<*>
                if (future is FailureAwareFuture) {
                    val failure = future.fastFailure()
                    if (failure != null) {
                        holder.onFailure(failure)
                        return
                    }
                }
                try {
                    FutureUtils.getDone(future)
                } catch (e2: ExecutionException) {
                    holder.onFailure(e2.cause)
                    return
                } catch (e2: RuntimeException) {
                    holder.onFailure(e2)
                    return
                } catch (e2: Error) {
                    holder.onFailure(e2)
                    return
                }
                val controller = holder.next as ConsentEventController
                controller.verifyThread()
                val host = controller.host as MeasurementContext
                val preferences = host.preferenceStore
                MeasurementContext.checkPresent(preferences)
                val sources = preferences.triggerUriSources()
                val trigger = holder.value as TriggerUri
                sources.put(trigger.source, trigger.timestamp)
                val preferences2 = host.preferenceStore
                MeasurementContext.checkPresent(preferences2)
                // Both arrays are filled by index from the same map, so ids[i] and timestamps[i]
                // belong together; a map of 1 to 100 and 3 to 250 gives uriSources [1, 3] and
                // uriTimestamps [100, 250].
                val ids = IntArray(sources.size())
                val timestamps = LongArray(sources.size())
                for (i2 in 0 until sources.size()) {
                    ids[i2] = sources.keyAt(i2)
                    timestamps[i2] = sources.valueAt(i2) as Long
                }
                val bundle1 = Bundle()
                bundle1.putIntArray("uriSources", ids)
                bundle1.putLongArray("uriTimestamps", timestamps)
                preferences2.triggerUriBundle.store(bundle1)
                // The registering flag and the retry count are reset before registerNextTrigger is
                // called, so that call sees no registration in progress.
                controller.triggerRegistering = false
                controller.triggerRetryCount = 1
                val logger = host.logger
                MeasurementContext.checkComponent(logger)
                logger.debug.logValue(trigger.uri, "Successfully registered trigger URI")
                controller.registerNextTrigger()
            }
            // Kind 1: source is a work id. The worker's spec is read under the processor lock;
            // only specs with constraints other than NONE are tracked, and the spec and its
            // tracking job are stored under the scheduler lock, keyed by the same derived id. An
            // unknown id gives a null spec and nothing happens.
            1 -> {
                val scheduler = target as LocalScheduler
                val processor = scheduler.workManager.processor
                val workId = source as String
                val spec = synchronized(processor.lock) {
                    processor.findWorker(workId)?.spec
                }
                if (spec != null && WorkConstraints.NONE != spec.constraints) {
                    synchronized(scheduler.lock) {
                        scheduler.specsById.put(WorkIds.idOf(spec), spec)
                        val job = launchConstraintsTracking(
                            scheduler.constraintsTracker,
                            spec,
                            (scheduler.taskExecutor as TaskExecutor).dispatcher,
                            scheduler
                        )
                        scheduler.jobsById.put(WorkIds.idOf(spec), job)
                    }
                }
            }
            // Kind 2: delivers a connection result to the handler registered for the connection's
            // api key, and drops it when there is none. Code 0 marks the connection connected; a
            // client that needs sign-in fetches its remote service only once an account accessor
            // is stored, while other clients request it with their own scopes.
            2 -> {
                val result = source as ConnectionResult
                val connection = target as ClientConnection
                val client = connection.client as ApiClient
                val handler = (connection.manager as ApiManager).handlers.get(connection.apiKey as ApiKey) as ClientHandler?
                if (handler != null) {
                    if (result.errorCode == 0) {
                        connection.connected = true
                        if (client.requiresSignIn()) {
                            if (connection.connected) {
                                val accessor = connection.accountAccessor as AccountAccessor?
                                if (accessor != null) {
                                    client.getRemoteService(accessor, connection.scopes as Set<*>)
                                }
                            }
                        } else {
                            try {
                                client.getRemoteService(null, client.scopes())
                            } catch (e1: SecurityException) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e1)
                                client.disconnect("Failed to get service from broker.")
                                handler.onConnectionFailed(ConnectionResult(10, null, null), null)
                            }
                        }
                    } else {
                        handler.onConnectionFailed(result, null)
                    }
                }
            }
            // Kind 3: notifies only when the holder still has a listener; a cleared listener makes
            // the job do nothing.
            3 -> {
                val holder = source as ListenerHolder
                val notifier = target as ListenerNotifier
                val listener = holder.listener
                if (listener != null) {
                    notifier.notifyListener(listener)
                }
            }
            // Kind 4: finishes sign-in. Both the sign-in result and the nested account result must
            // have code 0; an account failure is logged with wtf and reported. On success the
            // binder becomes a local AccountAccessor when queryLocalInterface finds one, otherwise
            // a proxy. The client is disconnected on every path.
            4 -> {
                val coordinator = target as SignInCoordinator
                val response = source as SignInResponse
                val result = response.connectionResult
                if (result.errorCode == 0) {
                    val accountResponse = response.accountResponse
                    Checks.checkNotNull(accountResponse)
                    val accountResult = accountResponse.connectionResult
                    if (accountResult.errorCode != 0) {
                        val description = accountResult.toString()
                        val e1 = Exception()
                        Log.wtf(
                            "SignInCoordinator",
                            "Sign-in succeeded with resolve account failure: " + description,
                            e1
                        )
                        coordinator.connection.onSignInFailed(accountResult)
                        coordinator.client.disconnect()
                        return
                    }
                    val connection = coordinator.connection
                    val binder = accountResponse.accountAccessorBinder
                    val accessor: AccountAccessor?
                    if (binder == null) {
                        accessor = null
                    } else {
                        val local = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor")
                        accessor = if (local is AccountAccessor) {
                            local
                        } else {
                            AccountAccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1)
                        }
                    }
                    val scopes = coordinator.scopes
                    // A null binder or null scopes is treated as failed sign-in with a
                    // ConnectionResult of code 4; the remote service is requested only if the
                    // connection is already connected.
                    if (accessor != null && scopes != null) {
                        connection.accountAccessor = accessor
                        connection.scopes = scopes
                        if (connection.connected) {
                            (connection.client as ApiClient).getRemoteService(accessor, scopes)
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", Exception())
                        connection.onSignInFailed(ConnectionResult(4, null, null))
                    }
                } else {
                    coordinator.connection.onSignInFailed(result)
                }
                coordinator.client.disconnect()
            }
            // Kind 5: acts only while the helper is started. A result with a resolution starts the
            // resolution activity with request code 1; otherwise a dialog is shown when the
            // availability helper has a resolution intent for the code, code 18 gets a progress
            // dialog plus a package-added receiver, and anything else is handed back to the
            // manager.
            5 -> {
                if ((target as LifecycleHelper).started) {
                    val failing = source as FailingConnection
                    val result = failing.result
                    if (result.errorCode != 0 && result.resolution != null) {
                        val helper = target as LifecycleHelper
                        val fragment = helper.fragment
                        val activity = helper.activity()
                        val resolution = result.resolution
                        Checks.checkNotNull(resolution)
                        val clientId = failing.clientId
                        val intent1 = Intent(activity, GoogleApiActivity::class.java)
                        intent1.putExtra("pending_intent", resolution)
                        intent1.putExtra("failing_client_id", clientId)
                        intent1.putExtra("notify_manager", false)
                        (fragment as LifecycleFragment).startActivityForResult(intent1, 1)
                    } else {
                        val helper = target as LifecycleHelper
                        val activity = helper.activity()
                        if (helper.availability.getErrorResolutionIntent(activity, null, result.errorCode) != null) {
                            val helper1 = target as LifecycleHelper
                            helper1.availability.showErrorDialog(
                                helper1.activity(),
                                helper1.fragment as LifecycleFragment,
                                result.errorCode,
                                target as LifecycleHelper
                            )
                        } else if (result.errorCode == 18) {
                            val helper1 = target as LifecycleHelper
                            val activity1 = helper1.activity()
                            val bar = ProgressBar(activity1, null, android.R.attr.progressBarStyleLarge)
                            bar.isIndeterminate = true
                            bar.visibility = 0
                            val builder = AlertDialog.Builder(activity1)
                            builder.setView(bar)
                            builder.setMessage(ErrorMessages.getMessage(activity1, 18))
                            builder.setPositiveButton("", null)
                            val dialog = builder.create()
                            AvailabilityHelper.showDialog(activity1, dialog, "GooglePlayServicesUpdatingDialog", helper1)
                            val helper3 = target as LifecycleHelper
                            val applicationContext = helper3.activity().applicationContext
                            // The dialog, callback and receiver are set up before the isUpdating
                            // check; when the check already reports no update, message 3 goes to
                            // the manager's handler, the dialog is dismissed and that same
                            // receiver is unregistered at once.
                            val callback = DialogCallback(11, this, dialog, false)
                            val filter = IntentFilter("android.intent.action.PACKAGE_ADDED")
                            filter.addDataScheme("package")
                            val receiver = PackageAddedReceiver(callback)
                            val sdk = Build.VERSION.SDK_INT
                            if (sdk >= 33) {
                                applicationContext.registerReceiver(receiver, filter, if (sdk < 33) 0 else 2)
                            } else {
                                applicationContext.registerReceiver(receiver, filter)
                            }
                            receiver.context = applicationContext
                            if (!PlayServicesUtil.isUpdating(applicationContext)) {
                                val helper4 = target as LifecycleHelper
                                helper4.failingConnection.set(null)
                                val handler = helper4.manager.handler
                                handler.sendMessage(handler.obtainMessage(3))
                                if (dialog.isShowing) {
                                    dialog.dismiss()
                                }
                                // Unregistering is synchronized on the receiver and clears its
                                // context, so this block skips unregisterReceiver whenever the
                                // context is already null.
                                synchronized(receiver) {
                                    val registered = receiver.context
                                    if (registered != null) {
                                        registered.unregisterReceiver(receiver)
                                    }
                                    receiver.context = null
                                }
                            }
                        } else {
                            // failingConnection is cleared before the result and failing client id
                            // are passed to the manager's onConnectionFailure.
                            val helper1 = target as LifecycleHelper
                            val clientId = failing.clientId
                            helper1.failingConnection.set(null)
                            helper1.manager.onConnectionFailure(result, clientId)
                        }
                    }
                }
            }
            // Kind 6: replays lifecycle callbacks up to the recorded state: above 0 onCreate with
            // the saved ConnectionlessLifecycleHelper bundle, 2 or more onStart with started set
            // first, 3 or more onResume, 4 or more onStop. Example: state 3 runs onCreate, onStart
            // and onResume, but not onStop.
            6 -> {
                val helper = source as LifecycleHelper
                val state = target as LifecycleState
                if (state.lifecycleState > 0) {
                    val saved = state.savedInstanceState as Bundle?
                    helper.onCreate(if (saved != null) saved.getBundle("ConnectionlessLifecycleHelper") else null)
                }
                if (state.lifecycleState >= 2) {
                    helper.started = true
                    helper.onStart()
                }
                if (state.lifecycleState >= 3) {
                    helper.onResume()
                }
                if (state.lifecycleState >= 4) {
                    helper.onStop()
                }
            }
            // Kind 7: bridges a future to a suspended call: cancellation cancels the call, a value
            // resumes it with success, and an ExecutionException resumes it with its cause as the
            // failure.
            7 -> {
                val continuation = target as SuspendedCall<Any?>
                val future: Future<*> = source as ListenableFuture<*>
                if (future.isCancelled) {
                    continuation.cancel(null)
                } else {
                    try {
                        continuation.resumeWith(Result.success(FutureHelper.getUninterruptibly(future)))
                    } catch (e1: ExecutionException) {
                        val cause = e1.cause!!
                        continuation.resumeWith(Result.failure(cause))
                    }
                }
            }
            8 -> {
                runThenRelease()
            }
            // Kinds 9, 10 and 12 report a timeout to billing listeners: each logs an ErrorReporter
            // event with first code 24 and a per-kind second code of 8, 9 or 3, carrying the
            // TIMEOUT result, then passes that same result to its listener.
            9 -> {
                val client = source as BillingClientImpl
                val listener = target as PurchaseResponseListener
                val timeout = BillingResults.TIMEOUT
                client.logEvent(ErrorReporter.create(24, 8, timeout))
                listener.onResponse(timeout, null)
            }
            10 -> {
                val client = source as BillingClientImpl
                val listener = target as AcknowledgeListener
                val timeout = BillingResults.TIMEOUT
                client.logEvent(ErrorReporter.create(24, 9, timeout))
                listener.onResponse(timeout, h_2.D)
            }
            // Kind 11: forwards the response to the broadcast manager's listener as a purchase
            // update; when no listener is set nothing is delivered.
            11 -> {
                val client = source as BillingClientImpl
                val result = target as ResponseResult
                val listener = client.broadcastManager.listener as PurchasesListener?
                if (listener != null) {
                    (listener as PurchaseHandler).onPurchasesUpdated(result, null)
                } else {
                    o_2.e("BillingClient", "No valid listener is set in BroadcastManager")
                }
            }
            12 -> {
                val client = source as BillingClientImpl
                val listener = target as PurchaseResponseListener
                val timeout = BillingResults.TIMEOUT
                client.logEvent(ErrorReporter.create(24, 3, timeout))
                listener.onBillingResult(timeout)
            }
            // Kind 13: acts only on a future that has neither finished nor been cancelled; it
            // cancels it with interruption and then runs the optional runnable in target.
            13 -> {
                val future = source as Future<*>
                if (!future.isDone && !future.isCancelled) {
                    val runnable = target as Runnable?
                    future.cancel(true)
                    o_2.e("BillingClient", "Async task is taking too long, cancel it!")
                    if (runnable != null) {
                        runnable.run()
                    }
                }
            }
            // Kind 14: queues the request on the dispatcher; if put is interrupted the request is
            // not queued and the thread's interrupt status is restored.
            14 -> {
                try {
                    (target as RequestDispatcher).queue.put(source as Request)
                } catch (e1: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
            // Kind 15 stores the target as the callbacks' recreating token; kind 16 unregisters
            // those callbacks from the Application.
            15 -> {
                (source as LifecycleCheckCallbacks).recreatingToken = target
            }
            16 -> {
                (source as Application).unregisterActivityLifecycleCallbacks(target as LifecycleCheckCallbacks)
            }
            // Kind 17: stops an activity through reflection, preferring the method that also takes
            // a reason. A plain RuntimeException whose message starts with Unable to stop is
            // rethrown; any other RuntimeException is swallowed, and any other Throwable is
            // logged.
            17 -> {
                val token = target
                val thread = source
                try {
                    val method = RecreationHelper.performStopWithReason
                    if (method != null) {
                        method.invoke(thread, token, false, "AppCompat recreation")
                    } else {
                        RecreationHelper.performStop.invoke(thread, token, false)
                    }
                } catch (e1: RuntimeException) {
                    val message = e1.message
                    if (e1.javaClass == RuntimeException::class.java && message != null &&
                        message.startsWith("Unable to stop")
                    ) {
                        throw e1
                    }
                } catch (e1: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e1)
                }
            }
            // Kind 18: returns the stored app set id while the current time is within the expiry
            // computed from its last-used time, refreshing that time; otherwise a new random UUID
            // is generated and committed together with its creation time. Any AppSetException goes
            // to the result source and ends the job.
            18 -> {
                val provider = source as AppSetIdProvider
                val resultSource = target as TaskResultSource
                val context = provider.context as Context
                var appSetId = AppSetIdProvider.prefs(context).getString("app_set_id", null)
                val lastUsed = AppSetIdProvider.prefs(context).getLong("app_set_id_last_used_time", -1L)
                // Example: a lastUsed of 1000 gives an expiry of 33696001000; a missing lastUsed
                // gives -1, which no current time satisfies, so a new id is made.
                val expiry = if (lastUsed != -1L) 33696000000L + lastUsed else -1L
                if (appSetId != null && System.currentTimeMillis() <= expiry) {
                    try {
                        AppSetIdProvider.updateLastUsedTime(context)
                    } catch (d: AppSetException) {
                        resultSource.setException(d)
                        return
                    }
                } else {
                    appSetId = UUID.randomUUID().toString()
                    try {
                        // commit reports whether each write succeeded, and false becomes an
                        // AppSetException; the id is written before updateLastUsedTime, and the
                        // creation time after it.
                        if (!context.getSharedPreferences("app_set_id_storage", 0).edit()
                                .putString("app_set_id", appSetId).commit()
                        ) {
                            val packageName = context.packageName.toString()
                            Log.e("AppSet", "Failed to store app set ID generated for App " + packageName)
                            throw AppSetException("Failed to store the app set ID.")
                        }
                        AppSetIdProvider.updateLastUsedTime(context)
                        val sharedPreferences = context.getSharedPreferences("app_set_id_storage", 0)
                        val currentTimeMillis = System.currentTimeMillis()
                        if (!sharedPreferences.edit().putLong("app_set_id_creation_time", currentTimeMillis).commit()) {
                            val packageName = context.packageName.toString()
                            Log.e("AppSet", "Failed to store app set ID creation time for App " + packageName)
                            throw AppSetException("Failed to store the app set ID creation time.")
                        }
                    } catch (d: AppSetException) {
                        resultSource.setException(d)
                        return
                    }
                }
                resultSource.setResult(AppSetIdInfo(appSetId, 1))
            }
            // Kind 19: if an Error escapes workOnQueue, the state is set to 1 under the queue lock
            // so the executor is not left at 4 with no worker running, then the Error is rethrown.
            19 -> {
                try {
                    workOnQueue()
                } catch (e1: Error) {
                    synchronized((target as SerialExecutor).queue) {
                        (target as SerialExecutor).workerState = 1
                    }
                    throw e1
                }
            }
            // Kind 20: delivers the retrieved typeface only if the holder's callback is still set.
            20 -> {
                val holder = source as FontRequestHolder
                val typeface = target as Typeface
                val callback = holder.callback as FontCallback?
                if (callback != null) {
                    callback.onFontRetrieved(typeface)
                }
            }
            // Kind 21 passes the target object to the consumer held in source; kind 22 resumes the
            // suspended call with Unit on the given dispatcher through resumeUndispatched.
            21 -> {
                (source as ValueConsumer<Any?>).accept(target)
            }
            22 -> {
                (target as SuspendedCall<Unit>).resumeUndispatched(source as Dispatcher, Unit)
            }
            // Kind 23: the work must run off the main thread. After prepare, a call on the main
            // thread reposts this same job to the worker thread, where it runs again. There
            // scheduledTime is cleared before execute, which runs only if it was non-zero, so a
            // second run finds 0 and does nothing.
            23 -> {
                val host = source as ComponentHost
                host.prepare()
                if (ThreadChecks.isMainThread()) {
                    host.workerThread().post(this)
                } else {
                    val task = target as PendingTask
                    val wasScheduled = task.scheduledTime != 0L
                    task.scheduledTime = 0L
                    if (wasScheduled) {
                        task.execute()
                    }
                }
            }
            // Kind 24: sends the package name in a bundle to the service with transact code 1,
            // recycles the reply, and logs a null response or any exception; whatever the outcome,
            // it ends by throwing IllegalStateException after the thread check.
            24 -> {
                val request = target as ReferrerRequest
                val measurement = request.client.measurement
                val worker = measurement.firstOpenStore
                MeasurementContext.checkComponent(worker)
                worker.verifyThread()
                val args = Bundle()
                args.putString("package_name", request.packageName)
                val service = source as M2_2
                try {
                    val proxy: BinderProxy = service as K2_2
                    val data = proxy.obtainData()
                    J2_2.b(data, args)
                    val reply = proxy.transact(data, 1)
                    val response = J2_2.a(reply, Bundle.CREATOR) as Bundle?
                    reply.recycle()
                    if (response == null) {
                        val logger = measurement.logger
                        MeasurementContext.checkComponent(logger)
                        logger.error.log("Install Referrer Service returned a null response")
                    }
                } catch (e1: Exception) {
                    val logger = measurement.logger
                    MeasurementContext.checkComponent(logger)
                    logger.error.logValue(e1.message, "Exception occurred while retrieving the Install Referrer")
                }
                val worker2 = measurement.firstOpenStore
                MeasurementContext.checkComponent(worker2)
                worker2.verifyThread()
                throw IllegalStateException("Unexpected call on client side")
            }
            25 -> {
                initializeMeasurement()
            }
            // Kind 26: a property whose value is null is removed, any other value is set; both
            // paths require a non-null app id and do nothing when no metadata exists for it.
            26 -> {
                val engine = (target as ServiceBinder).engine
                engine.checkReady()
                val update = source as PropertyUpdate
                if (update.property.value() == null) {
                    val appId = update.appId
                    Checks.checkNotNull(appId)
                    val metadata = engine.getAppMetadata(appId)
                    if (metadata != null) {
                        engine.removeProperty(update, metadata)
                    }
                } else {
                    val appId = update.appId
                    Checks.checkNotNull(appId)
                    val metadata = engine.getAppMetadata(appId)
                    if (metadata != null) {
                        engine.setProperty(update, metadata)
                    }
                }
            }
            // Kind 27: answers a session id request. The id is returned only when analytics
            // storage is granted, the session has not timed out and the stored id is non-zero;
            // otherwise the callback is called with null, and a RemoteException from that call is
            // logged, not thrown.
            27 -> {
                val callback = source as W2_2
                val controller = target as ConsentEventController
                val host = controller.host as MeasurementContext
                val host1 = controller.host as MeasurementContext
                val sessionTracker = host.sessionTracker
                MeasurementContext.checkActive(sessionTracker)
                val trackerHost = sessionTracker.host as MeasurementContext
                val preferences = trackerHost.preferenceStore
                MeasurementContext.checkPresent(preferences)
                val sessionId: Long?
                if (!preferences.consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    val logger = trackerHost.logger
                    MeasurementContext.checkComponent(logger)
                    logger.warning.log("Analytics storage consent denied; will not get session id")
                    sessionId = null
                } else {
                    MeasurementContext.checkPresent(preferences)
                    val storedSessionId = preferences.sessionId
                    if (!preferences.isSessionTimedOut(System.currentTimeMillis()) && storedSessionId.get() != 0L) {
                        sessionId = storedSessionId.get()
                    } else {
                        sessionId = null
                    }
                }
                if (sessionId != null) {
                    val utils = host1.uploadScheduler
                    MeasurementContext.checkPresent(utils)
                    utils.returnLong(callback, sessionId)
                } else {
                    try {
                        callback.O(null)
                    } catch (e1: RemoteException) {
                        val logger = host1.logger
                        MeasurementContext.checkComponent(logger)
                        logger.error.logValue(e1, "getSessionId failed with exception")
                    }
                }
            }
            // Kind 28 sets collection enabled from a nullable Boolean, passing true as the second
            // argument.
            28 -> {
                (target as ConsentEventController).setCollectionEnabled(source as Boolean?, true)
            }
            else -> {
                // Applies a proposed DMA consent: it is stored only if canOverride lets its source
                // replace the stored one, then the event queue is told either through a
                // ConsentUpdateTask or, when the service is available, through a ConsentChangeTask
                // carrying freshly built app metadata. A lower-precedence proposal is only logged.
                val controller = target as ConsentEventController
                val host = controller.host as MeasurementContext
                val preferences = host.preferenceStore
                val logger = host.logger
                MeasurementContext.checkPresent(preferences)
                preferences.verifyThread()
                preferences.verifyThread()
                val stored = AdConsentSettings.parse(preferences.prefs().getString("dma_consent_settings", null))
                val proposed = source as AdConsentSettings
                val proposedSource = proposed.source
                if (ConsentSettings.canOverride(proposedSource, stored.source)) {
                    val editor = preferences.prefs().edit()
                    editor.putString("dma_consent_settings", proposed.serialized)
                    editor.apply()
                    MeasurementContext.checkComponent(logger)
                    logger.verbose.logValue(proposed, "Setting DMA consent(FE)")
                    val host1 = controller.host as MeasurementContext
                    if (host1.requireEventQueue().supportsDirectUpdate()) {
                        val queue = host1.requireEventQueue()
                        queue.verifyThread()
                        queue.verifyRegistered()
                        queue.submit(ConsentUpdateTask(queue, 1))
                    } else {
                        val queue = host1.requireEventQueue()
                        queue.verifyThread()
                        queue.verifyRegistered()
                        if (queue.isServiceAvailable()) {
                            val metadata = queue.buildAppMetadata(false)
                            queue.submit(ConsentChangeTask(queue, metadata))
                        }
                    }
                } else {
                    MeasurementContext.checkComponent(logger)
                    logger.info.logValue(proposedSource, "Lower precedence consent source ignored, proposed source")
                }
            }
        }
    }

    /**
     * Kind 0 links a new LinkedValue after the builder's tail and makes it the new tail, with the
     * target callback as its value; kind 19 describes the running task when source is set,
     * otherwise the worker state name, where any value outside 1 to 4 shows as null.
     */
    override fun toString(): String {
        return when (kind) {
            0 -> {
                val builder = ToStringBuilder(TaskDispatcher::class.java.simpleName)
                val callback = target as LinkedValue
                val holder = LinkedValue(1, false)
                (builder.tail as LinkedValue).next = holder
                builder.tail = holder
                holder.value = callback
                builder.toString()
            }
            19 -> {
                val delegate = source as Runnable?
                if (delegate != null) {
                    val running = delegate.toString()
                    StringJoin.concat("SequentialExecutorWorker{running=", running.length + 34, running, "}")
                } else {
                    val state = when ((target as SerialExecutor).workerState) {
                        1 -> "IDLE"
                        2 -> "QUEUING"
                        3 -> "QUEUED"
                        4 -> "RUNNING"
                        else -> "null"
                    }
                    StringJoin.concat("SequentialExecutorWorker{state=", state.length + 32, state, "}")
                }
            }
            else -> super.toString()
        }
    }
}
