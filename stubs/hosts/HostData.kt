// Data of the stand-in hosts (StandInServer): the stops, routes, timetables and weather written in
// stops.tsv, routes.tsv, timetable.tsv and weather.tsv beside this file, and the buses they make run at
// a given moment. A bus leaves its route's first stop every few minutes between the first and last
// times of its timetable (local time of the city) and covers the straight lines between its stops at
// SPEED; it arrives at a stop after the distance travelled to it.
package hosts

import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** km/h, stops included. */
internal const val SPEED = 18.0

internal class Stop(val city: String, val code: String, val name: String, val road: String, val latitude: Double, val longitude: Double)

/** One direction of a service: its stops in order, and the km travelled from the first to each. */
internal class Route(val city: String, val service: String, val direction: Int, val stops: List<Stop>) {
    val distances: List<Double> = stops.indices.map { i -> (1..i).sumOf { HostData.km(stops[it - 1], stops[it]) } }
}

internal class Timetable(val operator: String, val type: String, val first: LocalTime, val last: LocalTime, val everyMinutes: Long)

internal class Weather(val city: String, val fromHour: Int, val toHour: Int, val regions: Map<String, String>, val celsius: Double)

/** The [trip]th bus of the day of [route], leaving its first stop at [departure]. */
internal class Trip(val route: Route, val departure: ZonedDateTime, val trip: Int) {
    fun arrivalAt(stopIndex: Int): ZonedDateTime = departure.plusSeconds((route.distances[stopIndex] / SPEED * 3600).toLong())

    /** km covered at [now] (0 before it leaves). */
    fun travelled(now: Instant): Double = Duration.between(departure.toInstant(), now).seconds.coerceAtLeast(0) * SPEED / 3600

    /** Where the bus is at [now] (latitude, longitude), null before it leaves its first stop. */
    fun position(now: Instant): Pair<Double, Double>? {
        if (now.isBefore(departure.toInstant())) return null
        val km = travelled(now)
        val next = route.distances.indexOfFirst { it >= km }
        if (next <= 0) return route.stops[if (next == 0) 0 else route.stops.lastIndex].let { it.latitude to it.longitude }
        val (a, b) = route.stops[next - 1] to route.stops[next]
        val part = (km - route.distances[next - 1]) / (route.distances[next] - route.distances[next - 1])
        return a.latitude + (b.latitude - a.latitude) * part to a.longitude + (b.longitude - a.longitude) * part
    }
}

/** A bus that will call at [stopIndex] of its route at [at]. */
internal class Arrival(val trip: Trip, val stopIndex: Int, val at: ZonedDateTime)

internal object HostData {
    private fun rows(file: String): List<List<String>> =
        HostData::class.java.getResourceAsStream(file)!!.bufferedReader().readLines()
            .filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split('\t') }

    val stops = rows("stops.tsv").map { Stop(it[0], it[1], it[2], it[3], it[4].toDouble(), it[5].toDouble()) }

    val routes = rows("routes.tsv").map { (city, service, direction, codes) ->
        Route(city, service, direction.toInt(), codes.split(' ').map { code -> stops.single { it.city == city && it.code == code } })
    }

    private val timetables = rows("timetable.tsv").associate {
        (it[0] to it[1]) to Timetable(it[2], it[3], LocalTime.parse(it[4]), LocalTime.parse(it[5]), it[6].toLong())
    }

    private val weather = rows("weather.tsv").map {
        Weather(it[0], it[1].toInt(), it[2].toInt(), listOf("west", "central", "east", "north", "south").zip(it.subList(3, 8)).toMap(), it[8].toDouble())
    }

    val cities = stops.map { it.city }.distinct()

    fun zone(city: String): ZoneId = ZoneId.of(mapOf("singapore" to "Asia/Singapore", "madrid" to "Europe/Madrid", "hong_kong" to "Asia/Hong_Kong").getValue(city))

    fun timetable(route: Route): Timetable? = timetables[route.city to route.service]

    /** The city whose stops are nearest to (latitude, longitude). */
    fun nearestCity(latitude: Double, longitude: Double): String =
        stops.minBy { km(it.latitude, it.longitude, latitude, longitude) }.city

    /** The weather of [city] at [time] (its local time). */
    fun weatherAt(city: String, time: ZonedDateTime): Weather =
        weather.first { it.city == city && time.hour >= it.fromHour && time.hour < it.toHour }

    fun weatherOf(city: String): List<Weather> = weather.filter { it.city == city }

    /** The buses calling at [code] of [city] within the next [minutes] after [now], soonest first. */
    fun arrivals(city: String, code: String, now: Instant, minutes: Long = 60): List<Arrival> {
        val zone = zone(city)
        val until = now.plusSeconds(minutes * 60)
        return routes.filter { it.city == city }.flatMap { route ->
            val timetable = timetable(route) ?: return@flatMap emptyList()
            val today = now.atZone(zone).toLocalDate()
            route.stops.indices.filter { route.stops[it].code == code }.flatMap { index ->
                listOf(today.minusDays(1), today).flatMap { day ->
                    val first = day.atTime(timetable.first).atZone(zone)
                    var last = day.atTime(timetable.last).atZone(zone)
                    if (timetable.last < timetable.first) last = last.plusDays(1)
                    generateSequence(0) { it + 1 }.map { Trip(route, first.plusMinutes(it * timetable.everyMinutes), it) }
                        .takeWhile { !it.departure.isAfter(last) }
                        .map { Arrival(it, index, it.arrivalAt(index)) }
                        .filter { !it.at.toInstant().isBefore(now) && it.at.toInstant().isBefore(until) }
                        .toList()
                }
            }
        }.sortedBy { it.at }
    }

    fun km(a: Stop, b: Stop) = km(a.latitude, a.longitude, b.latitude, b.longitude)

    /** The great-circle distance in km. */
    fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val (p1, p2) = Math.toRadians(lat1) to Math.toRadians(lat2)
        val h = sin((p2 - p1) / 2).pow(2) + cos(p1) * cos(p2) * sin(Math.toRadians(lng2 - lng1) / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(h))
    }
}
