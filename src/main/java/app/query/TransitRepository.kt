/*
 * Implements BusRepository mostly by running suspend lambda objects on the IO dispatcher; each one
 * gets this repository, the caller's arguments and an extra integer argument. A few calls go
 * straight to the route repository or the fare service. Route lists are cached in memory by bus
 * number. Missing stop distances are filled in from stop coordinates, and two stop queries are
 * merged into one BusNumberItem. When the language preference is Chinese, stop names and roads can
 * be swapped for their localized values.
 */
package app.query

import app.alarm.ArrivalApi
import app.alarm.ArrivalRequest
import app.bus.BusRepository
import app.bus.StopQuery
import app.busclient.BusDatabaseClient
import app.busclient.BusEntry
import app.busdata.BusRouteRepository
import app.busdata.FareService
import app.busdata2.BusEtaApi
import app.busdata2.BusNumberItem
import app.busdata2.BusStopQueryItem
import app.busdata2.RouteItem
import app.busstops.BusStop
import app.busstops.ConnectionState
import app.db.RoomFlows
import app.favorites.ChipSelectionLambda
import app.favorites.DirectionUpdateLambda
import app.language.AppLanguage
import app.loader.DataFetchLambda
import app.prefs.PreferenceStore
import app.favorites.RemoteDataLoadLambda
import app.routes.RoutesCallable
import app.stops.StopDetailsCallable
import app.ui.ActionSuspendLambda
import app.util.AppUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import script.runtime.MultiStepSuspendLambda
import java.util.HashMap

internal class TransitRepository(
    private val database: BusRouteRepository,
    private val stopDao: FareService,
    private val apiClient: BusDatabaseClient,
    private val arrivalApi: ArrivalApi,
    private val localStore: ConnectionState,
    private val timetableSource: BusEtaApi,
    private val settings: PreferenceStore
) : BusRepository {
    /**
     * Maps a bus number to the route list fetched for it, and also stores null results, so
     * deleteByCode treats a known null as an empty list instead of fetching again.
     */
    private val routeCache = HashMap<String, List<RouteItem>?>()
    var routeList: List<RouteItem>? = null
    /**
     * Every dispatched lambda runs here, so database and network work leaves the caller's thread.
     */
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun applyFilter(): Any {
        return stopDao.load()
    }

    /**
     * Combines the routes query with four stop-detail queries over bus_routes and
     * bus_stop_details. Combine emits only after all five flows have emitted once, then again on
     * each later emission, and DatabaseChangeTransform turns the five latest values into one Long.
     */
    override fun getDatabaseFlow(): Flow<Long> {
        val db = timetableSource.database
        val routesFlow = RoomFlows.createFlow(db, arrayOf("bus_routes"), RoutesCallable(26))
        val stopDetailsFlow1 = RoomFlows.createFlow(db, arrayOf("bus_routes", "bus_stop_details"), StopDetailsCallable(1, 2))
        val stopDetailsFlow2 = RoomFlows.createFlow(db, arrayOf("bus_routes", "bus_stop_details"), StopDetailsCallable(1, 3))
        val stopDetailsFlow3 = RoomFlows.createFlow(db, arrayOf("bus_routes", "bus_stop_details"), StopDetailsCallable(2, 2))
        val stopDetailsFlow4 = RoomFlows.createFlow(db, arrayOf("bus_routes", "bus_stop_details"), StopDetailsCallable(2, 3))
        return combine(
            routesFlow,
            stopDetailsFlow1,
            stopDetailsFlow2,
            stopDetailsFlow3,
            stopDetailsFlow4,
            DatabaseChangeTransform(0, null)
        )
    }

    /**
     * Looks up a stop by its code through StopLookupLambda with 0; updateVisitNumber relies on it
     * for stop coordinates.
     */
    override suspend fun deleteBus(busNumber: String): BusStop? {
        return withContext(ioDispatcher, StopLookupLambda(0, this, busNumber, null))
    }

    override suspend fun observeBusUpdate(entry: BusEntry) {
        withContext(
            ioDispatcher,
            BusStopSearchContinuation(this, entry, null, 0)
        )
    }

    override suspend fun saveBus(busNumber: String, stopQueryItem: StopQuery): Boolean {
        // The save runs before the coordinate check below, so it happens whatever the coordinates
        // are.
        val saved = (withContext(
            ioDispatcher,
            MultiStepSuspendLambda(this, stopQueryItem, busNumber, null, 6)
        ) as Boolean)
        val firstBusInfo = stopQueryItem.firstBusInfo
        // True only when the save succeeded and both first-bus coordinates are exactly 0.0; for
        // example saved true with x 0.0 and y 1.3 returns false.
        return firstBusInfo.x == 0.0 && firstBusInfo.y == 0.0 && saved
    }

    override suspend fun fetchArrivalsPage(page: Int): Any {
        return withContext(ioDispatcher, ActionSuspendLambda(this, page, null, 1))
    }

    override suspend fun hasBus(busNumber: String): Any {
        return withContext(ioDispatcher, PageController(1, this, busNumber, null))
    }

    override suspend fun setBusStopName(busNumber: String, value: String): Any {
        return withContext(
            ioDispatcher,
            MultiStepSuspendLambda(this, busNumber, value, null, 8)
        )
    }

    override suspend fun insertRecord(): Any {
        return withContext(ioDispatcher, ChipSelectionLambda(this, null, 15))
    }

    /**
     * A null value returns null without any call, and lists with zero or one item come back
     * exactly as fetched.
     */
    override suspend fun updateVisitNumber(busNumber: String, value: Int?): Any? {
        if (value == null) {
            return null
        }
        val list = withContext(
            ioDispatcher,
            MultiStepSuspendLambda(this, busNumber, value, null, 7)
        ) as List<RouteItem>?
        if (list == null || list.size <= 1) {
            return list
        }
        try {
            val listSize = list.size
            // Starts at the second item because only a stop with a predecessor can be filled in.
            var itemNumber = 1
            while (itemNumber < listSize) {
                // A stop without a distance gets the previous stop's distance plus the gap between them
                if (list[itemNumber].distance <= 0.0f) {
                    val stop = deleteBus(list[itemNumber].busStopCode)
                    if (stop != null) {
                        val previousStop = deleteBus(list[itemNumber - 1].busStopCode)
                        if (previousStop != null) {
                            val item = list[itemNumber]
                            // The previous distance may itself have been filled in on the last
                            // pass, so runs of missing distances build on each other.
                            val previousDistance = list[itemNumber - 1].distance
                            // The coordinate gap is divided by 1000 before it is added: with a
                            // previous distance of 2.4 and a gap of 350, the result is 0.35 + 2.4
                            // = 2.75, which then goes through formatDecimal with 1. If either stop
                            // lookup returns null, the item keeps its distance of zero or less.
                            item.distance = AppUtils.formatDecimal(
                                1,
                                AppUtils.distanceBetween(
                                    stop.latitude,
                                    stop.longitude,
                                    previousStop.latitude,
                                    previousStop.longitude
                                ) / 1000 + previousDistance
                            ).toFloat()
                        }
                    }
                }
                itemNumber++
            }
            // Every distance is passed through formatDecimal again, whether it was filled in or
            // not.
            for (item in list) {
                item.distance = AppUtils.formatDecimal(1, item.distance).toFloat()
            }
            return list
        } catch (e: Exception) {
            return list
        }
    }

    override suspend fun deleteByCode(busNumber: String): Any? {
        // A cache hit never calls the lookup; a miss fetches through PageController with 2 and
        // caches the result, even when it is null.
        return if (routeCache.containsKey(busNumber)) {
            routeCache.get(busNumber) ?: emptyList<RouteItem>()
        } else {
            val busRoute = withContext(
                ioDispatcher,
                PageController(2, this, busNumber, null)
            )
            val result = busRoute as List<RouteItem>?
            routeCache.put(busNumber, result)
            result
        }
    }

    override suspend fun setDirection(busNumber: String, value: Int): Any {
        return withContext(
            ioDispatcher,
            DirectionUpdateLambda(value, this, busNumber, null)
        )
    }

    override suspend fun updateStopInfo(busNumber: String, value: String, limit: Int?): Any {
        return database.updateStopInfo(busNumber, value, limit)
    }

    override suspend fun setVisitNumber(busNumber: String, value: Int): Any {
        return withContext(
            ioDispatcher,
            RemoteDataLoadLambda(value, this, busNumber, null)
        )
    }

    override suspend fun sendRequest(request: ArrivalRequest) {
        withContext(
            ioDispatcher,
            ChipSelectionLambda(this, request, null, 16)
        )
    }

    override suspend fun scheduleAlarm(time: Long) {
        withContext(
            ioDispatcher,
            DataFetchLambda(this, time, null, 4)
        )
    }

    /**
     * Combines two stop queries for the bus. The first must return at least two items. The second
     * is optional: its missing entries become empty strings.
     */
    override suspend fun fetchBusStop(busNumber: String): BusNumberItem? {
        try {
            val stopsBusInformation = withContext(
                ioDispatcher,
                PageController(3, this, busNumber, null)
            ) as List<BusStopQueryItem>?
            val stopsFirstBus = withContext(
                ioDispatcher,
                PageController(4, this, busNumber, null)
            ) as List<BusStopQueryItem>?
            if (stopsBusInformation != null && stopsBusInformation.size >= 2) {
                // The arguments follow this order: bus number, the first query's two names, the
                // second query's two names, then stop codes interleaved as first[0], second[0],
                // first[1], second[1].
                return BusNumberItem(
                    busNumber,
                    stopsBusInformation[0].name,
                    stopsBusInformation[1].name,
                    if (stopsFirstBus != null && stopsFirstBus.isNotEmpty()) stopsFirstBus[0].name else "",
                    if (stopsFirstBus != null && stopsFirstBus.size >= 2) stopsFirstBus[1].name else "",
                    stopsBusInformation[0].busStopCode,
                    if (stopsFirstBus != null && stopsFirstBus.isNotEmpty()) stopsFirstBus[0].busStopCode else "",
                    stopsBusInformation[1].busStopCode,
                    if (stopsFirstBus != null && stopsFirstBus.size >= 2) stopsFirstBus[1].busStopCode else ""
                )
            }
            return null
        } catch (e: IndexOutOfBoundsException) {
            return null
        }
    }

    override suspend fun getBus(busNumber: String): Any {
        return database.loadRoutes(busNumber)
    }

    override suspend fun updateBusSettings(entry: BusEntry): Any {
        return withContext(
            ioDispatcher,
            BusStopSearchContinuation(this, entry, null, 1)
        )
    }

    override suspend fun renameBus(busNumber: String): Any {
        return withContext(ioDispatcher, StopLookupLambda(1, this, busNumber, null))
    }

    override fun observeBuses(): Flow<List<Any>> {
        // Emits a single empty list and then completes, so collectors never see later changes.
        return flowOf(emptyList())
    }

    override suspend fun removeBus(busNumber: String): Any {
        return withContext(ioDispatcher, PageController(0, this, busNumber, null))
    }

    private suspend fun isChineseLanguage(): Boolean {
        // Takes only the current preference value and stops collecting after that.
        val language = settings.language.first()
        return (language == AppLanguage.CHINESE)
    }

    // In Chinese the stop shows its localized name and road
    private suspend fun normalizeStop(stop: BusStop?): BusStop? {
        if (stop == null) {
            return stop
        }
        if (!isChineseLanguage()) {
            return stop
        }
        // The copy keeps every other field and replaces only name and road.
        return stop.copy(name = stop.localizedName, road = stop.localizedRoad)
    }

    /**
     * A null list is returned as null, and a non-Chinese setting returns the same list object
     * unchanged.
     */
    private suspend fun filterStops(stopsQuery: List<BusStop>?): List<BusStop>? {
        val stops = stopsQuery
        if (stops == null) {
            val filteredStops = stops
            return filteredStops
        } else {
            val languageChinese = isChineseLanguage()
            if (!languageChinese) {
                val filteredStops = stops
                return filteredStops
            } else {
                // The normalized stops are collected into a new list
                val normalizedStops = ArrayList<BusStop>(stops.size)
                for (stop in stops) {
                    // normalizeStop reads the language preference again for each stop.
                    normalizedStops.add(normalizeStop(stop) ?: stop)
                }
                return normalizedStops
            }
        }
    }
}
