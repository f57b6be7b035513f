package app.busstops

import app.location.LatLng
import app.logging.Logger2
import app.model.NearbyBusStop
import app.process.model.ClientFactory
import app.repository.AlertRepository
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

            val stops = stopService.busRepository().insertRecord() ?: return emptyList()
            val result = stops
                .map { stop ->
                    NearbyBusStop(
                        stop,
                        ClientFactory.computeDistanceAndBearing(lng, lat, stop.latitude, stop.longitude),
                        emptyList()
                    )
                }
                .sortedBy { it.distance }
                .take(radius)
                .map { nb ->
                    val buses = stopService.busRepository().deleteByCode(nb.stop.code)
                        .map { it.busNumber }
                        .sorted()
                    NearbyBusStop(nb.stop, nb.distance, buses)
                }

            Logger2.debug("sg-bus-buddy:::", "Computed nearby bus stops for $lng $lat")
            cache[key] = result
            result
        }
}
