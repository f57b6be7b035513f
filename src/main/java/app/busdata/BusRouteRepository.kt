/*
 * Resolves the buses arriving at a stop into Bus summaries, reading through BusApiCache before
 * doing any work. On a miss or expiry, loadRoutes calls loadArrivals, which lists the routes at
 * the stop from routeDao and calls loadArrival for each route; each route has its own cache entry.
 * Only on that inner miss does fetchArrival look up the route's start stop in stopDao, query
 * BusEtaApi at both stops and pass the matching ETAs to buildArrival. buildArrival picks one
 * direction and fills up to three BusArrivalInfo slots. Database and network calls run on
 * Dispatchers.IO.
 */
package app.busdata

import app.bus.Bus
import app.bus.BusArrivalInfo
import app.bus.BusType
import app.bus.DataSource
import app.bus.Occupancy
import app.busdata2.BusEtaApi
import converter.BusApiTypeConverter
import database.ConnectionState
import database.DatabaseDaoE
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.LocalCache

class BusRouteRepository(
    val api: BusEtaApi,
    val routeDao: ConnectionState,
    val stopDao: DatabaseDaoE,
    val cache: LocalCache,
    val repository: BusApiCache
) {


    /**
     * Returns cached data on a hit; on a miss or expiry it loads fresh arrivals and writes them
     * back with null included, so a failed load is stored too. Any other cache result gives null.
     */
    suspend fun loadRoutes(stopId: String): List<Bus>? {
        return when (val cached = repository.getBusStopDetails(stopId)) {
            is CacheMiss,
            is CacheExpired -> {
                val arrivalList = loadArrivals(stopId)
                repository.putBusStopDetails(stopId, arrivalList)
                arrivalList
            }

            is CachedList -> {
                cached.data
            }

            else -> null

        }
    }

    /**
     * Builds one Bus per route serving the stop and drops routes whose lookup gives null. Any
     * exception, or no route list from the DAO, gives null rather than an empty list.
     */
    suspend fun loadArrivals(stopId: String): List<Bus>? {
        return try {
            val routeList = withContext(Dispatchers.IO) { 
                // The DAO is queried with the first character upper-cased, so "abc" becomes "Abc",
                // while the unchanged stopId goes to loadArrival and the cache.
                routeDao.getRoutesAtStop(stopId.replaceFirstChar { it.uppercase() }) 
            } ?: return null
            val result =
                mutableListOf<Bus>()
            routeList.forEach { entry ->
                val route = loadArrival(
                    stopId = stopId,
                    routeNumber = entry.routeNumber,
                    busSerialNumber = entry.busSerialNumber
                )
                route?.let { result.add(route) }
            }
            result.toList()
        } catch (cancellation: Exception) {
            null
        }
    }

    /**
     * Uses the same read-through pattern as loadRoutes, but keyed by stop, route and
     * busSerialNumber, so each route and direction is cached separately.
     */
    suspend fun loadArrival(
        stopId: String,
        routeNumber: String,
        busSerialNumber: Int?
    ): Bus? = run {
        when (val cached = repository.getSingleBusDetails(stopId, routeNumber, busSerialNumber)) {
            is CacheMiss,
            is CacheExpired -> {
                val arrival =
                    fetchArrival(stopId, routeNumber, busSerialNumber)
                repository.putSingleBusDetails(stopId, routeNumber, busSerialNumber, arrival)
                arrival
            }

            is CachedItem -> {
                cached.data
            }

            else -> null

        }
    }

    suspend fun fetchArrival(
        stopId: String,
        routeNumber: String,
        busSerialNumber: Int?
    ): Bus? {
        return try {
            val startStopId = withContext(Dispatchers.IO) {
                // A route with no record or no start stop ends the fetch with null; any exception
                // below also yields null.
                stopDao.getRouteById(
                    id = routeNumber
                )
            }?.startStopId ?: return null
            val results =
                withContext(Dispatchers.IO) {
                    val routeStopIds = stopDao.getRouteStopIds(
                        endStopId = stopId,
                        startStopId = startStopId,
                        routes = arrayOf(routeNumber.replaceFirstChar { it.uppercase() })
                    )
                    val startEtas = api.executeQuery(api.obtainBusEta, stopId = startStopId)
                    val endEtas = api.executeQuery(api.obtainBusEta, stopId = stopId)
                    // Keeps only ETAs from the start-stop query whose stopId also appears in the
                    // requested stop's results and among the route's stop ids between the two
                    // stops.
                    startEtas.filter { eta ->
                        endEtas.any { it.stopId == eta.stopId } && eta.stopId in routeStopIds
                    }
                }
                    ?: return null
            buildArrival(results, busSerialNumber)
        } catch (cancellation: Exception) {
            null
        }
    }

    suspend fun buildArrival(
        list: List<BusFromAPI>,
        busSerialNumber: Int?
    ): Bus? {
        // Without a requested direction, take whichever of inbound (1) or outbound (2) has more buses
        val directionToFilterBusesBy = busSerialNumber ?: if (list.count { it.direction == "I" } >= list.count { it.direction == "O" }) 1 else 2
        // With two "I" and three "O" entries and no busSerialNumber, 2 >= 3 fails, so direction 2
        // is chosen and only non-"I" buses remain; a tie picks 1.
        val nearestBuses = list
            .filter { busFromAPI ->
                val direction = if (busFromAPI.direction == "I") 1 else 2
                direction == directionToFilterBusesBy
            }
            .sortedWith(BusFromApiComparator)

        if (nearestBuses.isEmpty()) return null

        val firstBus = nearestBuses[0]
        // With fewer than three buses the later slots stay null, and buildBusInfo turns them into
        // placeholder entries.
        val secondBus = nearestBuses.elementAtOrNull(1)
        val thirdBus = nearestBuses.elementAtOrNull(2)
        return Bus(
            routeNumber = firstBus.route,
            operator = firstBus.operator,
            bus1 = buildBusInfo(firstBus),
            bus2 = buildBusInfo(secondBus),
            bus3 = buildBusInfo(thirdBus),
            destination = "",
            routeVariant = "",
            firstStopName = firstBus.stopName
        )
    }

    suspend fun buildBusInfo(
        busFromAPI: BusFromAPI?
    ): BusArrivalInfo {
        // A missing bus becomes a placeholder with "-" as its ETA and zeros or empty strings
        // elsewhere, so every Bus gets three filled slots.
        if (busFromAPI == null) {
            return BusArrivalInfo(
                "-",
                0,
                Occupancy.LOW,
                "",
                BusType.SINGLE_DECKER,
                0.0,
                0.0,
                "",
                "",
                DataSource.REAL_TIME
            )
        }

        val direction = if (busFromAPI.direction == "I") 1 else 2
        return BusArrivalInfo(
            busEta = BusApiTypeConverter.formatTime(busFromAPI.eta),
            stopsRemaining = 0,
            occupancy = Occupancy.LOW,
            busId = "WAB",
            busType = BusType.SINGLE_DECKER,
            busLatitude = 0.0,
            busLongitude = 0.0,
            currentStopName = withContext(Dispatchers.IO) { 
                // The direction number 1 or 2 is passed as the sequence, and a null name or code
                // from the DAO becomes an empty string.
                routeDao.getStopName(
                    startStopId = busFromAPI.stopId,
                    sequence = direction,
                    routeNumber = busFromAPI.route
                ) 
            } ?: "",
            currentStopCode = withContext(Dispatchers.IO) { 
                routeDao.getStopCode(
                    stopId = busFromAPI.stopId
                ) 
            } ?: "",
            dataSource = DataSource.REAL_TIME
        )
    }
}
