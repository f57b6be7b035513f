package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.AlertBusService
import app.alerts.AlertRepository
import app.busdata2.BusAtStop
import app.busdata2.BusJourney
import app.busdata2.BusStep
import app.busdata2.RouteItem
import app.busstops.BusStopRepository
import app.maps2.LocationStatusSource
import app.model.BusStop
import app.prefs.PreferenceStore
import app.route.ui.RouteResultsState
import app.services.Analytics
import app.transit.BusLegSegment
import app.transit.RouteOption
import app.transit.TransitSegment
import app.transit.WaitSegment
import kotlin.math.ceil
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import places.DirectionsPlace

/**
 * The trip planner: the origin and destination kept in the settings and the bus options between them,
 * found by [RouteFinderLambda] in the city database: a bus from a stop near the origin to one near the
 * destination, or two buses with a change between them. Each option walks to the first stop, waits
 * for each bus and walks from the last stop.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RouteFinder(
    val analytics: Analytics,
    private val location: LocationStatusSource,
    busStops: BusStopRepository,
    preferences: PreferenceStore,
    alerts: AlertRepository,
) : ViewModel() {
    /** The last options found for each pair of places, with when they were found (ms since the epoch). */
    val cache = HashMap<Pair<DirectionsPlace, DirectionsPlace>, Pair<RouteFinderLambdaResult, Long>>()

    /**
     * The stop finder and route() share the same bus service.
     */
    val stopFinder = StopFinder(busStops, alerts.busService)

    private val busService = alerts.busService

    /** The two places and, once found, the options between them; the device's location stands in for "current location". */
    val uiState: StateFlow<RouteResultsState?> =
        combine(preferences.startingPlaceFlow, preferences.destinationPlaceFlow, ::Pair)
            .flatMapLatest { (from, to) ->
                val here = if (from.isCurrentLocation() || to.isCurrentLocation()) location.observe() else flowOf(null)
                // mapLatest drops a search still running when the location moves, and
                // flatMapLatest drops it when a place changes. onStart shows the places with null
                // options first.
                here.mapLatest { RouteResultsState(from, to, RouteFinderLambda(this)(from, to, it)) }
                    .onStart { emit(RouteResultsState(from, to, null)) }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * The ways that change buses once: each service (in a direction) at the stops near [from], the nearest
     * stop for each, with each other service reaching the stops near [to]; none of the [direct] services.
     */
    suspend fun matchBusSegments(from: DirectionsPlace, to: DirectionsPlace, direct: List<String>): List<BusJourney> {
        // near lists the nearest stop first, so keeping the first step per service and direction
        // keeps each one's nearest stop. Direct services are left out of changes.
        fun nearest(steps: List<BusStep>) = steps.filter { it.service !in direct }.distinctBy { it.service to it.direction }
        // These are the second bus's stops near the destination.
        val arrivals = nearest(stopFinder.near(to))
        // Every boarding is paired with every arrival on another service. Opposite directions of
        // the same service are also excluded. This gives n × m journeys.
        return nearest(stopFinder.near(from)).flatMap { boarding ->
            arrivals.filter { it.service != boarding.service }.map { BusJourney(listOf(boarding, it)) }
        }
    }

    /** The direct ways whose stop near the destination comes after the one near the origin: the fastest on each service. */
    suspend fun resolveSegments(segments: List<BusJourney>, accessed: HashMap<BusAtStop, List<RouteItem>>): List<RouteOption> =
        segments.mapNotNull { journey ->
            val boarding = journey.steps.first()
            // leg finds the alighting stop only after the boarding one on the boarding service's
            // route. Otherwise the journey is dropped.
            val alighting = journey.steps.last()
            // boarding.stop.stop is the BusStop inside the nearby entry. The leg ends at its first
            // call after boarding.
            leg(route(boarding, accessed), boarding.service, boarding.stop.stop, alighting.stop.stop)
                ?.let { option(boarding, listOf(it), alighting) }
        }.fastestBy { it.legs().single().busNumber }

    /**
     * The ways with one change: the first stop after boarding where the second bus calls before the stop near
     * the destination; the fastest for each pair of services.
     */
    suspend fun resolveBusSegments(stopCodes: List<BusJourney>, accessed: HashMap<BusAtStop, List<RouteItem>>): List<RouteOption> =
        stopCodes.mapNotNull { journey ->
            val boarding = journey.steps.first()
            val alighting = journey.steps.last()
            val first = route(boarding, accessed)
            val second = route(alighting, accessed)
            // A route that calls at the boarding stop twice uses its first call.
            val start = first.indexOfFirst { it.busStopCode == boarding.stop.stop.code }
            // A boarding stop missing from its own route gives no option.
            if (start < 0) return@mapNotNull null
            // Stops after boarding are tried in order. The first one from which the second bus
            // reaches the destination stop wins, even if a later change is faster.
            first.drop(start + 1).firstNotNullOfOrNull { change ->
                val stop = BusStop(change.busStopCode, change.name, change.road, "", "", change.latitude, change.longitude)
                // The !! holds: the change stop comes from first after start, so leg(first, …)
                // always finds it.
                leg(second, alighting.service, stop, alighting.stop.stop)?.let { last ->
                    option(boarding, listOf(leg(first, boarding.service, boarding.stop.stop, stop)!!, last), alighting)
                }
            }
        }.fastestBy { option -> option.legs().joinToString { it.busNumber } }

    /** The stops of [step]'s service in its direction, read once for each search ([accessed]). */
    private suspend fun route(step: BusStep, accessed: HashMap<BusAtStop, List<RouteItem>>): List<RouteItem> =
        accessed.getOrPut(BusAtStop(step.service, step.direction)) { busService.fetchBusRoute(step.service, step.direction) }

    /** The ride on [busNumber] from [from] to the first call at [to] after it, null when [route] has none. */
    private fun leg(route: List<RouteItem>, busNumber: String, from: BusStop, to: BusStop): BusLegSegment? {
        // indexOfFirst returns -1 when the stop is not on the route.
        val start = route.indexOfFirst { it.busStopCode == from.code }
        if (start < 0) return null
        // The search starts after start, so from == to gives null unless the route calls there
        // again.
        val end = (start + 1 until route.size).firstOrNull { route[it].busStopCode == to.code } ?: return null
        // For example, stop sequences 3 and 8 give 5 stops. Distances 10.9 and 12.4 km give 1500
        // m.
        val stops = route[end].stopSequence - route[start].stopSequence
        // the route's distances are kilometres from its first stop; each stop on the way takes 20 seconds
        return BusLegSegment(busNumber, from, to, stops, (route[end].distance - route[start].distance) * 1000, stops)
    }

    /**
     * A wait comes before each bus: walk, wait, bus, then wait, bus for a change, then walk.
     */
    private fun option(boarding: BusStep, legs: List<BusLegSegment>, alighting: BusStep) = RouteOption(
        listOf(walk(boarding.stop.distance)) + legs.flatMap { listOf(WaitSegment(WAIT_MINUTES), it) } + walk(alighting.stop.distance)
    )

    /**
     * Rounds up: 500 m / 80 gives 6.25, which becomes 7 minutes. 0 m gives 0.
     */
    private fun walk(meters: Float) = TransitSegment(ceil(meters / WALKING_METERS_PER_MINUTE).toInt())

    /**
     * The bus legs, in riding order.
     */
    private fun RouteOption.legs() = segments.filterIsInstance<BusLegSegment>()

    /**
     * Groups are never empty, so minBy doesn't throw. sortedBy is stable, so equal totals keep
     * their group order.
     */
    private fun List<RouteOption>.fastestBy(key: (RouteOption) -> String) =
        groupBy(key).values.map { options -> options.minBy { it.totalMinutes } }.sortedBy { it.totalMinutes }

    private companion object {
        /**
         * A fixed wait per bus, not taken from live arrivals.
         */
        const val WAIT_MINUTES = 5
        /**
         * 80 m a minute is 4.8 km/h.
         */
        const val WALKING_METERS_PER_MINUTE = 80f
    }
}

/** The stops within walking distance of a place with the services calling there, and the buses between two places. */
class StopFinder(private val busStops: BusStopRepository, private val busService: AlertBusService) {
    /** Each service (in each direction) at the stops within [WALKING_DISTANCE] metres of [place], nearest stop first. */
    suspend fun near(place: DirectionsPlace): List<BusStep> =
        busStops.loadNearbyBusStops(place.latitude, place.longitude, NEARBY_STOPS)
            .filter { it.distance <= WALKING_DISTANCE }
            .flatMap { nearby -> busService.fetchBusesAtStop(nearby.stop.code).map { BusStep(it.busNumber, it.direction, nearby) } }

    /** Each service that calls, in the same direction, at a stop near [from] and at one near [to]: every such pair of stops. */
    suspend fun matchSegments(from: DirectionsPlace, to: DirectionsPlace): List<BusJourney> {
        // Grouping by service and direction matches a boarding only with stops the same bus
        // reaches.
        val arrivals = near(to).groupBy { it.service to it.direction }
        // Every pair of stops is kept. Two stops near the origin and three near the destination on
        // one service give six journeys, reduced later by fastestBy.
        return near(from).flatMap { boarding ->
            arrivals[boarding.service to boarding.direction].orEmpty().map { BusJourney(listOf(boarding, it)) }
        }
    }

    private companion object {
        /**
         * At most 10 stops are asked for. Those beyond 500 m are then dropped, so fewer may
         * remain.
         */
        const val NEARBY_STOPS = 10
        const val WALKING_DISTANCE = 500f
    }
}
