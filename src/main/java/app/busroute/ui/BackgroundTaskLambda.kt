/*
 * Runs one of many suspend bodies chosen by kind, each reading its inputs from the three captured
 * argument slots and, for kind 0, the Int label. The bodies launch bus stop loads in a view model,
 * read query results from the bus database, poll taxi locations, write a preference, pipe flows
 * into producers, complete a callback future, load images and compositions, start a worker, and
 * resume a node's waiting continuation. Each call to invoke first copies the instance through
 * create, places the call's argument in a slot when kind needs it, and runs invokeSuspend on that
 * copy.
 */
package app.busroute.ui

import E8.A_2
import E8.u_2
import F3.p_2
import Y9.G_2
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.viewModelScope
import api.ApiRepository
import api.ApiResult
import api.TaxiApi
import api.TaxiAvailability
import busstop.BusStopLoadTask
import busstop.BusStopViewModel
import busstop.ResultCallback
import database.ServiceQuery
import database.StopPairQuery
import e.n_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import m0.F0_2
import m0.b0_2
import m0.c1_2
import m0.d1_2
import m0.g0_2
import m0.k_2
import m0.y0_2
import model.BusService
import app.prefs.PreferenceStore
import repository.BusRepository
import settings.PreferenceSlot
import status.RequestResult
import w3.z_2
import app.core.L_2
import app.core.M_2
import x3.C_2
import x3.D_2
import z.u0_2
import z.x0_2

class BackgroundTaskLambda(
    val kind: Int,
    @JvmField var firstArg: Any?,
    @JvmField var secondArg: Any?,
    @JvmField var thirdArg: Any?,
    // kind 0 carries a captured Int here
    @JvmField var label: Int,
) : suspend (Any?) -> Any? {

    /**
     * The copy receives the call's argument, so writing it into a slot never changes this
     * instance, which can be invoked again with another argument. Unit is passed because
     * invokeSuspend ignores its parameter.
     */
    override suspend fun invoke(value: Any?): Any? =
        create(value).invokeSuspend(Unit)

    /**
     * Copies all three slots unchanged; label is kept only for kind 0 and reset to 0 for every
     * other kind.
     */
    fun create(value: Any?): BackgroundTaskLambda {
        val lambda = BackgroundTaskLambda(
            kind = kind,
            firstArg = this.firstArg,
            secondArg = this.secondArg,
            thirdArg = this.thirdArg,
            label = if (kind == 0) this.label else 0,
        )
        // the lambda receiver goes to firstArg, for kind 6 to secondArg
        when (kind) {
            // For kinds not listed here the call's argument is dropped, so kind 1, for example,
            // computes the same result whatever it is invoked with.
            4, 5, 9, 10, 16 -> lambda.firstArg = value
            6 -> lambda.secondArg = value
        }
        return lambda
    }

    /**
     * Returns Unit for the side-effect kinds, a Boolean for kind 1, an Int for kind 3, and the
     * body's own result for the rest; kind 6 never returns normally.
     */
    suspend fun invokeSuspend(result: Any?): Any? {
        return when (kind) {
        0 -> {
            val viewModel = firstArg as BusStopViewModel
            val name = secondArg as String
            val index = label
            // Both launches return at once without being awaited, so this branch finishes before
            // either coroutine, and launch order does not fix completion order.
            viewModel.viewModelScope.launch(
                block = J.w_2(
                    viewModel,
                    name,
                    index,
                    null,
                    1,
                ),
            )
            // The state value must be a String; anything else throws ClassCastException here,
            // after the first coroutine has already been launched.
            val value = (thirdArg as g0_2).value as String
            viewModel.viewModelScope.launch(
                block = BusStopLoadTask(
                    viewModel,
                    value,
                    name,
                    index,
                    null,
                ),
            )
            Unit
        }
        1 -> {
            val dao = (firstArg as BusRepository).dao
            val service = thirdArg as BusService
            val commandLineString = service.id
            val prefs = service.route.name
            val name = secondArg as String
            // The query result must be an Int or null. A null result gives false; otherwise the
            // result is compared with 8, so 8 gives true and 9 gives false.
            val integer = Ta.b_2.L(
                dao.db,
                true,
                false,
                ServiceQuery(
                    commandLineString,
                    2,
                    name,
                    prefs,
                ),
            ) as Int?
            if (integer != null) integer <= 8 else false
        }
        2 -> {
            val dao = (firstArg as BusRepository).dao
            val name = secondArg as String
            val intValue = thirdArg as Int
            // Returns the query result exactly as it comes back, with no cast or null handling.
            Ta.b_2.L(
                dao.db,
                true,
                false,
                E3.h_2(
                    name,
                    intValue,
                    9,
                ),
            )
        }
        3 -> {
            val dao = (firstArg as BusRepository).dao
            val name = secondArg as String
            val otherName = thirdArg as String
            val integer = Ta.b_2.L(
                dao.db,
                true,
                false,
                StopPairQuery(
                    name,
                    otherName,
                    2,
                ),
            ) as Int?
            integer ?: 1
        }
        4 -> {
            // The scope is the call's argument, placed in firstArg by create.
            val scope = firstArg as CoroutineScope
            val receiver = secondArg as F0_2
            val target = thirdArg as b0_2
            receiver.f(
                scope,
                target,
            )
            Unit
        }
        5 -> {
            val flow = thirdArg as Flow<Any?>
            val context = secondArg as CoroutineContext
            // With no extra context the flow is collected directly in the caller's coroutine; any
            // other context is entered through withContext first, and the two paths pass different
            // mode numbers to their helpers.
            if (context == EmptyCoroutineContext) {
                flow.collect(c1_2(firstArg as y0_2, 0))
            } else {
                withContext(
                    context,
                    d1_2(
                        flow,
                        firstArg as y0_2,
                        null,
                        0,
                    ),
                )
            }
            Unit
        }
        6 -> {
            // The collector is the call's argument, which create places in secondArg for this kind
            // only.
            val collector = secondArg as FlowCollector<Any?>
            // polls the taxi locations every 30 seconds
            while (true) {
                // The loop stops only when the coroutine is cancelled, since the catch below
                // handles every other exception and the loop continues.
                try {
                    val response = withContext(
                        Dispatchers.IO,
                        B.X_2(
                            thirdArg as TaxiApi,
                            null,
                            26,
                        ),
                    ) as TaxiAvailability?
                    val list: List<Pair<Double, Double>> = response?.coordinates?.map { Pair(it.x, it.y) }
                        ?: emptyList()
                    collector.emit(list)
                } catch (e: Exception) {
                    collector.emit(emptyList<Pair<Double, Double>>())
                    Log.e("bus-buddy-sg-data:::", "Error getting available taxi locations", e)
                }
                // The wait follows success and failure alike, so a failed request is retried after
                // the same interval.
                delay(30000L)
            }
        }
        7 -> {
            val service = (firstArg as ApiRepository).service
            val response = service.fetch(
                secondArg as String,
                thirdArg as String,
            ) as ApiResult?
            response?.data
        }
        8 -> {
            val store = thirdArg as PreferenceStore
            // The slot's ordinal picks one of three keys; an ordinal above 2 throws
            // NoWhenBranchMatchedException before anything is written.
            val key = when ((firstArg as PreferenceSlot).ordinal) {
                0 -> store.firstSlotKey
                1 -> store.secondSlotKey
                2 -> store.thirdSlotKey
                else -> throw NoWhenBranchMatchedException()
            }
            val dataStore = store.dataStore
            jb.c_2.v(
                dataStore,
                F2.p_2(
                    key,
                    secondArg as String,
                    null,
                    6,
                ),
            )
        }
        9 -> {
            val tracker = secondArg as q3.b_2
            val scope = firstArg as ProducerScope<*>
            // The listener wraps the producer scope, which is the call's argument.
            val listener = q3.h_2(scope)
            (tracker.c as r3.a_2).b(
                thirdArg as Context,
                O2.c_2(0),
                listener,
            )
            // Suspends until the producer is closed, then runs the block built from the tracker
            // and the same listener.
            scope.awaitClose(
                n_2(
                    14,
                    tracker,
                    listener,
                ),
            )
            Unit
        }
        10 -> {
            val completer = thirdArg as CallbackToFutureAdapter.Completer<Any?>
            val scope = firstArg as CoroutineScope
            // Bridges the suspend block into the completer: a normal result is set, cancellation
            // marks the future cancelled, and any other throwable is set as its exception.
            try {
                val outcome = (secondArg as suspend (CoroutineScope) -> Any?)(scope)
                completer.set(outcome)
            } catch (e: CancellationException) {
                completer.setCancelled()
            } catch (e: Throwable) {
                completer.setException(e)
            }
            Unit
        }
        11 -> {
            val asset = thirdArg as A_2
            try {
                val backgroundResult = (secondArg as x8.c_2).a(
                    (asset as u_2).i,
                )
                val loader = backgroundResult as x8.b_2?
                    ?: return Unit
                val u = asset as u_2
                val loaded = loader.a(
                    u.c(),
                    u.a(),
                )
                val bitmap = loaded as I0.f_2
                u.j = bitmap
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                val message = "Image asset failed to load: " + (asset as u_2).d
                val line = "\u26d4 [Compottie] " + message
                println(line)
                e.printStackTrace()
            }
            Unit
        }
        12 -> {
            val composition = secondArg as L_2
            val map = composition.j
            val provider = thirdArg as x8.a_2
            val other = G_2.c(A0.w_2(composition, provider, null, 20)) as Map<Any?, Any?>
            // Builds a new map; entries from other replace entries in composition.j that share a
            // key, and composition.j itself is not modified.
            map + other
        }
        13 -> {
            val spec = (secondArg as suspend () -> Any?)() as w8.e_2
            // Without a cache the spec is loaded directly; with a cache, only a non-null key goes
            // through the store.
            val cache = thirdArg as M_2? ?: return spec.load()
            val key = spec.b
            val load: suspend () -> Any? = spec::load
            val composition = if (key == null) {
                load()
            } else {
                val store = cache.a
                store.B.l(
                    key,
                    U2.p_2(
                        store,
                        key,
                        load,
                        null,
                        2,
                    ),
                )
            } as L_2?
            composition ?: spec.load()
        }
        14 -> {
            val worker = secondArg as w3.y_2
            val wrapper = firstArg as C_2
            val spec = wrapper.a
            val context = wrapper.b
            val updater = thirdArg as p_2
            val executor = wrapper.e
            // The extra step runs on the executor's d dispatcher only when spec.q is set and the
            // device is below API 31, and it completes before the work starts.
            if (spec.q && Build.VERSION.SDK_INT < 31) {
                val mainThreadExecutor = executor.d
                withContext(
                    mainThreadExecutor.asCoroutineDispatcher(),
                    A0.w_2(
                        worker,
                        spec,
                        updater,
                        context,
                        null,
                        2,
                    ),
                )
            }
            z_2.e().a(
                D_2.a,
                "Starting work for " + spec.c,
            )
            // The future from startWork is passed together with the worker to D_2.a, and that
            // call's result is the branch result.
            val future = worker.startWork()
            D_2.a(future, worker)
        }
        15 -> {
            val callback = secondArg as ResultCallback
            val ok = (firstArg as suspend () -> Any?)()
            // Any result other than RequestResult.SUCCESS, including null, counts as failure: the
            // callback receives false and then the thirdArg function runs.
            if (ok != RequestResult.SUCCESS) {
                callback.onResult(false)
                (thirdArg as () -> Any?)()
            } else {
                callback.onResult(true)
            }
            Unit
        }
        16 -> {
            val source = secondArg as u0_2
            val producer = firstArg as y0_2
            // The producer is the call's argument; the flow is built from the source, and every
            // item is handed to a collector built from the producer, the source and the state.
            val flow = k_2.s(C1.t_2(source, 16))
            flow.collect(
                F2.z_2(
                    producer,
                    source,
                    thirdArg as g0_2,
                ),
            )
            Unit
        }
        17 -> {
            val producer = thirdArg as y0_2
            val flow = secondArg as Flow<Any?>
            val context = firstArg as CoroutineContext
            // Same shape as kind 5, but the context, flow and producer sit in different slots, and
            // different mode numbers are passed.
            if (context == EmptyCoroutineContext) {
                flow.collect(c1_2(producer, 2))
            } else {
                withContext(
                    context,
                    d1_2(
                        flow,
                        producer,
                        null,
                        1,
                    ),
                )
            }
            Unit
        }
        else -> {
            // Any kind not matched above ends here, so an unexpected kind runs this node branch
            // and fails on its casts rather than being rejected.
            val node = thirdArg as z.b0_2
            ((x0_2.b as Lazy<*>).value as y0.w_2).d(
                node,
                x0_2.a,
                node.F,
            )
            val lock = node.I
            lock.h()
            // The value is stored in C and any pending continuation is resumed with it while the
            // lock is held; the lock is released in finally even if resuming throws.
            try {
                node.C = node.A.value
                val continuation = node.H
                if (continuation != null) {
                    continuation.resume(node.A.value)
                }
                // Clearing H after resuming means a later pass finds no continuation and cannot
                // resume the same one twice.
                node.H = null
            } finally {
                lock.i(null)
            }
            Unit
        }
        }
    }
}
