/*
 * Runs one suspend task per call, chosen by the branchIndex fixed at construction, with target and
 * payload cast to whatever types that branch expects and input supplied at call time. Branches
 * load or update a city's database, write favorites and alarms on the state holder's dispatcher,
 * query or insert through DAOs, emit billing results, and drive a blinking cursor value. An index
 * paired with the wrong argument types fails with ClassCastException at the cast. Any index
 * outside 0 to 28 falls into the last branch, which suspends until cancelled.
 */
package app.favorites

import android.view.textclassifier.TextClassifier
import app.alarm.ArrivalAlarm
import app.billing.BillingManager
import app.database.update.DatabaseUpdater
import app.database.update.UpdateMode
import app.events.FavoriteEvents
import app.history.SearchHistoryEntry
import app.model.City
import app.model.FavoriteGroup
import app.model.FavoriteRoute
import app.model.FavoriteStop
import app.query.SearchRepository
import app.stops.StopArgs
import app.stops.StopDetailsViewModel
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.ads.Yo
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

// Runs one of several captured suspend tasks, selected by branchIndex.
class BranchSuspendLambda(
    private val branchIndex: Int,
    private var target: Any?,
    private val payload: Any?
) {
    /**
     * Leaves target null, which only suits branches that never read target or cast it to a
     * nullable type, such as 18 and 21.
     */
    constructor(branchIndex: Int, payload: Any?) : this(branchIndex, null, payload)

    /**
     * Most branches return Unit; branches 8, 9, 11, 12, 13, 15, 17, 19, 20 and 21 return the value
     * of their last call.
     */
    suspend operator fun invoke(input: Any?): Any? = when (branchIndex) {
        0 -> {
            val city = payload as City
            val settingsViewModel = target as SettingsViewModel
            val stateHolder = settingsViewModel.stateHolder
            val versionCheckTimestamp = stateHolder.localDatabaseVersion(city)
            when {
                // A positive local version means the data is already on the device, so the city
                // loads straight away; zero or a negative value goes through the remote update
                // first.
                versionCheckTimestamp > 0L -> {
                    stateHolder.loadCity(city)
                    Unit
                }
                else -> {
                    val updater = settingsViewModel.preferences
                    // Each ordinal picks its own remote version key, so ordinal 1 reads
                    // MADRID_REMOTE_DATABASE_VERSION; any ordinal above 2 throws.
                    val versionKey = when (city.ordinal) {
                        0 -> settingsViewModel.repository.getLong("SINGAPORE_REMOTE_DATABASE_VERSION")
                        1 -> settingsViewModel.repository.getLong("MADRID_REMOTE_DATABASE_VERSION")
                        2 -> settingsViewModel.repository.getLong("HONG_KONG_REMOTE_DATABASE_VERSION")
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val needsUpdate = updater.update(
                        versionKey,
                        city,
                        UpdateMode.FULL_UPDATE
                    )
                    // The update result is cast to Boolean, and the city loads only on true; false
                    // leaves the state holder without a load call.
                    if (needsUpdate as Boolean) {
                        stateHolder.loadCity(city)
                    }
                    Unit
                }
            }
        }
        1 -> {
            val settingsViewModel = target as SettingsViewModel
            val stop = payload as FavoriteStop
            val state2 = settingsViewModel.stateHolder
            // The write runs on the state holder's dispatcher, not the caller's context, and the
            // branch resumes only after it finishes.
            withContext(state2.dispatcher) {
                state2.addFavoriteStop(stop)
            }
            Unit
        }
        2 -> {
            val route = payload as FavoriteRoute
            val state = (target as SettingsViewModel).stateHolder
            withContext(state.dispatcher) {
                state.removeFavoriteRoute(route)
            }
            // The removal event fires only after withContext returns, so listeners see the route
            // already removed.
            FavoriteEvents.onRemoved(route)
            Unit
        }
        3 -> {
            val group = payload as FavoriteGroup
            val state3 = (target as SettingsViewModel).stateHolder
            withContext(state3.dispatcher) {
                state3.updateFavoriteGroup(group)
            }
            Unit
        }
        4 -> {
            val city = payload as City
            val cityViewModel = target as CityViewModel
            // The selection is updated before loading, so collectors of selectedCity see the new
            // city even while loading is still in progress.
            cityViewModel.selectedCity.update { city }
            cityViewModel.stateHolder.loadCity(city)
            Unit
        }
        5 -> {
            val stateHolder = (target as CityViewModel).stateHolder
            val alarm = payload as ArrivalAlarm
            withContext(stateHolder.dispatcher) {
                stateHolder.saveAlarm(alarm)
            }
            Unit
        }
        6 -> {
            D.m1_2.d(target as W0.z_2, null, null, P.u_2(payload as a0.X_2, 1))
            Unit
        }
        7 -> {
            // Input must be a List; its elements go to the route DAO in a single insertAll call.
            val list = input as List<*>
            (payload as DatabaseUpdater).routeDao.insertAll(list)
            Unit
        }
        8 -> {
            @Suppress("UNCHECKED_CAST")
            val function = payload as (Any?) -> Any?
            function((input as N8.g0_2).Q0(H0.b_2.u("msg")))
        }
        9 -> {
            (payload as Q8.a0_2).E.o(input as N8.g0_2)
        }
        10 -> {
            @Suppress("UNCHECKED_CAST")
            val function = payload as () -> Any?
            try {
                // The finally block runs function even when this call or the Set cast throws; the
                // Set itself is discarded.
                S2.O_2.b(target as S2.O_2) as Set<*>
            } finally {
                function()
            }
            Unit
        }
        11 -> {
            @Suppress("UNCHECKED_CAST")
            val function = target as suspend (U2.E) -> Any?
            function(payload as U2.E)
        }
        12 -> {
            @Suppress("UNCHECKED_CAST")
            val lambda = target as suspend (U2.q_2) -> Any?
            lambda(payload as U2.q_2)
        }
        13 -> {
            val engine = target as W8.d_2
            val job = engine.F[Job]
            // A missing or inactive Job in the engine's context means the client is closed, so the
            // call is refused before it reaches the engine.
            if (job?.isActive != true) {
                throw V8.a_2("Client already closed", 0)
            }
            engine.i(payload as m6.c_2)
        }
        14 -> {
            val writer = input as io.ktor.utils.io.Y_2
            (payload as m9.a_2).e(writer.z)
            Unit
        }
        15 -> {
            val repository = payload as SearchRepository
            val list = repository.stopDao.getAll()
            // Merges the full stop table and returns whatever the merge returns.
            repository.mergeStops(list)
        }
        16 -> {
            val repository = target as SearchRepository
            repository.historyDao.insert(payload as SearchHistoryEntry)
            Unit
        }
        17 -> {
            val frameCallback = T9.e_2(16)
            m0.d0.a(coroutineContext).r0(m0.c0(0, frameCallback))
            val flow = (target as Y.b_2).i()
            if (flow != null) {
                ba.d0.k(flow as ba.d0, L6.W_2(payload as Y.m, 1))
            } else {
                Unit
            }
        }
        18 -> {
            val cursorState = payload as Y.g_2
            (target as Job?)?.cancelAndJoin()
            try {
                cursorState.c.i(1.0f)
                // When cursorState.a is false, the value stays at 1.0 until cancellation.
                // Otherwise it alternates between 0.0 and 1.0 every 500 ms, a full cycle of one
                // second.
                if (!cursorState.a) {
                    awaitCancellation()
                }
                while (true) {
                    delay(500L)
                    cursorState.c.i(0.0f)
                    delay(500L)
                    cursorState.c.i(1.0f)
                }
            } finally {
                // Neither path ends except by cancellation, so this reset to 0.0 always runs on
                // the way out.
                cursorState.c.i(0.0f)
            }
        }
        19 -> {
            d1.G0_2.a(target as Y.o_2, payload as A0.w_2)
        }
        20 -> {
            val stopDao = (target as StopDetailsViewModel).stopDao
            val code = (payload as StopArgs).code
            val list = stopDao.findByCode(code)
            // Returns the first match's name; a null list, an empty list or a null name all give
            // an empty string.
            list?.getOrNull(0)?.name ?: ""
        }
        21 -> {
            val classifier = target as TextClassifier?
            if (classifier != null) {
                @Suppress("UNCHECKED_CAST")
                val lambda = payload as suspend (TextClassifier) -> Any?
                lambda(classifier)
            } else {
                null
            }
        }
        22 -> {
            val channel = payload as io.ktor.utils.io.m
            (target as m9.a_2).e(channel)
            channel.k()
            Unit
        }
        23 -> {
            val writer = input as io.ktor.utils.io.Y_2
            (payload as m9.a_2).e(writer.z)
            Unit
        }
        24 -> {
            val purchasedProducts = (target as BillingManager).purchasedProducts
            // Emits the purchase's a() value on purchasedProducts and suspends for as long as emit
            // suspends.
            purchasedProducts.emit((payload as Purchase).a())
            Unit
        }
        25 -> {
            (payload as ca.e_2).d(input as aa.t_2)
            Unit
        }
        26 -> {
            (payload as ca.f_2).h(input as ba.j_2)
            Unit
        }
        27 -> {
            (payload as ba.j_2).i(input)
            Unit
        }
        28 -> {
            (target as Yo).g(payload as String)
            Unit
        }
        else -> {
            val pointerScope = input as d1.u0_2
            val owner = payload as d1.P_2
            // The continuation is never resumed, so this branch only ends through cancellation,
            // which runs the registered handler with pointerScope and owner.
            suspendCancellableCoroutine<Nothing> { continuation ->
                val holder = owner.A
                val session = holder.a
                session.a()
                holder.b.set(s1.A_2(holder, session))
                continuation.invokeOnCancellation(A0.y_2(12, pointerScope, owner))
            }
        }
    }
}
