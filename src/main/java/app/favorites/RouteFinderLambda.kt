/*
 * Turns an origin and destination into a route search result: missing ends give Incomplete, an
 * unknown device location gives Empty, and ends no farther apart than 450 give TooClose. Otherwise
 * a result cached under 45 seconds ago for the same pair is reused. Failing that, RouteFinder
 * searches segment and bus-segment candidates on the IO dispatcher and resolves both with one
 * shared map. Routes within 15 minutes of the fastest are kept, and the one with the fewest
 * segments is recommended. A successful result is logged and cached with its time.
 */
package app.favorites

import app.busdata2.BusAtStop
import app.busdata2.BusStep
import app.busdata2.RouteItem
import places.DirectionsPlace
import app.geo.distanceBetween as distance
import app.location.LatLng as LatLng2
import app.route.ui.RouteFinderResult
import kotlin.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RouteFinderLambda(
    private val routeFinder: RouteFinder
) {
    private val cache = routeFinder.cache
    suspend operator fun invoke(fromStopInput: DirectionsPlace?, toStopInput: DirectionsPlace?, bounds: LatLng2?): RouteFinderLambdaResult {
        var fromStop = fromStopInput
        var toStop = toStopInput
        if (fromStop == null || toStop == null) {
            return RouteFinderLambdaResult.Incomplete(
                from = fromStop,
                to = toStop
            )
        }

        // bounds stands for the device location, so a current-location end cannot be placed
        // without it.
        if (bounds == null && (fromStop.isCurrentLocation() || toStop.isCurrentLocation())) {
            /**
             * Current location is not known yet
             */
            return RouteFinderLambdaResult.Empty
        }

        // bounds!! cannot fail here or below, since the check above already returned when bounds
        // is null and either end is current location.
        if (fromStop.isCurrentLocation()) {
            fromStop = fromStop.withLocation(
                bounds!!.latitude, bounds.longitude
            )
        }
        if (toStop.isCurrentLocation()) {
            toStop = toStop.withLocation(
                bounds!!.latitude, bounds.longitude
            )
        }

        if (distance(
                fromStop.latitude, fromStop.longitude,
                toStop.latitude, toStop.longitude
            ) <= 450f
        ) {
            /**
             * They are close to each other
             */
            return RouteFinderLambdaResult.TooClose
        }

        /**
         * Reuse the last result for the same pair of stops if it is less than 45 seconds old
         */
        val key = fromStop to toStop
        (try { cache[key] } catch (e: NullPointerException) { null })?.let {
            // it.second is the epoch-millisecond time stored at caching; cached at 1,000,000 and
            // now 1,040,000 gives 40,000, under 45,000, so the cached result is returned.
            val now = Clock.System.now().toEpochMilliseconds()
            if (
                now - it.second.toLong() < 45_000
            ) {
                return it.first
            }
        }

        // Both resolve calls below receive this same map, so entries the first adds are visible to
        // the second.
        val accessed = hashMapOf<BusAtStop, List<RouteItem>>()
        val segments = withContext(Dispatchers.IO) {
            routeFinder.stopFinder.matchSegments(fromStop, toStop)
        }

        // Each segment must hold a BusStep, or first throws NoSuchElementException.
        val segmentCodes = segments.map { route ->
            (route.steps.first { it is BusStep } as BusStep).service
        }

        val stopCodes = withContext(Dispatchers.IO) {
            routeFinder.matchBusSegments(fromStop, toStop, segmentCodes)
        }

        // Only when both searches find nothing is the result Incomplete; either one alone is
        // enough to go on.
        if (stopCodes.isEmpty() && segments.isEmpty()) {
            /**
             * We can't find a bus to get from A to B
             */
            return RouteFinderLambdaResult.Incomplete(
                from = fromStop,
                to = toStop
            )
        }

        val segmentResults = withContext(Dispatchers.IO) {
            routeFinder.resolveSegments(segments, accessed)
        }
        val busSegmentResults = withContext(Dispatchers.IO) {
            routeFinder.resolveBusSegments(stopCodes, accessed)
        }
        val results = segmentResults + busSegmentResults

        // With totals 20, 30 and 40, bestTime is 20 and only routes under 35 minutes (20 and 30)
        // are kept.
        val bestTime = results.minOfOrNull { it.totalMinutes }
        val routes = results
            .filter {
                // Only return bus times that are not too late
                it.totalMinutes < (bestTime ?: 0) + 15
            }
            .sortedBy {
                it.segments.size
            }.toMutableList()

        // The fewest-segment route is taken out as the recommendation, so both alternatives below
        // come from the remaining routes.
        val routesFewestSteps = if (routes.isEmpty()) {
            null
        } else routes.run { removeAt(0) }

        val fewestRouteFewestSteps = routesFewestSteps

        if (fewestRouteFewestSteps != null) {
            // Either alternative is null when no remaining route matches its segment-count rule.
            val routesMostSteps = routes.firstOrNull { route ->
                route.segments.size > 4
            }

            val routesLeastSteps = routes.firstOrNull { route ->
                route.segments.size <= 4
            }

            val result = RouteFinderResult(
                fromStop,
                toStop,
                fewestRouteFewestSteps,
                routesLeastSteps,
                routesMostSteps
            )

            routeFinder.analytics.logEvent("action_find_route", mapOf(
                "origin_name" to fromStop.name,
                "origin_coordinates" to "${fromStop.latitude},${fromStop.longitude}",
                "destination_name" to toStop.name,
                "destination_coordinates" to "${toStop.latitude},${toStop.longitude}",
                "recommended_route" to fewestRouteFewestSteps.toString(),
            ))

            cache[key] = result to Clock.System.now().toEpochMilliseconds()
            return result
        }

        // Reached only when both resolve calls return nothing, since the fastest route always
        // passes the 15-minute filter.
        return RouteFinderLambdaResult.Incomplete(
            from = fromStop,
            to = toStop
        )
    }
}
