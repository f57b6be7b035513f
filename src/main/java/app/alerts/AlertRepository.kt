package app.alerts

import app.favorites.FavoriteEntry
import kotlinx.coroutines.flow.Flow

/** The live alerts: the favourite buses that have an alert time, and [busService] for their arrivals and stops. */
class AlertRepository(val busService: AlertBusService) {
    fun getFlow(): Flow<List<FavoriteEntry>?> = busService.favorites().alerts()
}
