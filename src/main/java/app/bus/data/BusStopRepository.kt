/*
 * Implements BusRepository by passing calls to a network API, several DAOs and an alarm store,
 * with most DAO and store work moved onto Dispatchers.IO. getDatabaseFlow merges five
 * table-watching query flows into a single Unit signal that observers can use to reload. Stop
 * lists per bus number are kept in stopsCache for the life of the instance, and this class never
 * removes entries from it. updateVisitNumber and fetchBusStop post-process DAO rows: the first
 * fills and formats stop distances, and the second packs two pairs of stop detail rows into one
 * BusNumberItem.
 */
package app.bus.data

import app.alarm.AlarmItem
import app.alarm.AlarmStore
import app.bus.Bus
import app.bus.BusArrivalInfo
import app.bus.BusRepository
import app.bus.source.BusApi
import app.bus.source.BusDao
import app.busdata2.BusNumberItem
import app.busdata2.BusRouteDao
import app.busdata2.RouteItem
import app.database.update.QueryFlows
import app.favorites.FavoriteEntry
import app.favorites.FavoritesDao
import app.cymerio.lambda.DispatchLambda
import app.zendaria.data.BusStopDao
import app.ui.ActionLambda
import app.util.distanceBetween
import app.util.formatDecimals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext

class BusStopRepository(
    private val api: BusApi,
    private val dao: BusDao,
    private val favoritesDao: FavoritesDao,
    private val dataStore: AlarmStore,
    private val metroRepository: BusStopDao,
    private val database: BusRouteDao
) : BusRepository {

    /**
     * Never assigned in this class, so reading it before something else sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var routes: List<RouteItem>

    // Stop lists already loaded, keyed by bus number
    private val stopsCache = HashMap<String, List<RouteItem>>()

    private val ioDispatcher = Dispatchers.IO

    // Emits whenever one of the observed route tables changes
    override fun getDatabaseFlow(): Flow<Unit> {
        val db = database.roomDatabase

        val stopsFlow = QueryFlows.createFlow(
            db,
            arrayOf("bus_routes"),
            DispatchLambda(28)
        )

        val freqFlow = QueryFlows.createFlow(
            db,
            arrayOf("bus_routes", "bus_stop_details"),
            ActionLambda(1, 4)
        )

        val infoFlow = QueryFlows.createFlow(
            db,
            arrayOf("bus_routes", "bus_stop_details"),
            ActionLambda(1, 5)
        )

        val timesFlow = QueryFlows.createFlow(
            db,
            arrayOf("bus_routes", "bus_stop_details"),
            ActionLambda(2, 4)
        )

        val infosFlow = QueryFlows.createFlow(
            db,
            arrayOf("bus_routes", "bus_stop_details"),
            ActionLambda(2, 5)
        )

        // combine emits nothing until all five flows have emitted once, and after that it emits on
        // every change from any of them; the values are discarded, so only the timing matters.
        return combine(
            stopsFlow,
            freqFlow,
            infoFlow,
            timesFlow,
            infosFlow
        ) { _, _, _, _, _ -> }
    }

    /**
     * This call is not wrapped in ioDispatcher, so it runs in the caller's coroutine context, as
     * do updateStopInfo and applyFilter.
     */
    override suspend fun getBus(busNumber: String) = api.fetchStopInfo(busNumber)

    override fun observeBuses(): Flow<List<BusArrivalInfo>> {
        // Emits one empty list and then completes, so it never reports arrivals.
        return flowOf(emptyList())
    }

    override suspend fun updateStopInfo(busNumber: String, name: String, visitNumber: Int?) =
        api.fetchLineInfo(busNumber, name, visitNumber)

    override suspend fun saveBus(busNumber: String, bus: Bus): Boolean {
        val saved = withContext(ioDispatcher) {
            metroRepository.insertStop(busNumber, bus)
        }

        val info = bus.firstBusInfo
        return info.latitude == 0.0 && info.longitude == 0.0 && saved
    }

    override suspend fun getStopLocation(busStopCode: String) = withContext(ioDispatcher) {
        metroRepository.getStopLocation(busStopCode)
    }

    override suspend fun getCachedStops(busNumber: String): List<RouteItem> {
        // containsKey is checked rather than a null lookup, so a cached empty list also counts as
        // a hit and skips the database.
        if (stopsCache.containsKey(busNumber)) {
            return stopsCache[busNumber] ?: emptyList()
        }

        val stops = withContext(ioDispatcher) {
            metroRepository.getStops(busNumber)
        }
        // The result is stored even when it is empty, so later calls for this bus number never
        // query again.
        stopsCache[busNumber] = stops
        return stops
    }

    override suspend fun deleteByCode(busStopCode: String) = withContext(ioDispatcher) {
        // Detail rows are deleted before the stop row, both inside the same IO block.
        metroRepository.deleteBusStopDetail(busStopCode)
        metroRepository.deleteBus(busStopCode)
    }

    override suspend fun insertRecord(route: FavoriteEntry) {
        withContext(ioDispatcher) {
            favoritesDao.insert(route)
        }

    }

    override suspend fun updateRecord(route: FavoriteEntry) = withContext(ioDispatcher) {
        favoritesDao.update(route)
    }

    override suspend fun removeBus(busNumber: String) = withContext(ioDispatcher) {
        metroRepository.deleteBusNumber(busNumber)
    }

    override suspend fun renameStop(busStopCode: String, name: String) = withContext(ioDispatcher) {
        metroRepository.renameStop(busStopCode, name)
    }

    override suspend fun updateVisitNumber(busNumber: String, visitNumber: Int?): List<RouteItem>? {
        // A null visit number returns null without querying, which is different from the empty or
        // one-item list that a query can return.
        if (visitNumber == null) {
            return null
        }

        val routeList = withContext(ioDispatcher) {
            metroRepository.getRoutes(busNumber, visitNumber)
        }

        // No stop has a predecessor to measure from, so zero or one route is returned unchanged.
        if (routeList == null || routeList.size <= 1) {
            return routeList
        }

        try {
            // Missing distances are derived from the previous stop's distance plus the gap in km
            for (i in 1 until routeList.size) {
                if (routeList[i].distance <= 0f) {
                    val current = getStopLocation(routeList[i].busStopCode)
                    // If either stop has no stored location, the distance stays at zero or below
                    // and is still reformatted below.
                    if (current != null) {
                        val previous = getStopLocation(routeList[i - 1].busStopCode)
                        if (previous != null) {
                            val d = routeList[i - 1].distance
                            routeList[i].distance = formatDecimals(
                                1,
                                distanceBetween(current.latitude, current.longitude, previous.latitude, previous.longitude) / 1000 + d
                            ).toFloat()
                        }
                    }
                }
            }

            // Every distance goes through formatDecimals(1, ...), including ones that were already
            // positive.
            for (n in routeList) {
                val d = n.distance
                n.distance = formatDecimals(1, d).toFloat()
            }

            return routeList
        } catch (e: Exception) {
            return routeList
        }
    }

    override suspend fun applyFilter() = dao.getAll()

    override suspend fun fetchBusStop(busStopCode: String): BusNumberItem? {
        try {
            val busStop = withContext(ioDispatcher) {
                metroRepository.getBusStopDetail(busStopCode)
            }

            // This local routes hides the class property, and both queries run before the size
            // check.
            val routes = withContext(ioDispatcher) {
                metroRepository.getBusStopDetails(busStopCode)
            }

            // At least two detail rows are needed; with only the second query short, its names and
            // codes become empty strings.
            if (busStop == null || busStop.size < 2) {
                return null
            }

            val name1 = busStop[0].name
            val secondName = busStop[1].name
            val name2 = if (routes != null && routes.isNotEmpty()) routes[0].name else ""
            val secondRouteName = if (routes != null && routes.size >= 2) routes[1].name else ""
            val code1 = busStop[0].busStopCode
            val code2 = if (routes != null && routes.isNotEmpty()) routes[0].busStopCode else ""
            val secondCode = busStop[1].busStopCode
            val code3 = if (routes != null && routes.size >= 2) routes[1].busStopCode else ""

            // Argument order: code, both detail names, both route names, then first detail code,
            // first route code, second detail code and second route code.
            return BusNumberItem(busStopCode, name1, secondName, name2, secondRouteName, code1, code2, secondCode, code3)
        } catch (e: IndexOutOfBoundsException) {
            return null
        }
    }

    override suspend fun setBusStopDirection(busStopCode: String, direction: Int) = withContext(ioDispatcher) {
        metroRepository.setBusStopDetailDirection(busStopCode, direction)
    }

    override suspend fun setVisitNumber(busStopCode: String, visitNumber: Int) = withContext(ioDispatcher) {
        metroRepository.setVisitNumber(busStopCode, visitNumber)
    }

    override suspend fun hasBus(busStopCode: String) = withContext(ioDispatcher) {
        metroRepository.isStopDetail(busStopCode)
    }

    override suspend fun scheduleAlarm(id: Long) {
        withContext(ioDispatcher) {
            dataStore.schedule(id)
        }

    }

    override suspend fun saveAlarm(alarm: AlarmItem) {
        withContext(ioDispatcher) {
            dataStore.insert(alarm)
        }

    }

    override suspend fun fetchArrivalsPage(listId: Int) = withContext(ioDispatcher) {
        metroRepository.getArrivalsPage(listId)
    }

    override suspend fun fetchAllStops() = withContext(ioDispatcher) {
        metroRepository.getAll()
    }

}
