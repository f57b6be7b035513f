/*
 * Bundles many unrelated suspend operations into one callable class, where the integer kind picks
 * the branch of invokeSuspend that runs and four untyped slots hold that branch's inputs, cast
 * back to their real types inside it. The constructors fix the kind and fill the slots. Each
 * invoke calls create to make a fresh copy, storing the call argument in the first slot for kinds
 * that take one, and then runs invokeSuspend on that copy. Because every run works on a copy, one
 * instance can be invoked repeatedly or concurrently without its slots being overwritten. Kinds 15
 * and 16 work together: kind 16 shares an upstream flow into a MutableStateFlow and, for custom
 * start strategies, creates a kind 15 task for each sharing command.
 */
package app.runner

import D.f1
import E2.A_2
import E2.G_2
import N8.g0_2
import N8.t0_2
import Q8.I1_2
import Q8.I_2
import Q8.J2_2
import Q8.M2_2
import Q8.a0_2
import android.content.Context
import android.graphics.Rect
import android.view.ScrollCaptureSession
import android.view.textclassifier.TextClassifier
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.unit.IntRect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.common.util.concurrent.ListenableFuture
import d1.P_2
import data.ApiResult
import data.DataRepository
import geo.GeoPoint
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import location.Place
import model.RequestItem
import permission.PermissionStatus
import screens.PermissionJob
import screens.PermissionViewModel
import app.favorites.RouteViewModel
import screens.StartDependencies
import screens.StartJob
import screens.StartViewModel
import screens.SuspendBlock
import search.SearchOptions
import search.SearchRepository
import search.SearchResponse
import search.SearchResult
import settings.SettingsQuery
import app.core.L_2

/**
 * firstArg is a var only so that create can fill it on the copy, while the other slots stay fixed.
 * Kind is not validated, so any value without its own branch falls into the final else branch.
 */
class SuspendTask(
    private var firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Kind 14 puts the owner in the third slot and the block in the fourth. Kind 14 is not in
     * create's list, so the invocation argument is dropped.
     */
    constructor(owner: a0.q_2, block: suspend (Any?) -> Any?) : this(null, null, owner, block, 14)

    /**
     * Kind 16 puts the initial value in the first slot, which create leaves untouched because 16
     * is not in its list. Branch 16 passes it on as the reset value of the kind 15 tasks it
     * creates.
     */
    constructor(
        started: SharingStarted,
        upstream: Flow<Any?>,
        shared: MutableStateFlow<Any?>,
        initialValue: Any?
    ) : this(initialValue, started, upstream, shared, 16)

    constructor(secondArg: Any?, thirdArg: Any?, fourthArg: Any?, kind: Int) : this(null, secondArg, thirdArg, fourthArg, kind)

    constructor(thirdArg: Any?, fourthArg: Any?, kind: Int) : this(null, null, thirdArg, fourthArg, kind)

    /**
     * Kind 0 puts the initializer in the second slot, the session holder in the third and the
     * session body in the fourth. The coroutine scope arrives later as the invocation argument.
     */
    constructor(
        initializer: (CoroutineScope) -> Any?,
        holder: AtomicReference<Session?>,
        session: suspend (Any?) -> Any?
    ) : this(null, initializer, holder, session, 0)

    /**
     * Kind 8 puts the value in the second slot, the owner in the third and the block in the
     * fourth. The runtime arrives later through create.
     */
    constructor(block: suspend (Any?) -> Any?, value: I1_2, owner: a0_2) : this(null, value, owner, block, 8)

    /**
     * Never runs this instance directly, so values assigned during one call cannot leak into a
     * later call.
     */
    override suspend fun invoke(scope: Any?): Any? {
        return create(scope).invokeSuspend()
    }

    fun create(value: Any?): SuspendTask {
        val task = SuspendTask(firstArg, secondArg, thirdArg, fourthArg, kind)
        // these kinds take the invocation argument as their first value
        when (kind) {
            0, 1, 6, 7, 8, 10, 11, 12, 15, 20, 22 -> task.firstArg = value
        }
        return task
    }

    /**
     * Each branch casts the slots to the types its constructor stored there, so a slot of the
     * wrong type fails with ClassCastException at that cast rather than at construction.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun invokeSuspend(): Any? {
        when (kind) {
            0 -> {
                val scope = firstArg as CoroutineScope
                val holder = thirdArg as AtomicReference<Session?>
                // The session records this call's job so that a later call on the same holder can
                // cancel it. Its value is the initializer applied to the scope.
                val session = Session(scope.coroutineContext.job, (secondArg as (CoroutineScope) -> Any?).invoke(scope))
                // Publishing the new session atomically means concurrent calls each displace
                // exactly one predecessor. That predecessor is cancelled and awaited before this
                // body starts.
                val previous = holder.getAndSet(session)
                if (previous != null) {
                    previous.job.cancelAndJoin()
                }
                try {
                    return (fourthArg as suspend (Any?) -> Any?).invoke(session.value)
                } finally {
                    // clear the holder unless a newer session has already replaced this one
                    while (!holder.compareAndSet(session, null) && holder.get() === session) {
                    }
                }
            }
            1 -> {
                val scope = firstArg as CoroutineScope
                val transitionState = secondArg as z.b0_2
                val entry = thirdArg as E2.k_2
                val fraction = transitionState.G
                if (transitionState.B.value != entry) {
                    val transition = transitionState.D
                    if (transition != null) {
                        z.P_2.a(transitionState.J, z.W_2(transition, transitionState, entry, null))
                    }
                } else {
                    // Dividing by 1,000,000 turns l into the milliseconds that tween expects, so
                    // 300,000,000 becomes 300.
                    val totalDuration = ((fourthArg as z.u0_2).l.value as Number).toLong() / 1000000
                    val initialValue = fraction.h()
                    // The tween covers only the remaining share of the total. With fraction 0.4
                    // and a 300 ms total, it runs for 120 ms, animating from 0.4 to 0.
                    animate(
                        initialValue = initialValue,
                        targetValue = 0.0f,
                        animationSpec = tween((fraction.h() * totalDuration).toInt()),
                        block = B7.d_2(scope, transitionState, entry, 4) as (Float, Float) -> Unit
                    )
                }
                return Unit
            }
            // A worker that returns no ForegroundInfo fails the whole task with
            // IllegalStateException naming the worker class. Otherwise the update is submitted on
            // the updater's executor under the label setForegroundAsync, and jb.c_2.c turns the
            // resulting future into the return value.
            2 -> {
                val workerClassName = (secondArg as E3.o_2).c
                val worker = firstArg as ListenableWorker
                val foregroundInfo = x3.D_2.a(worker.foregroundInfoAsync, worker) as ForegroundInfo?
                    ?: throw IllegalStateException("Worker was marked important ($workerClassName) but did not provide ForegroundInfo")
                w3.z_2.e().a(F3.n_2.a, "Updating notification for $workerClassName")
                val updater = thirdArg as F3.p_2
                val context = fourthArg as Context
                val id = worker.id
                val executor = updater.a.a
                val update = F3.o_2(updater, id, foregroundInfo, context, 0)
                val future = j6.u0_2.u(G6.b_2(executor, "setForegroundAsync", update, 10))
                return jb.c_2.c(future)
            }
            // The computed value is stored in the counter before the future is cancelled. Whoever
            // reacts to the cancellation can therefore already read it.
            3 -> {
                val value = H3.g_2.a(firstArg as A3.t_2, secondArg as E3.o_2) as Number
                (thirdArg as AtomicInteger).set(value.toInt())
                (fourthArg as ListenableFuture<*>).cancel(true)
                return Unit
            }
            4 -> {
                return ConstraintTrackingWorker.c(
                    firstArg as ConstraintTrackingWorker,
                    secondArg as ListenableWorker,
                    thirdArg as A3.t_2,
                    fourthArg as E3.o_2
                )
            }
            // Only latitude and longitude of each place are carried into the GeoPoints passed to
            // findRoute.
            5 -> {
                val viewModel = firstArg as RouteViewModel
                val start = secondArg as Place
                val startPoint = GeoPoint(start.latitude, start.longitude)
                val end = thirdArg as Place
                val endPoint = GeoPoint(end.latitude, end.longitude)
                return RouteViewModel.findRoute(viewModel, startPoint, endPoint, fourthArg as ArrayList<*>)
            }
            // Two expressions are evaluated in order. The number comes from the third slot's
            // result, and the fourth slot is evaluated afterwards only for its effects, so its
            // result is discarded.
            6 -> {
                val runtime = firstArg as g0_2
                val operand = (thirdArg as N8.m).o(runtime) as I1_2
                val number = runtime.v0(operand) as Number
                (fourthArg as N8.m).o(runtime)
                return H0.b_2.v(number)
            }
            7 -> {
                val runtime = firstArg as g0_2
                // The name is bound as a Local before the fourth-slot body is evaluated, so the
                // body can see it.
                runtime.m0(H0.b_2.u(secondArg as String), thirdArg as I1_2, N8.u0_2.Local)
                return (fourthArg as N8.m).o(runtime)
            }
            8 -> {
                val runtime = firstArg as g0_2
                (fourthArg as suspend (Any?) -> Any?).invoke(runtime)
                val value = secondArg as I1_2
                // A value of type t0_2 is replaced by runtime.U0(), and any other value is used as
                // is.
                val target = if (value is t0_2) runtime.U0() else value
                val owner = thirdArg as a0_2
                return P7.n_2.W(runtime, target, owner.F, true, false, SuspendBlock(owner, null, 9), 18)
            }
            // cleanup.d runs exactly once whether the job call succeeds or throws. On failure the
            // original exception is rethrown after cleanup, and on success M2_2.z is returned.
            9 -> {
                val runtime = fourthArg as g0_2
                val cleanup = thirdArg as N8.c_2
                val result = try {
                    V4.c_2.q(secondArg as Job)
                    M2_2.z
                } catch (e: Throwable) {
                    cleanup.d(emptyList<Any?>(), runtime)
                    throw e
                }
                cleanup.d(emptyList<Any?>(), runtime)
                return result
            }
            10 -> {
                val runtime = firstArg as g0_2
                val type = (thirdArg as N8.m).o(runtime) as I1_2
                // The type operand is checked before the value operand is evaluated, so a bad left
                // side raises J2_2 without evaluating the fourth slot.
                if (type !is N8.f_2) {
                    throw J2_2("Illegal usage of 'instanceof' operator", null)
                }
                val value = (fourthArg as N8.m).o(runtime) as I1_2
                return I_2(type.P(value, runtime) as Boolean)
            }
            11 -> {
                val environment = firstArg as Ua.t_2
                val item = Ua.w_2.a(secondArg as Ua.e_2, environment)
                val qualifier = (item.a as Iterable<*>).firstOrNull { it is Ua.d_2 } as Ua.d_2?
                // resources without a density qualifier are treated as mdpi
                val resourceDensity = qualifier?.z ?: 160
                val screenDensity = (thirdArg as Ua.t_2).d.z
                val path = item.b
                // The key joins the path with the screen density, so "a.png" at 480 gives
                // "a.png-480dpi", and one path loaded for two screen densities gets two keys.
                val key = "$path-${screenDensity}dpi"
                // Both densities are handed to Ua.i_2. For example, a resource without a qualifier
                // on a 480 dpi screen gives the pair (160, 480).
                val densities = Ua.i_2(resourceDensity, screenDensity)
                val cache = Ua.m.d
                val load = Ua.j_2(densities, fourthArg as Ua.c_2, path, null)
                val image = coroutineScope(L6.O_2(cache, key, load, null) as suspend CoroutineScope.() -> Any?)
                return (image as Ua.f_2).a
            }
            12 -> {
                val pointerScope = firstArg as P_2
                val block = f1(pointerScope, secondArg as Function1<Any?, Any?>, thirdArg as Y.b_2, fourthArg as Y.o_2, null)
                // Typed Nothing, this scope can only end by throwing, including through
                // cancellation, so the branch never returns normally.
                coroutineScope<Nothing>(block as suspend CoroutineScope.() -> Nothing)
            }
            13 -> {
                // A null ApiResult yields null rather than an error.
                val result = (firstArg as DataRepository).api.fetch(secondArg as String, thirdArg as String, fourthArg as String) as ApiResult?
                return result?.value
            }
            14 -> {
                val owner = thirdArg as a0.q_2
                // Holding the owner's mutex means only one caller at a time checks or replaces the
                // classifier. A live, undestroyed classifier is reused, and otherwise E7.u_2 gets
                // up to 300 ms.
                val classifier = owner.e.withLock {
                    val current = owner.f
                    if (current != null && !current.isDestroyed) {
                        current
                    } else {
                        withTimeoutOrNull(300L, E7.u_2(owner, null, 3) as suspend CoroutineScope.() -> Any?) as TextClassifier?
                    }
                }
                // The classifier is null if the lookup timed out. If the block itself takes more
                // than 200 ms, the branch returns null.
                val block = SuspendBlock(classifier, fourthArg as suspend (Any?) -> Any?, null)
                return withTimeoutOrNull(200L, block as suspend CoroutineScope.() -> Any?)
            }
            15 -> {
                val shared = thirdArg as MutableStateFlow<Any?>
                // START collects upstream into the state flow until it is cancelled, which happens
                // when kind 16's collectLatest receives the next command. STOP only returns, and
                // that alone ends the earlier collection. STOP_AND_RESET_REPLAY_CACHE emits the
                // initial value again, unless that value is ba.e0.a, in which case it throws.
                when (firstArg as SharingCommand) {
                    SharingCommand.START -> (secondArg as Flow<Any?>).collect(shared)
                    SharingCommand.STOP -> {
                    }
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        if (fourthArg === ba.e0.a) {
                            throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                        }
                        shared.tryEmit(fourthArg)
                    }
                }
                return Unit
            }
            16 -> {
                val started = secondArg as SharingStarted
                val upstream = thirdArg as Flow<Any?>
                val shared = fourthArg as MutableStateFlow<Any?>
                // Eagerly starts collecting at once. Lazily first waits for a subscription count
                // accepted by a7.c_2. Any other strategy turns subscription counts into commands,
                // drops repeated commands, and lets each new command cancel the kind 15 task
                // started for the previous one.
                when {
                    started === SharingStarted.Eagerly -> upstream.collect(shared)
                    started === SharingStarted.Lazily -> {
                        shared.subscriptionCount.first(a7.c_2(2, null, 2) as suspend (Int) -> Boolean)
                        upstream.collect(shared)
                    }
                    else -> started.command(shared.subscriptionCount)
                        .distinctUntilChanged()
                        .collectLatest(SuspendTask(upstream, shared, firstArg, 15) as suspend (SharingCommand) -> Unit)
                }
                return Unit
            }
            17 -> {
                val response = (firstArg as SearchRepository).service.search(
                    secondArg as String,
                    thirdArg as String,
                    fourthArg as String,
                    SearchOptions()
                ) as SearchResponse?
                return response?.items?.getOrNull(0) as SearchResult?
            }
            18 -> {
                val navController: E2.q_2 = thirdArg as G_2
                val viewModel = firstArg as StartViewModel
                // StartJob is launched without being awaited, so it runs alongside the rest of
                // this branch.
                viewModel.viewModelScope.launch(block = StartJob(viewModel, null, 1) as suspend CoroutineScope.() -> Unit)
                val repository = (secondArg as StartDependencies).settingsRepository
                val query = SettingsQuery(3, null, repository)
                // Navigation happens only when the settings query yields false and the current
                // destination is not already the welcome route. The callback in the fourth slot
                // runs last on every path that does not throw.
                if (!(withContext(Dispatchers.IO, query as suspend CoroutineScope.() -> Any?) as Boolean)) {
                    val destination: A_2? = navController.b.g()
                    if ((destination?.A?.A as String?) != "welcome_screen_route") {
                        withContext(Dispatchers.IO, a7.c_2(2, null, 3) as suspend CoroutineScope.() -> Any?)
                        E2.q_2.b(navController, "welcome_screen_route")
                    }
                }
                (fourthArg as () -> Any?).invoke()
                return Unit
            }
            19 -> {
                val callback = firstArg as j1.c_2
                val session = secondArg as ScrollCaptureSession
                val rect = thirdArg as Rect
                // The platform Rect is copied field by field into an IntRect, and j1.c_2.a's
                // result is converted back before it reaches the consumer.
                val bounds = IntRect(rect.left, rect.top, rect.right, rect.bottom)
                val captured = j1.c_2.a(callback, session, bounds) as IntRect
                (fourthArg as Consumer<Rect>).accept(captured.toAndroidRect())
                return Unit
            }
            20 -> {
                val scope = firstArg as CoroutineScope
                val composition = thirdArg as L_2
                val fonts = composition.j
                var loaded: Map<String, r1.l>? = null
                val fontList = composition.a.H?.a
                if (fontList != null) {
                    val manager = fourthArg as x8.a_2
                    val requests = ArrayList<Deferred<Any?>>(fontList.size)
                    for (i in 0 until fontList.size) {
                        val font = fontList[i] as E8.E
                        // One async request per font runs concurrently in the caller's scope.
                        // awaitAll then waits for all of them and rethrows the first failure.
                        requests.add(scope.async(block = w7.c_2(font, manager, null, 3) as suspend CoroutineScope.() -> Any?))
                    }
                    // group the loaded (family, font) pairs into one font family per name
                    loaded = requests.awaitAll()
                        .filterNotNull()
                        .flatMap { it as Iterable<*> }
                        .groupBy { (it as Pair<*, *>).first as String }
                        .filterValues { it.isNotEmpty() }
                        .mapValues { (_, pairs) -> r1.l(pairs.map { (it as Pair<*, *>).second as r1.y_2 }) }
                }
                // Loaded families override existing ones with the same name, so existing {A} plus
                // loaded {A, B} gives the loaded A and the loaded B. Without a font list, the
                // existing families are returned as they are.
                return fonts + (loaded ?: emptyMap())
            }
            21 -> {
                val mutex = thirdArg as Mutex
                val block = fourthArg as l7.c_2
                // The block's whole coroutine scope, including its children, finishes before the
                // mutex is released. Calls that share this mutex therefore run one after another.
                mutex.withLock {
                    coroutineScope(w7.c_2(block, null, 4) as suspend CoroutineScope.() -> Any?)
                }
                return Unit
            }
            22 -> {
                val scope = firstArg as CoroutineScope
                val block = x2.G_2(secondArg as Lifecycle, thirdArg as Lifecycle.State, scope, fourthArg as l7.c_2, null)
                // Main.immediate skips redispatch when the caller is already on the main thread.
                withContext(Dispatchers.Main.immediate, block as suspend CoroutineScope.() -> Any?)
                return Unit
            }
            23 -> {
                val status = (firstArg as suspend () -> Any?).invoke()
                // Any status other than NO_PERMISSION, including null, launches PermissionJob
                // without awaiting it and then runs the fourth-slot callback. NO_PERMISSION leaves
                // everything untouched.
                if (status != PermissionStatus.NO_PERMISSION) {
                    val viewModel = secondArg as PermissionViewModel
                    val item = thirdArg as RequestItem
                    viewModel.viewModelScope.launch(block = PermissionJob(item, viewModel, null, 1) as suspend CoroutineScope.() -> Unit)
                    (fourthArg as () -> Any?).invoke()
                }
                return Unit
            }
            else -> {
                // Every kind without its own branch lands here. When the target already equals the
                // state's current value, it returns early with no change and no listener call.
                // Otherwise it applies the target using the third slot's value and passes
                // state.d() to the listener, if one is set.
                val state = secondArg as z.c_2
                val target = firstArg
                if (target == state.e.value) {
                    return Unit
                }
                z.c_2.c(state, target, (thirdArg as m0.g0_2).value as z.j_2, null, null, 12)
                val listener = (fourthArg as m0.g0_2).value as ((Any?) -> Any?)?
                listener?.invoke(state.d())
                return Unit
            }
        }
    }
}
