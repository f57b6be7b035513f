/*
 * Loads the bus stops near a fixed latitude and longitude and stores them in the repository's
 * cache as a new NearbyStopsState.
 */
package app.favorites

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

class RouteLoadLambda(
    private val repository: MarkerStateFactory,
    private val latitude: Double,
    private val longitude: Double,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The shared mutex makes concurrent loads run one at a time, so the last load to take the
        // lock writes the cache last.
        repository.mutex.withLock {
            val stops = repository.stopLoader.loadNearbyBusStops(latitude, longitude, 10)
            // The whole cached state is replaced, and nothing from the previous list is kept.
            repository.cache.update { NearbyStopsState(stops) }
        }
    }
}
