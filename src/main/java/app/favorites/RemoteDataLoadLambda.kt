/*
 * Groups separate suspend helpers: publishing refreshed stop info for a bus, substring stop
 * search, reading the four saved stop indices, counting down parallel flow collectors, and
 * repeating sync cycles until one reports no continuation.
 */
package app.favorites

import Ta.b_2
import Y9.q0_2
import aa.f_2
import app.core.SyncAction
import app.core.SyncMode
import app.core.SyncScheduler
import app.db.QueryLambda
import app.prefs.PreferenceStore
import app.query.TransitRepository
import ca.n_2
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import m0.d0
import z.B_2

internal suspend fun ImplNode.updateStopInfo(
    busId: String,
    stopId: String,
    pointId: Int
) {
    // Clearing first lets observers see null while the fetch runs. A null result stays null;
    // otherwise the number is set to busId.
    busFlow.update { null }
    val bus = repositoryProvider.get().updateStopInfo(busId, stopId, pointId)
    busFlow.update { bus?.copy(number = busId) }
}

/**
 * The query is wrapped in % on both sides and capped at maxResults. A null result becomes an empty
 * list.
 */
internal suspend fun TransitRepository.searchStops(
    query: String,
    maxResults: Int
): List<StopPosition> =
    filterStops(
        b_2.L(
            localStore.database,
            true,
            false,
            QueryLambda(
                pattern = "%$query%",
                limit = maxResults,
                op = 10
            )
        )
    ).orEmpty()

internal suspend fun Array<Flow<*>>.runSourceAt(
    index: Int,
    remaining: AtomicInteger,
    sink: f_2
) {
    try {
        this[index].collect(n_2(sink, index))
    } finally {
        // This runs even when collection fails or is cancelled, so the source whose decrement
        // reaches zero calls sink.l(null).
        if (remaining.decrementAndGet() == 0) sink.l(null)
    }
}

internal suspend fun PreferenceStore.loadStopIndices(): List<Int> {
    val indices = IntArray(4)
    val data = dataStore.data
    // Keys 4 to 7 fill slots 0 to 3, and each is read as a one-off snapshot.
    indices[0] = data.toStopPositionMapper(4).first()
    indices[1] = data.toStopPositionMapper(5).first()
    indices[2] = data.toStopPositionMapper(6).first()
    indices[3] = data.toStopPositionMapper(7).first()
    return indices.toList()
}

internal suspend fun runSyncLoop(
    mode: SyncMode,
    dispatchers: q0_2,
    strategy: Int,
    executeSyncCycle: SyncScheduler
) {
    val unlock = Int.MAX_VALUE
    do {
        // Only FIRST mode with dispatchers.i() false limits by strategy. Every other case is
        // unlimited and takes the B_2 path, while the limited case goes through the context's r0.
        val limit = when (mode) {
            SyncMode.FIRST -> if (dispatchers.i()) unlock else strategy
            else -> unlock
        }
        val shouldContinue = if (limit == unlock) {
            B_2.a(SyncAction(executeSyncCycle, limit, sourceIndex = 0))
        } else {
            d0.a(coroutineContext).r0(SyncAction(executeSyncCycle, limit, sourceIndex = 1))
        }
    } while (shouldContinue)
}
