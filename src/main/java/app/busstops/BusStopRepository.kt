package app.busstops

import app.location.LatLng
import app.location.LocationCheckResult
import app.transit.NearbyBusStopItem
import app.logging.Logger2
import app.model.NearbyBusStop
import app.geo.distanceBetween
import app.alerts.AlertRepository
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BusStopRepository(private val stopService: AlertRepository) {
    private val mutex = Mutex()
    private val cache = HashMap<LatLng, List<NearbyBusStop>>()

    suspend fun loadNearbyBusStops(lat: Double?, lng: Double?, radius: Int): List<NearbyBusStop> =
        mutex.withLock {
            if (lat == null || lng == null) return emptyList()

            val key = LatLng(lng, lat)
            cache[key]?.let {
                Logger2.debug("sg-bus-buddy:::", "Returning nearby bus stops from cache for $lng $lat")
                return it
            }

            val stops = stopService.busService.fetchAllBusStops() ?: return emptyList()
            val result = stops
                .map { stop ->
                    NearbyBusStop(
                        stop,
                        distanceBetween(lat, lng, stop.latitude, stop.longitude),
                        emptyList()
                    )
                }
                .sortedBy { it.distance }
                .take(radius)
                .map { nb ->
                    val buses = stopService.busService.fetchBusesAtStop(nb.stop.code)
                        .map { it.busNumber }
                        .sorted()
                    NearbyBusStop(nb.stop, nb.distance, buses)
                }

            Logger2.debug("sg-bus-buddy:::", "Computed nearby bus stops for $lng $lat")
            cache[key] = result
            result
        }

    /** The 20 stops nearest to [location], nearest first, once the location may be read. */
    suspend fun recentItems(location: LatLng?, permission: LocationCheckResult): List<NearbyBusStopItem> =
        if (permission != LocationCheckResult.SUCCESS || location == null) emptyList()
        else loadNearbyBusStops(location.latitude, location.longitude, 20).map { NearbyBusStopItem(it.stop, it.distance, emptyList()) }
}
