/*
 * Finds the bus stops of a city closest to a coordinate, tags each with the bus numbers serving
 * it, and remembers the answer per city and point. loadNearbyBusStops does the work under a mutex
 * that also guards the cache, while recentItems only calls it once location permission is granted
 * and strips the bus numbers from its result.
 */
package app.busstops

import app.location.LatLng
import app.location.LocationCheckResult
import app.transit.NearbyBusStopItem
import app.logging.Logger2
import app.model.NearbyBusStop
import app.geo.distanceBetween
import app.alerts.AlertRepository
import app.model.City
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BusStopRepository(private val stopService: AlertRepository) {
    /**
     * Held for the whole of each load, so concurrent callers run one at a time and never read or
     * write the plain HashMap at the same moment.
     */
    private val mutex = Mutex()
    private val cache = HashMap<Pair<City, LatLng>, List<NearbyBusStop>>()

    /** The [radius] stops of [city] (the current one unless named) nearest to [lat], [lng], nearest first. */
    suspend fun loadNearbyBusStops(lat: Double?, lng: Double?, radius: Int, city: City = stopService.busService.preferences.getCurrentCity()): List<NearbyBusStop> =
        mutex.withLock {
            // Missing coordinates give an empty list that is not cached.
            if (lat == null || lng == null) return emptyList()

            // Coordinates enter the key exactly as given, so only an exact repeat of the same city
            // and point hits the cache.
            val key = city to LatLng(lng, lat)
            cache[key]?.let {
                Logger2.debug("sg-bus-buddy:::", "Returning nearby bus stops from cache for $lng $lat")
                return it
            }

            // A null stop list returns empty without caching, so the next call fetches again.
            val stops = stopService.busService.fetchAllBusStops(city) ?: return emptyList()
            // Distances are computed for every stop, but bus numbers are fetched only for the
            // radius nearest stops; for example, radius 3 over 500 stops makes 3 fetchBusesAtStop
            // calls.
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
                    val buses = stopService.busService.fetchBusesAtStop(nb.stop.code, city)
                        .map { it.busNumber }
                        .sorted()
                    NearbyBusStop(nb.stop, nb.distance, buses)
                }

            Logger2.debug("sg-bus-buddy:::", "Computed nearby bus stops for $lng $lat")
            cache[key] = result
            result
        }

    /** The 20 stops of [city] nearest to [location], nearest first, once the location may be read. */
    suspend fun recentItems(location: LatLng?, permission: LocationCheckResult, city: City): List<NearbyBusStopItem> =
        if (permission != LocationCheckResult.SUCCESS || location == null) emptyList()
        else loadNearbyBusStops(location.latitude, location.longitude, 20, city).map { NearbyBusStopItem(it.stop, it.distance, emptyList()) }
}
