package app.alerts

import app.bus.Bus
import busdata.TorviTiaDataSource
import app.bus.data.CityStopsRepository
import app.busdata.BusFromAPI
import app.busdata.busStops
import app.busdata.rows
import app.busdata2.BusAtStop
import app.busdata2.directionQuery
import app.busdata2.BusNumberItem
import app.busdata2.MadridFavoriteBusDao
import app.busdata2.RouteItem
import app.favorites.FavoriteEntry
import app.model.BusStop
import app.model.City
import app.prefs.PreferenceStore
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.syleren.hongkongbusdata.CymeRioRoomDatabase
import com.syleren.madridbusdata.ZendaRiaRoomDatabase
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import app.zendaria.data.BusStopRepository as MadridArrivals
import app.weather.Weather
import busdata.WeatherFetcher as SingaporeWeather
import app.zendaria.data.WeatherFetcher as MadridWeather
import app.api.PreferenceStore as HongKongWeather
import app.api.LocalCache as Citybus
import app.bus.BusArrivalInfo
import app.bus.BusType
import app.bus.DataSource
import app.bus.Occupancy
import util.formatStopCode

/**
 * Answers the live alerts of the current city: the favourites set for a minute of the day, the next
 * buses of a service at a stop (Singapore from LTA DataMall or its Cloud Run proxy, Madrid from EMT, Hong Kong from Citybus) and
 * the stop's details from the city database; the weather (Singapore from NEA, Madrid and Hong Kong from OpenWeather).
 */
class AlertBusService(
    val preferences: PreferenceStore,
    private val singapore: ValriTorRoomDatabase,
    private val madrid: ZendaRiaRoomDatabase,
    private val hongKong: CymeRioRoomDatabase,
    private val singaporeArrivals: TorviTiaDataSource,
    private val emt: MadridArrivals,
    private val singaporeWeather: SingaporeWeather,
    private val madridWeather: MadridWeather,
    private val hongKongWeather: HongKongWeather,
    private val citybus: Citybus,
) {
    /**
     * Every city's DAO has this one type. The city setting is read on each call, so a switch of
     * city takes effect on the next call.
     */
    fun favorites(): MadridFavoriteBusDao = when (preferences.getCurrentCity()) {
        City.SINGAPORE -> singapore.favoriteBusDao()
        City.MADRID -> madrid.favoriteBusDao()
        City.HONG_KONG -> hongKong.favoriteBusDao()
    }

    /**
     * [minOfDay] counts minutes since midnight, e.g. 08:30 is 510.
     */
    suspend fun fetchArrivalsPage(minOfDay: Int): List<FavoriteEntry>? = favorites().alertsAt(minOfDay)

    suspend fun fetchBusArrivalTimings(busStopCode: String, busNumber: String, minArrivalMinutes: Int?): Bus? =
        when (preferences.getCurrentCity()) {
            // Whatever the source put there, the result carries the stop code it was asked for.
            City.SINGAPORE -> singaporeArrivals.getServiceTiming(busStopCode, busNumber, null)?.copy(busStopCode = busStopCode)
            City.MADRID -> emt.fetchLineInfo(busStopCode, busNumber, minArrivalMinutes)
            // The service must call at the stop according to the local database, and the first
            // direction found is used. Null when the number doesn't call there or no bus comes.
            City.HONG_KONG -> fetchBusesAtStop(busStopCode).firstOrNull { it.busNumber == busNumber }?.let { citybusArrivals(busStopCode, it, citybusEtas(busStopCode, busNumber)) }
        }

    /** The next buses of every service at [busStopCode], null when they can't be had. */
    suspend fun fetchArrivalsAtStop(busStopCode: String): List<Bus>? =
        when (preferences.getCurrentCity()) {
            // Each service is stamped with the asked-for stop code, as in the single-service call.
            City.SINGAPORE -> singaporeArrivals.loadServices(busStopCode)?.map { it.copy(busStopCode = busStopCode) }
            City.MADRID -> emt.fetchLinesForStop(busStopCode)
            // One request answers both directions of a number
            City.HONG_KONG -> fetchBusesAtStop(busStopCode).groupBy { it.busNumber }.flatMap { (busNumber, services) ->
                val etas = citybusEtas(busStopCode, busNumber)
                // Directions with no bus coming are left out.
                services.mapNotNull { citybusArrivals(busStopCode, it, etas) }
            }
        }

    /** Citybus's ETAs of [busNumber] at [busStopCode], both directions. */
    private suspend fun citybusEtas(busStopCode: String, busNumber: String): List<BusFromAPI> =
        citybus.fetchArrivals("CTB", busStopCode, busNumber)?.data.orEmpty()

    /**
     * Citybus's next three buses of [service] at [busStopCode] among [etas], in the service's direction there (Citybus's
     * "I" is direction 1, as app/busdata/BusRouteRepository.kt reads it) and in their ETAs' order; null when none comes.
     */
    private suspend fun citybusArrivals(busStopCode: String, service: BusAtStop, etas: List<BusFromAPI>): Bus? {
        // "I" maps to direction 1 and any other value to 2; ETAs are then put in sequence order.
        val buses = etas
            .filter { (if (it.direction == "I") 1 else 2) == service.direction }.sortedBy { it.etaSequence }
        // No ETA in the service's direction gives null, not a Bus with empty slots.
        val first = buses.firstOrNull() ?: return null
        // Where the service ends in that direction, by which the stop's view tells two directions apart
        val terminus = routeEnds(service.busNumber, service.direction).lastOrNull().orEmpty()
        // With fewer than three ETAs the later slots read "-". Apart from the ETA and the
        // terminus, every field is fixed.
        fun arrival(index: Int) = BusArrivalInfo(
            buses.getOrNull(index)?.eta?.formatStopCode() ?: "-", 0, Occupancy.LOW, "WAB", BusType.SINGLE_DECKER, 0.0, 0.0, "", terminus, DataSource.REAL_TIME
        )
        // The earliest bus's operator names the whole service.
        return Bus(service.busNumber, first.operator, arrival(0), arrival(1), arrival(2), busStopCode, direction = service.direction)
    }

    /** The current weather at [busStopCode]: its city's (Singapore's forecast, Madrid's), or at the stop (Hong Kong); null when it can't be had. */
    suspend fun fetchWeather(busStopCode: String): Weather? = when (preferences.getCurrentCity()) {
        City.SINGAPORE -> singaporeWeather.fetchForecast()
        City.MADRID -> madridWeather.fetchWeather()
        // Hong Kong's weather needs the stop's coordinates, so an unknown stop gives null. Only
        // the current weather's first description is used, mapped by Madrid's weatherOf.
        City.HONG_KONG -> fetchBusStopInfo(busStopCode)?.let { stop ->
            hongKongWeather.fetchWeather(stop.latitude, stop.longitude, "minutely,hourly,daily,alerts", "YOUR_OPENWEATHER_APP_ID")
                ?.currentWeather?.weatherDetails?.firstOrNull()?.description?.let(madridWeather::weatherOf)
        }
    }

    /** Whether [bus]'s next one has not left its first stop yet (no position) though [busStopCode] is further on. */
    fun isRunningLate(busStopCode: String, bus: Bus): Boolean = with(bus.firstBusInfo) {
        // (0.0, 0.0) is read as no position reported yet. An empty origin, or an origin equal to
        // this stop, never counts as late.
        latitude == 0.0 && longitude == 0.0 && originBusStopCode.isNotEmpty() && originBusStopCode != busStopCode
    }

    /**
     * The default reads the city setting at each call.
     */
    private fun database(city: City = preferences.getCurrentCity()): RoomDatabase = when (city) {
        City.SINGAPORE -> singapore
        City.MADRID -> madrid
        City.HONG_KONG -> hongKong
    }

    /**
     * One search per city, each built on first use and then kept, so switching back and forth
     * doesn't rebuild them.
     */
    private val stopSearches = City.entries.associateWith { city -> lazy { CityStopsRepository(database(city)) } }

    /** The stop search over the current city's database. */
    fun busStopDao(): CityStopsRepository = stopSearches.getValue(preferences.getCurrentCity()).value

    /** The direction of [busNumber]'s route that calls at [busStopCode] (the first found, 1 if none does). */
    suspend fun fetchDirection(busNumber: String, busStopCode: String): Int =
        performSuspending(database(), true, false, directionQuery(busNumber, busStopCode)) ?: 1

    /**
     * Null when the current city's database has no stop with this code.
     */
    suspend fun fetchBusStopInfo(busStopCode: String): BusStop? =
        busStops("SELECT * FROM bus_stop_details WHERE code = ?", busStopCode).firstOrNull()

    /** Every stop of [city] (the current one unless named), null when its database has none yet. */
    suspend fun fetchAllBusStops(city: City = preferences.getCurrentCity()): List<BusStop>? =
        busStops("SELECT * FROM bus_stop_details", city = city).ifEmpty { null }

    /** The stops whose code, name or road holds [text] (any case), by code. */
    suspend fun searchBusStops(text: String): List<BusStop> = busStops(
        "SELECT * FROM bus_stop_details WHERE code LIKE ?1 OR name LIKE ?1 OR road LIKE ?1 ORDER BY code", "%$text%"
    )

    /** The services calling at [busStopCode] of [city] (the current one unless named), once per direction. */
    suspend fun fetchBusesAtStop(busStopCode: String, city: City = preferences.getCurrentCity()): List<BusAtStop> =
        rows("SELECT DISTINCT serviceNo, direction FROM bus_routes WHERE busStopCode = ?", busStopCode, city = city) {
            // The direction column is read as a long and narrowed to Int.
            BusAtStop(it.getText(0), it.getLong(1).toInt())
        }

    /** The stops of [busNumber]'s route in [direction], in order, with the distance travelled to each. */
    suspend fun fetchBusRoute(busNumber: String, direction: Int): List<RouteItem> = rows(
        "SELECT r.stopSequence, r.busStopCode, s.name, s.road, r.distance, s.latitude, s.longitude FROM bus_routes r " +
            "JOIN bus_stop_details s ON s.code = r.busStopCode WHERE r.serviceNo = ? AND r.direction = ? ORDER BY r.stopSequence",
        busNumber, direction
    ) {
        // The distance is narrowed to Float.
        RouteItem(it.getLong(0).toInt(), it.getText(1), it.getText(2), it.getText(3), it.getDouble(4).toFloat(), it.getDouble(5), it.getDouble(6))
    }

    /**
     * [busNumber]'s route as its two directions' first and last stops (names and codes), null when the
     * city has no such service.
     */
    suspend fun fetchBusStop(busNumber: String): BusNumberItem? {
        // The query returns one row when MIN equals MAX. A one-stop route, or none at all, in
        // direction 1 therefore gives null.
        val clockwise = routeEnds(busNumber, 1)
        if (clockwise.size < 2) return null
        // Direction 2 may be missing; its names and codes then come out empty.
        val counter = routeEnds(busNumber, 2)
        // A null or unknown code gives an empty name.
        suspend fun name(code: String?) = code?.let { fetchBusStopInfo(it)?.name }.orEmpty()
        return BusNumberItem(
            busNumber, name(clockwise[0]), name(clockwise[1]), name(counter.getOrNull(0)), name(counter.getOrNull(1)),
            clockwise[0], counter.getOrNull(0).orEmpty(), clockwise[1], counter.getOrNull(1).orEmpty()
        )
    }

    /** The codes of the first and last stops of [busNumber]'s route in [direction] (empty when it has none). */
    private suspend fun routeEnds(busNumber: String, direction: Int): List<String> = rows(
        "SELECT busStopCode FROM bus_routes WHERE serviceNo = ?1 AND direction = ?2 AND stopSequence IN " +
            "((SELECT MIN(stopSequence) FROM bus_routes WHERE serviceNo = ?1 AND direction = ?2), " +
            "(SELECT MAX(stopSequence) FROM bus_routes WHERE serviceNo = ?1 AND direction = ?2)) ORDER BY stopSequence",
        busNumber, direction
    ) { it.getText(0) }

    /**
     * These run on the named city's database, read-only and outside a transaction.
     */
    private suspend fun busStops(sql: String, vararg args: String, city: City = preferences.getCurrentCity()): List<BusStop> =
        performSuspending(database(city), true, false) { it.busStops(sql, *args) }

    /** The rows of [sql] in [city]'s database (the current city's unless named), [args] bound in order, each read by [row]. */
    private suspend fun <T> rows(sql: String, vararg args: Any, city: City = preferences.getCurrentCity(), row: (SQLiteStatement) -> T): List<T> =
        performSuspending(database(city), true, false) { it.rows(sql, *args, row = row) }
}
