// Stand-in for the hosts the app calls, which can't be reached here: LTA DataMall (bus arrivals, taxi
// availability) and the app's Cloud Run proxy of its arrivals, data.gov.sg (24-hour forecast), EMT
// Madrid (login, arrivals), Citybus (ETA),
// OpenWeather (onecall) and the city database files and MRT maps under https://updates.example/. One HTTP server on
// this machine (the JDK's com.sun.net.httpserver) answers their paths in the shapes the app parses,
// computed from the request, the current time and the data of HostData. The app's requests reach it when
// the system property "busbuddy.server" names it (app.maps.NetworkModule).
package hosts

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import kotlin.math.cos
import kotlin.math.sin

class StandInServer private constructor(private val server: HttpServer) : Closeable {
    /** Where it answers, e.g. http://localhost:43121. */
    val address = "http://localhost:${server.address.port}"

    /**
     * Tokens stay in this in-memory set until the server stops and are never removed, so an EMT
     * token here does not lapse, even though login reports a tokenSecExpiration of 86400 seconds.
     */
    private val tokens = mutableSetOf<String>()

    private class Answer(val status: Int, val body: String, val type: String = "application/json", val bytes: ByteArray = body.toByteArray())

    private fun handle(exchange: HttpExchange) = exchange.use {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val now = Instant.now()
        val parts = path.trim('/').split('/')
        val answer = when {
            path == "/ltaodataservice/v3/BusArrival" -> ltaArrivals(query["BusStopCode"].orEmpty(), query["ServiceNo"], now)
            path == "/arrivals" -> cloudRunArrivals(query["BusStopCode"].orEmpty(), query["ServiceNo"], now)
            path == "/ltaodataservice/Taxi-Availability" -> taxis(query, now)
            path == "/v1/environment/24-hour-weather-forecast" -> forecast(now)
            path == "/data/2.5/onecall" -> weather(query["lat"]?.toDoubleOrNull(), query["lon"]?.toDoubleOrNull(), now)
            path == "/v2/mobilitylabs/user/login/" -> login(exchange)
            path.startsWith("/v2/transport/busemtmad/stops/") && parts.getOrNull(5) == "arrives" ->
                emtArrivals(exchange, parts[4], parts.getOrNull(6), now)
            path.startsWith("/v1/transport/citybus-nwfb/eta/") && parts.size == 7 -> citybusEta(parts[4], parts[5], parts[6], now)
            parts.size == 2 && parts[0] in listOf("full_db", "patch_db") -> databaseFile(parts[1])
            path in listOf("/mrt_light.jpg", "/mrt_dark.jpg") -> Answer(200, "", "image/jpeg", HostData::class.java.getResourceAsStream("maps" + path)!!.readBytes())
            else -> null
        } ?: Answer(404, """{"error":"nothing answers $path here"}""")
        val bytes = answer.bytes
        exchange.responseHeaders.add("Content-Type", answer.type + "; charset=utf-8")
        exchange.sendResponseHeaders(answer.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The next buses of each Singapore service at [stopCode] (of [serviceNo] only when given), soonest first. */
    private fun singaporeBuses(stopCode: String, serviceNo: String?, now: Instant) =
        HostData.arrivals("singapore", stopCode, now).filter { serviceNo == null || it.trip.route.service == serviceNo }
            .groupBy { it.trip.route.service }

    /** One bus of LTA's answers, under [keys]' names (ETA, visit, load, feature, type, lat, long, origin, destination, monitored); blank without a bus. */
    private fun JsonObjectBuilder.bus(bus: Arrival?, now: Instant, keys: List<String>) {
        val timetable = bus?.let { HostData.timetable(it.trip.route) }
        val position = bus?.trip?.position(now)
        val values = listOf(
            bus?.at?.let(::iso).orEmpty(), if (bus == null) "" else "1",
            if (bus == null) "" else listOf("SEA", "SDA", "LSD")[bus.trip.trip % 3], if (bus == null) "" else "WAB", timetable?.type.orEmpty(),
            if (bus == null) "" else (position?.first ?: 0.0).toString(), if (bus == null) "" else (position?.second ?: 0.0).toString(),
            bus?.trip?.route?.stops?.first()?.code.orEmpty(), bus?.trip?.route?.stops?.last()?.code.orEmpty(),
        )
        keys.zip(values).forEach { (key, value) -> if (key == "VisitNo") put(key, value.toIntOrNull() ?: 0) else put(key, value) }
        put(keys.last(), if (position != null) 1 else 0)
    }

    /** LTA DataMall's BusArrival: each service at the stop with its next three buses (blank when fewer). */
    private fun ltaArrivals(stopCode: String, serviceNo: String?, now: Instant) = json {
        put("odata.metadata", "https://datamall2.mytransport.sg/ltaodataservice/v3/BusArrival")
        put("BusStopCode", stopCode)
        putJsonArray("Services") {
            singaporeBuses(stopCode, serviceNo, now).forEach { (service, buses) ->
                add(buildJsonObject {
                    put("ServiceNo", service)
                    put("Operator", HostData.timetable(buses.first().trip.route)!!.operator)
                    listOf("NextBus", "NextBus2", "NextBus3").forEachIndexed { i, key -> putJsonObject(key) { bus(buses.getOrNull(i), now, LTA) } }
                })
            }
        }
    }

    /** The app's Cloud Run proxy: the next three buses of each service at the stop, by service number. */
    private fun cloudRunArrivals(stopCode: String, serviceNo: String?, now: Instant) = json {
        singaporeBuses(stopCode, serviceNo, now).forEach { (service, buses) ->
            putJsonArray(service) { buses.take(3).forEach { add(buildJsonObject { bus(it, now, CLOUD_RUN) }) } }
        }
    }

    /**
     * LTA DataMall's Taxi-Availability: taxis as points within 1 km of the location the request names
     * (lat and lng), else of each Singapore stop; they move as the minutes pass.
     */
    private fun taxis(query: Map<String, String>, now: Instant): Answer {
        val lat = (query["lat"] ?: query["Latitude"])?.toDoubleOrNull()
        val lng = (query["lng"] ?: query["Longitude"])?.toDoubleOrNull()
        // These taxi points are generated, not live availability. There are 12 points around the
        // requested location, or 3 per Singapore stop when the location is missing. Each point is
        // placed 0.1 to 1.0 km from its centre, at an angle and distance that change each minute.
        val centres = if (lat != null && lng != null) List(12) { lat to lng }
            else HostData.stops.filter { it.city == "singapore" }.flatMap { stop -> List(3) { stop.latitude to stop.longitude } }
        val minute = now.epochSecond / 60
        return json {
            put("odata.metadata", "https://datamall2.mytransport.sg/ltaodataservice/Taxi-Availability")
            putJsonArray("value") {
                centres.forEachIndexed { i, (la, ln) ->
                    val angle = Math.toRadians(i * 137.5 + minute * 7)
                    val km = 0.1 + (i * 97 + minute * 13) % 900 / 1000.0
                    add(buildJsonObject {
                        put("Longitude", ln + km * sin(angle) / (111.32 * cos(Math.toRadians(la))))
                        put("Latitude", la + km * cos(angle) / 110.57)
                    })
                }
            }
        }
    }

    /** data.gov.sg's 24-hour forecast: the weather table's four periods from the current one, by region. */
    private fun forecast(now: Instant): Answer {
        val local = now.atZone(HostData.zone("singapore"))
        val rows = HostData.weatherOf("singapore")
        val current = rows.indexOf(HostData.weatherAt("singapore", local))
        val day = local.truncatedTo(ChronoUnit.DAYS)
        return json {
            putJsonArray("items") {
                add(buildJsonObject {
                    put("update_timestamp", iso(local))
                    put("timestamp", iso(local))
                    putJsonArray("periods") {
                        for (i in current until current + rows.size) {
                            val row = rows[i % rows.size]
                            val start = day.plusDays((i / rows.size).toLong()).plusHours(row.fromHour.toLong())
                            add(buildJsonObject {
                                putJsonObject("time") {
                                    put("start", iso(start))
                                    put("end", iso(start.plusHours((row.toHour - row.fromHour).toLong())))
                                }
                                putJsonObject("regions") { row.regions.forEach { (region, text) -> put(region, text) } }
                            })
                        }
                    }
                })
            }
        }
    }

    /** OpenWeather's onecall: the current weather of the weather table's city nearest to lat, lon. */
    private fun weather(lat: Double?, lon: Double?, now: Instant): Answer? {
        if (lat == null || lon == null) return Answer(400, """{"cod":"400","message":"Nothing to geocode"}""")
        // OpenWeather computes the weather for the given coordinates, but here it comes from the
        // weather-table row for the local hour of the nearest city. The description is always that
        // row's central-region text. For example, coordinates anywhere near the Madrid stops get
        // Madrid's current row.
        val city = HostData.nearestCity(lat, lon)
        val local = now.atZone(HostData.zone(city))
        val row = HostData.weatherAt(city, local)
        return json {
            put("lat", lat)
            put("lon", lon)
            put("timezone", HostData.zone(city).id)
            put("timezone_offset", local.offset.totalSeconds)
            putJsonObject("current") {
                put("dt", now.epochSecond)
                put("temp", row.celsius + 273.15)
                putJsonArray("weather") { add(buildJsonObject { put("description", row.regions.getValue("central")) }) }
            }
        }
    }

    /** EMT's login: a new access token for a client that gives its id and pass key. */
    private fun login(exchange: HttpExchange): Answer {
        val headers = exchange.requestHeaders
        if (headers.getFirst("X-ClientId").isNullOrBlank() || headers.getFirst("passKey").isNullOrBlank())
            return Answer(401, """{"code":"89","description":"Error, credentials not given","data":[]}""")
        val token = UUID.randomUUID().toString()
        synchronized(tokens) { tokens += token }
        return json {
            put("code", "01")
            put("description", "Token $token extend into control-cache")
            putJsonArray("data") { add(buildJsonObject { put("accessToken", token); put("tokenSecExpiration", 86400) }) }
        }
    }

    /** EMT's arrivals at a stop (of one line when [line] is given): the next two buses of each line and direction. */
    private fun emtArrivals(exchange: HttpExchange, stopId: String, line: String?, now: Instant): Answer {
        val token = exchange.requestHeaders.getFirst("accessToken")
        if (token == null || synchronized(tokens) { token !in tokens })
            return Answer(401, """{"code":"80","description":"Error, token not found","data":[]}""")
        val body = runCatching { Json.parseToJsonElement(exchange.requestBody.reader().readText()).jsonObject }.getOrNull()
        val stop = HostData.stops.firstOrNull { it.city == "madrid" && it.code == stopId }
            ?: return json { put("code", "90"); put("description", "Error, stop not found"); putJsonArray("data") {} }
        val buses = HostData.arrivals("madrid", stopId, now).filter { line == null || it.trip.route.service == line }
            .groupBy { it.trip.route.service to it.trip.route.direction }.values.flatMap { it.take(2) }
        return json {
            put("code", "00")
            putJsonArray("data") {
                add(buildJsonObject {
                    putJsonArray("Arrive") {
                        buses.forEach { bus ->
                            val route = bus.trip.route
                            val position = bus.trip.position(now) ?: (route.stops.first().latitude to route.stops.first().longitude)
                            add(buildJsonObject {
                                put("line", route.service)
                                put("stop", stopId)
                                put("destination", route.stops.last().name.uppercase())
                                put("bus", 4000 + bus.trip.trip)
                                putJsonObject("geometry") {
                                    put("type", "Point")
                                    putJsonArray("coordinates") { add(position.second); add(position.first) }
                                }
                                put("estimateArrive", java.time.Duration.between(now, bus.at.toInstant()).seconds)
                                put("DistanceBus", ((route.distances[bus.stopIndex] - bus.trip.travelled(now)) * 1000).toInt())
                            })
                        }
                    }
                    putJsonArray("StopInfo") {
                        if (body?.get("Text_StopRequired_YN")?.jsonPrimitive?.content != "N")
                            add(buildJsonObject { put("stopId", stop.code); put("stopName", stop.name); put("Direction", stop.road) })
                    }
                })
            }
        }
    }

    /** Citybus's ETA of [route] at [stopId]: its next three buses in each direction. */
    private fun citybusEta(company: String, stopId: String, route: String, now: Instant): Answer = json {
        put("type", "ETA")
        put("version", "1.0")
        put("generated_timestamp", iso(now.atZone(HostData.zone("hong_kong"))))
        putJsonArray("data") {
            HostData.arrivals("hong_kong", stopId, now)
                .filter { it.trip.route.service == route && HostData.timetable(it.trip.route)!!.operator.equals(company, true) }
                .groupBy { it.trip.route.direction }.values.forEach { buses ->
                    buses.take(3).forEachIndexed { i, bus ->
                        add(buildJsonObject {
                            put("co", company.uppercase())
                            put("route", route)
                            put("dir", if (bus.trip.route.direction == 1) "I" else "O")
                            put("seq", bus.stopIndex + 1)
                            put("stop", stopId)
                            put("dest_en", bus.trip.route.stops.last().name)
                            put("eta", iso(bus.at))
                            put("rmk_en", "")
                            put("eta_seq", i + 1)
                            put("data_timestamp", iso(now.atZone(HostData.zone("hong_kong"))))
                        })
                    }
                }
        }
    }

    /**
     * A city database file, `{city}_{table}_v{version}.sql` (DatabaseUpdater): the rows of the city's
     * stops, routes, or stops' services (Hong Kong's bus_stop_bus_numbers_details), whatever the version.
     */
    private fun databaseFile(name: String): Answer? {
        val match = Regex("(.+)_(bus_stop_details|bus_routes|bus_stop_bus_numbers_details)_v\\d+\\.sql").matchEntire(name) ?: return null
        val (city, table) = match.destructured
        // The version number in the file name is ignored, so every version of a city's table gives
        // the same full set of INSERT OR REPLACE rows, built from HostData.
        if (city !in HostData.cities) return null
        return Answer(200, databaseRows(city, table).joinToString("") { "$it;\n" }, "application/sql")
    }

    override fun close() = server.stop(0)

    companion object {
        /** Starts answering on [port] of this machine (0: any free port). */
        @JvmStatic
        fun start(port: Int = 0): StandInServer {
            val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
            server.executor = Executors.newCachedThreadPool { Thread(it, "stand-in hosts").apply { isDaemon = true } }
            return StandInServer(server).also { standIn -> server.createContext("/") { standIn.handle(it) }; server.start() }
        }

        /** The INSERT statements of [table] of [city]'s database, from the stops and routes of HostData. */
        private fun databaseRows(city: String, table: String): List<String> {
            fun text(s: String) = "'" + s.replace("'", "''") + "'"
            val routes = HostData.routes.filter { it.city == city }
            return when (table) {
                "bus_stop_details" -> HostData.stops.filter { it.city == city }.map {
                    "INSERT OR REPLACE INTO bus_stop_details VALUES (${text(it.code)}, ${text(it.name)}, ${text(it.road)}, " +
                        "${text(it.name)}, ${text(it.road)}, ${it.latitude}, ${it.longitude})"
                }
                "bus_routes" -> routes.flatMap { route ->
                    route.stops.mapIndexed { i, stop ->
                        "INSERT OR REPLACE INTO bus_routes VALUES (${text(route.service)}, ${route.direction}, ${i + 1}, ${text(stop.code)}, " +
                            "${"%.1f".format(java.util.Locale.ROOT, route.distances[i])})"
                    }
                }
                else -> routes.flatMap { route -> route.stops.map { it.code to route.service } }.distinct().map { (code, service) ->
                    "INSERT OR REPLACE INTO bus_stop_bus_numbers_details VALUES (${text(code)}, ${text(service)})"
                }
            }
        }

        private val LTA = listOf("EstimatedArrival", "VisitNumber", "Load", "Feature", "Type", "Latitude", "Longitude", "OriginCode", "DestinationCode", "Monitored")
        private val CLOUD_RUN = listOf("ETA", "VisitNo", "Load", "Feature", "Type", "Lat", "Long", "OID", "TID", "Monitored")

        private fun iso(time: ZonedDateTime) = time.truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

        private fun json(build: JsonObjectBuilder.() -> Unit) = Answer(200, buildJsonObject(build).toString())
    }
}
