package app.zendaria.data

import api.EmtApi
import app.bus.Bus
import app.bus.BusArrivalInfo
import app.bus.BusType
import app.bus.DataSource
import app.bus.Occupancy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BusStopRepository(
    private val api: EmtApi,
    private val store: BusApiCache,
) {
    /**
     * Login token; null makes the next fetch log in again. Failed or empty responses reset it.
     */
    var cachedStop: AccessToken? = null
    private val dispatcher = Dispatchers.IO

    /**
     * If no access token is cached yet, requests one from the API and stores it in [cachedStop].
     * A failed request leaves it null.
     */
    private suspend fun refreshCache() {
        if (cachedStop != null) return
        cachedStop = try {
            withContext(dispatcher) { api.login()?.data?.firstOrNull() }
        } catch (_: Exception) {
            null
        } ?: return
    }

    /**
     * Fetches the info for single busStopId
     */
    suspend fun fetchLinesForStop(busStopId: String): List<Bus>? {
        // Any other cache result returns null without a network request.
        return when (val res = store.getBusStopDetails(busStopId)) {
            is BusRouteRows, is OutdatedCacheResult -> {
                val allBuses = fetchStopInfo(busStopId)
                // A failed fetch still saves its null result.
                store.saveBusStopDetails(busStopId, allBuses)
                allBuses
            }
            is FoundBusStopResult -> res.lines
            else -> null
        }
    }

    /**
     * It makes a network request to fetch the entire bus stop's info for a single bus stop
     */
    private suspend fun fetchStopInfo(busStopId: String): ArrayList<Bus>? {
        refreshCache()

        // Without a token no arrival request is made.
        val accessToken = cachedStop?.accessToken ?: return null

        return try {
            val currentStops = withContext(dispatcher) {
                api.getBusArrivals(accessToken, busStopId, BodyType())?.data?.firstOrNull()
            }
            // An empty response clears the token so the next call logs in again.
            if (currentStops == null) cachedStop = null
            currentStops?.arriveBlock?.filterNotNull()?.let(::groupToLines)
        } catch (_: Exception) {
            // Any exception also drops the token, forcing a fresh login.
            cachedStop = null
            null
        }
    }

    /**
     * Fetches the info for the selected line.
     */
    suspend fun fetchLineInfo(busStopId: String, lineNumber: String, minArrivalMinutes: Int?): Bus? {
        val singleBusDetails = store.getSingleBusDetails(busStopId, lineNumber, minArrivalMinutes)

        return when (singleBusDetails) {
            is BusRouteRows, is OutdatedCacheResult -> {
                val line = fetchFirstLine(busStopId, lineNumber)
                store.saveSingleBusDetails(busStopId, lineNumber, minArrivalMinutes, line)
                line
            }
            is FoundSingleBusResult -> singleBusDetails.bus
            else -> null
        }
    }

    /**
     * Fires a request to the server asking for the bus info for [line] going through [busStopId]
     * and returns the first resulting line.
     */
    private suspend fun fetchFirstLine(busStopId: String, line: String): Bus? {
        refreshCache()

        val accessToken = cachedStop?.accessToken ?: return null

        return try {

            val currentStops = withContext(dispatcher) {
                api.getBusArrival(accessToken, busStopId, line, BodyType())?.data?.firstOrNull()
            }
            if (currentStops == null) cachedStop = null
            // Groups keep the order their line first appears in the response, so this is that
            // line.
            currentStops?.arriveBlock?.filterNotNull()?.let(::groupToLines)?.getOrNull(0)
        } catch (_: Exception) {
            cachedStop = null
            null
        }
    }

    companion object {
        /**
         * Groups the API entries by bus line and converts each group into a [Bus] holding up to
         * three arrival estimates.
         */
        private fun groupToLines(blocks: List<BusFromAPI>): ArrayList<Bus> {
            // mutableMapOf keeps insertion order, so lines stay in first-seen order.
            val busesMap = mutableMapOf<String, MutableList<BusFromAPI>>()

            blocks.forEach { stopInfo ->
                val busRowsList = busesMap.getOrPut(stopInfo.busNumber) { mutableListOf() }
                busRowsList.add(stopInfo)
            }

            return busesMap.entries.map {
                // Soonest arrival first; lines with fewer than three entries get "-" placeholders.
                val groupRows = it.value.sortedBy { b -> b.arrivalInSeconds }

                val busUID = it.key
                val first = toArrivalEstimate(groupRows.getOrNull(0))
                val second = toArrivalEstimate(groupRows.getOrNull(1))
                val third = toArrivalEstimate(groupRows.getOrNull(2))

                // Destination is taken from the soonest arrival.
                val destination = groupRows.getOrNull(0)?.destinationStopName ?: ""

                Bus(busUID, "EMT", first, second, third, "", "", destination)
            } as ArrayList<Bus>
        }

        private fun toArrivalEstimate(busFromAPI: BusFromAPI?): BusArrivalInfo {
            // A missing entry becomes a "-" placeholder with 0.0 coordinates.
            val bus = busFromAPI
                ?: return BusArrivalInfo("-", 0, Occupancy.LOW, "", BusType.SINGLE_DECKER, 0.0, 0.0, "", "", DataSource.REAL_TIME)

            // Seconds to minutes, e.g. 600 gives 10.
            val arrivalTime = bus.arrivalInSeconds / 60

            // Arrivals more than 180 minutes away are shown as unknown
            return if (arrivalTime <= 180) {
                // Index 1 is passed before index 0; missing entries fall back to 0.0.
                val coord = bus.geometry.coordinates

                BusArrivalInfo(
                    "$arrivalTime",
                    0,
                    Occupancy.LOW,
                    "WAB",
                    BusType.SINGLE_DECKER,
                    coord.getOrElse(1) { 0.0 },
                    coord.getOrElse(0) { 0.0 },
                    "",
                    "",
                    DataSource.REAL_TIME
                )
            } else {
                BusArrivalInfo("-", 0, Occupancy.LOW, "", BusType.SINGLE_DECKER, 0.0, 0.0, "", "", DataSource.REAL_TIME)
            }
        }
    }
}
