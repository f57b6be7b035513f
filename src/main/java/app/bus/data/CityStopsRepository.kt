package app.bus.data

import androidx.room.RoomDatabase
import app.busdata.TableDao
import app.busdata2.BusNumberItem
import app.busdata2.FavoriteBusTable
import app.model.BusStop
import app.transit.SearchItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The stop search over one city database [db], the repository that QueryCoroutine and FilterCoroutine query:
 * its favourites, its services (searched by number) and its stops.
 */
class CityStopsRepository(db: RoomDatabase) {
    /**
     * Each DAO reads the same db, so favourites, services and stops all come from one city
     * database.
     */
    val favoriteDao = FavoriteBusTable(db)
    /**
     * Services are matched in bus_routes and stops in bus_stop_details.
     */
    val searchDao = TableDao(db, "bus_routes")
    val busStopDao = TableDao(db, "bus_stop_details")

    /** Every stop of the city, read once for the match by name. */
    var fetcher: List<BusStop>? = null

    /**
     * Every lookup runs on the IO dispatcher. The result is untyped, so each caller casts it to
     * what that coroutine's mode yields.
     */
    private suspend fun query(block: suspend (CoroutineScope) -> Any?): Any? = withContext(Dispatchers.IO, block)

    /** The stop [code], null when the city has none. */
    suspend fun findStop(code: String): SearchItem? = (query(QueryCoroutine(this, 2, code)) as BusStop?)?.let { item(it) }

    /** The services whose number holds [text]. */
    @Suppress("UNCHECKED_CAST")
    suspend fun findBusNumbers(text: String): List<BusNumberItem> =
        (query(QueryCoroutine(this, 1, text)) as List<String>).map { BusNumberItem(it) }

    /** The stops whose code holds [text], at most [limit]. */
    suspend fun findStopsByCode(text: String, limit: Int): List<SearchItem> = items(query(FilterCoroutine(this, text, limit)))

    /** The stops whose name is most like [text], at most [limit]. */
    suspend fun findStopsByName(text: String, limit: Int): List<SearchItem> = items(query(FilterCoroutine(this, limit, text)))

    /** The stops whose road holds [text]. */
    suspend fun findStopsByRoad(text: String): List<SearchItem> = items(query(QueryCoroutine(this, 3, text)))

    /**
     * Each stop costs one more query for its favourite flag, so a list of 10 stops makes 11 IO
     * hops.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun items(stops: Any?): List<SearchItem> = (stops as List<BusStop>).map { item(it) }

    /** [stop] marked with whether a favourite is kept at it. */
    private suspend fun item(stop: BusStop) = SearchItem(stop, query(QueryCoroutine(this, 0, stop.code)) as Boolean)
}
