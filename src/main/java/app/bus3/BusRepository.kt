/*
 * Implements the bus repository API by passing each call to one of seven injected sources, with
 * most blocking calls moved onto the IO dispatcher. getBus and updateStopInfo fill in each bus's
 * direction from database lookups. updateVisitNumber fills in missing stop distances from stop
 * coordinates, which it fetches through deleteBus. deleteByCode keeps its results in listCache for
 * the life of the instance. getDatabaseFlow merges five database flows into one BusRouteRows
 * value.
 */
package app.bus3

import app.alarm.Alarm
import app.alarm.AlarmFactory
import app.bus.Bus
import app.bus.BusRepository as BusRepositoryApi
import app.busdata2.BusNumberItem
import app.busdata2.BusRouteDao
import app.busdata2.RouteItem
import app.busstops.BusStop
import app.busstops.BusStopDao
import app.favorites.FavoriteEntry
import app.favorites.SessionState
import app.alarm.PageEntity
import app.util.distanceBetween
import app.util.roundTo
import busdata.TorviTiaDataSource
import busdata.WeatherFetcher
import busdata.BusStopDataRef
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BusRepository(
    private val api: TorviTiaDataSource,
    private val store: WeatherFetcher,
    private val localStore: BusStopDataRef,
    private val remoteSource: SessionState,
    private val converter: AlarmFactory,
    private val parser: BusStopDao,
    private val database: BusRouteDao
): BusRepositoryApi {
    var routeList: List<Any>? = null
    /**
     * Filled only by deleteByCode and never cleared, so each key reaches the database at most once
     * per instance, even when the stored result is null.
     */
    private val listCache = HashMap<String, List<Any>?>()
    private val ioDispatcher = Dispatchers.IO

    override suspend fun saveBus(busNumber: String, bus: Bus): Boolean {
        val saved = withContext(ioDispatcher) { database.saveBus(busNumber, bus) }
        val location = bus.location
        // true only for a bus without coordinates that was saved
        return location.latitude == 0.0 && location.longitude == 0.0 && saved
    }

    /**
     * Both sources are queried before the route list is checked. Store entries that are missing
     * become empty strings; for example, a single store entry leaves the second code and sequence
     * blank.
     */
    override suspend fun fetchBusStop(busNumber: String): BusNumberItem? {
        try {
            val routes = withContext(ioDispatcher) { api.fetchRoutes(busNumber) }
            val torviTia = withContext(ioDispatcher) { store.fetchNext(busNumber) }
            // Fewer than two routes means there is no first and second stop to read, so no item is
            // built.
            if (routes == null || routes.size < 2) return null    // bad data
            return BusNumberItem(
                busNumber,
                routes[0].busStopCode, routes[1].busStopCode,
                if (torviTia != null && torviTia.isNotEmpty()) torviTia[0].busStopCode else "",
                if (torviTia != null && torviTia.size >= 2) torviTia[1].busStopCode else "",
                routes[0].stopSequence,
                if (torviTia != null && torviTia.isNotEmpty()) torviTia[0].stopSequence else "",
                routes[1].stopSequence,
                if (torviTia != null && torviTia.size >= 2) torviTia[1].stopSequence else ""
            )
        } catch (e: IndexOutOfBoundsException) {
            // An indexing failure while building the item also gives null instead of an error.
            return null
        }
    }

    override suspend fun fetchArrivalsPage(page: Int): PageEntity = withContext(ioDispatcher) {
        localStore.fetchPage(page)
    }

    override suspend fun observeBusUpdate(busArrivalInfo: FavoriteEntry) {
        withContext(ioDispatcher) {
            remoteSource.update(busArrivalInfo)
        }
    }

    override suspend fun deleteBus(busNumber: String): BusStop? = withContext(ioDispatcher) {
        parser.findByCode(busNumber)
    }

    override suspend fun setBusStopName(busNumber: String, direction: String) = withContext(ioDispatcher) {
        database.updateBusStopName(busNumber, direction)
    }

    /**
     * For each bus, the lookup tries the bus's current stop code first, then busNumber as the
     * stop, and uses direction 1 if neither finds one.
     */
    override suspend fun getBus(busNumber: String): List<Bus>? {
        val buses = api.fetchBuses(busNumber) ?: return null
        return buses.map { bus ->
            val direction = database.findDirection(bus.serviceNo, bus.location.stopCode)
                ?: database.findDirectionByStop(bus.serviceNo, busNumber)
            bus.copy(direction = direction ?: 1)
        }
    }

    override suspend fun updateBusSettings(busNumber: FavoriteEntry) = withContext(ioDispatcher) {
        remoteSource.save(busNumber)
    }

    /**
     * The flow is cold: each collector subscribes to localStore's flow again when it starts
     * collecting.
     */
    override fun observeBuses(): Flow<List<Bus>> = flow {
        emitAll(localStore.observeBuses())
    }

    override suspend fun removeBus(busNumber: String) = withContext(ioDispatcher) {
        database.remove(busNumber)
    }

    override suspend fun sendRequest(alarm: Alarm) {
        withContext(ioDispatcher) {
            converter.set(alarm)
        }
    }

    override suspend fun scheduleAlarm(delay: Long) {
        withContext(ioDispatcher) {
            converter.schedule(delay)
        }
    }

    override suspend fun insertRecord() = withContext(ioDispatcher) {
        parser.insertRecords()
    }

    override suspend fun updateVisitNumber(busNumber: String, direction: Int?): List<RouteItem>? {
        if (direction == null) return null
        val routes = withContext(ioDispatcher) { database.getRouteItems(busNumber, direction) }
        // With one route or none there is no previous stop to measure from, so the list comes back
        // unchanged.
        if (routes == null || routes.size <= 1) return routes
        try {
            // fill missing distances from the previous stop's coordinates, in km
            for (index in 1 until routes.size) {
                // A distance of zero or less counts as missing. The loop runs forward, so a filled
                // value becomes the base for the next stop and the distances add up along the
                // route.
                if (routes[index].distance <= 0f) {
                    // If either stop cannot be found, this entry keeps its old distance.
                    val current = deleteBus(routes[index].busStopCode) ?: continue
                    val previous = deleteBus(routes[index - 1].busStopCode)
                    if (previous != null) {
                        val previousDistance = routes[index - 1].distance
                        // The coordinate gap is divided by 1000 and added to the previous
                        // distance. For example, a gap of 450 after a previous 2.3 gives 0.45 +
                        // 2.3 = 2.75 before roundTo(1, …).
                        routes[index].distance = roundTo(
                            1,
                            distanceBetween(current.latitude, current.longitude, previous.latitude, previous.longitude) / 1000 + previousDistance
                        ).toFloat()
                    }
                }
            }
            // Every entry is rounded to one decimal, including the first and any already set.
            for (route in routes) {
                route.distance = roundTo(1, route.distance).toFloat()
            }
            return routes
        } catch (e: Exception) {
            // The entries are changed in place, so an exception returns the list with whatever was
            // updated before it.
            return routes
        }
    }

    override suspend fun deleteByCode(busNumber: String): List<Any>? {
        if (listCache.containsKey(busNumber)) {
            // A null that was stored in the cache comes back as an empty list.
            return listCache[busNumber] ?: emptyList()
        }
        val list = withContext(ioDispatcher) { database.getByCode(busNumber) }
        listCache[busNumber] = list
        return list
    }

    /**
     * Unlike most calls here, this one runs on the caller's dispatcher.
     */
    override suspend fun applyFilter(): Any? = store.applyFilter()

    override suspend fun renameBus(busNumber: String) = withContext(ioDispatcher) {
        database.rename(busNumber)
    }

    override suspend fun setDirection(busNumber: String, newDirection: Int) = withContext(ioDispatcher) {
        database.getDirection(busNumber, newDirection)
    }

    override suspend fun hasBus(busNumber: String): Boolean = withContext(ioDispatcher) {
        database.hasBus(busNumber)
    }

    override suspend fun updateStopInfo(busNumber: String, name: String, direction: Int?): Bus? {
        val bus = api.fetchBus(busNumber, name, direction) ?: return null
        // Uses the same fallback as getBus, but with name as the service number: first the fetched
        // bus's stop code, then busNumber, then 1.
        val busDirection = database.findDirection(name, bus.location.stopCode)
            ?: database.findDirectionByStop(name, busNumber)
        return bus.copy(direction = busDirection ?: 1)
    }

    override suspend fun setVisitNumber(busNumber: String, direction: Int) = withContext(ioDispatcher) {
        database.setVisit(busNumber, direction)
    }

    /**
     * combine emits only after all five flows have emitted once, and then again whenever any one
     * of them emits, always pairing the latest value of each.
     */
    override fun getDatabaseFlow(): Flow<BusRouteRows> = combine(
        database.observeRoutes(),
        database.observeStops(1),
        database.observeStopDetails(1),
        database.observeStops(2),
        database.observeStopDetails(2)
    ) { routes, outboundStops, outboundDetails, inboundStops, inboundDetails ->
        BusRouteRows(routes, outboundStops, outboundDetails, inboundStops, inboundDetails)
    }

}
