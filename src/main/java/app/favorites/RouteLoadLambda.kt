package app.favorites

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

class RouteLoadLambda(
    private val repository: BusStopRepository,
    private val latitude: Double,
    private val longitude: Double,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.mutex.withLock {
            val stops = repository.stopService.loadNearbyBusStops(latitude, longitude, 10)
            repository.cache.update { NearbyStopsState(stops) }
        }
    }
}
