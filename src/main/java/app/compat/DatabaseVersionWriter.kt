/*
 * Streams location into a producer: it waits until permission and location are both on, issues a
 * one-off read call, registers repeating updates with a callback on a looper, then suspends until
 * the producer closes. The read listener, the callback and the close handler all wrap the same
 * producer.
 */
package app.compat

import android.os.Looper
import android.os.WorkSource
import app.callbacks.TaskCallbackWrapper
import app.constraints.TaskDispatcher
import app.location.LocationAvailabilityChecker
import app.location.LocationUpdateCallback
import app.logging.Logger2
import app.prefs.CacheWarmupLambda
import app.prefs.PreferenceStore
import app.prefs.keys.PreferenceKey
import app.registration.LocationCallbackRegistration
import app.routine.RoutineHolder
import app.routine.RoutineSettings
import app.tasks.Updater
import app.ui.RecycledBuffer
import app.util.ListUtils
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay

internal suspend fun requestLocation(checker: LocationAvailabilityChecker, producer: ProducerScope<Any?>, interval: Long) {
    val client: U4.b_2 = checker.settings
    (producer as aa.s).f(null)

    // Waits at least once before the permission and location state are checked
    do {
        Logger2.log("busbuddy_location_tag", "Waiting for location permission")
        // Polls every 1800 ms, and the loop ends only when the permission check and the location
        // check both pass.
        delay(1800L)
    } while (!ListUtils.hasLocationPermission(checker.context) || !checker.isLocationEnabled())

    val api: C4.g_2 = client as R4.a_2
    val readCall = D4.m.b()
    readCall.e = y5.f_2.A
    readCall.d = 2414
    val readRequest = readCall.a()
    val task: d5.s = api.e(0, readRequest)

    val onLastLocation: Updater = Updater(producer, 13)
    val listener: TaskCallbackWrapper = TaskCallbackWrapper(onLastLocation, 11)
    // The read task's completion listener wraps the same producer that the location callback below
    // uses.
    task.e(d5.m.a, listener)

    val currentTimeMillis: Long = System.currentTimeMillis()
    Logger2.log("busbuddy_location_tag", "Requesting location updates")

    // Rejects a negative interval before it is copied into several timing slots of the request.
    E4.A_2.a("intervalMillis must be greater than or equal to 0", interval >= 0L)
    val priority: Int = 100
    U4.l.a(priority)

    val request: LocationRequest = LocationRequest(
        priority,
        interval,
        interval,
        Math.max(0L, interval),
        Long.MAX_VALUE,
        Long.MAX_VALUE,
        Int.MAX_VALUE,
        0.0f,
        false,
        interval,
        0,
        0,
        false,
        WorkSource(null),
        null
    )

    val callback: LocationUpdateCallback = LocationUpdateCallback(producer, checker, currentTimeMillis)

    var mainLooper: Looper? = Looper.getMainLooper()
    val registrationClient: R4.a_2 = client as R4.a_2
    // When there is no main looper, it falls back to the calling thread's looper, which must then
    // be non-null.
    if (mainLooper == null) {
        mainLooper = Looper.myLooper()
        E4.A_2.j(mainLooper, "invalid null looper")
    }
    val simpleName: String = U4.d_2::class.java.simpleName
    val listenerHolder = D4.i_2(mainLooper, callback, simpleName)
    val registration: LocationCallbackRegistration = LocationCallbackRegistration(registrationClient, listenerHolder)

    val registerCall: RecycledBuffer = RecycledBuffer(8, registration, request)
    val builder = D4.k_2()
    builder.b = true
    builder.c = registerCall
    builder.d = registration
    builder.e = listenerHolder
    builder.a = 2436

    val methods = builder.m()
    registrationClient.c(methods)

    val onClose: TaskDispatcher = TaskDispatcher(28, checker, callback)
    // Suspends until the producer's channel is closed or cancelled, then runs the dispatcher built
    // from the checker and the callback. The function does not return before that.
    producer.awaitClose(onClose)
}

internal suspend fun storeLongPreference(store: PreferenceStore, key: PreferenceKey<*>, value: Long): Any? {
    val dataStore: l2.g_2 = store.dataStore
    val edit: CacheWarmupLambda = CacheWarmupLambda(key, value, null)
    // Wraps the key and value in an edit block and hands it to the data store, returning that
    // call's result unchanged.
    return jb.c_2.v(dataStore, edit)
}

internal suspend fun writeRoutine(holder: RoutineHolder, value: Long, settings: RoutineSettings) {
    // Passes the converted value and the settings' config to the holder's state.
    val result = holder.state.c(z1.l(value), settings.config)
    val reason: z.g_2 = result.b
    val boundReached: z.g_2 = z.g_2.BoundReached
}
