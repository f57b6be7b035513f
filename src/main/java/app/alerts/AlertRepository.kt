package app.alerts

import app.favorites.FavoriteEntry
import kotlinx.coroutines.flow.Flow

/**
 * The current city's favourites (all of them, or those with a live alert time), and [busService] for
 * their arrivals and stops.
 */
class AlertRepository(val busService: AlertBusService) {
    /**
     * The city's DAO is picked when the flow is asked for. To follow a city change, the caller
     * must ask again.
     */
    fun getFlow(): Flow<List<FavoriteEntry>?> = busService.favorites().alerts()

    /**
     * Same as above: this flow stays on the city that was current when it was asked for.
     */
    fun observeStops(): Flow<List<FavoriteEntry>> = busService.favorites().getAll()

    /** The stop search over the current city's database. */
    fun busStopDao() = busService.busStopDao()
}
