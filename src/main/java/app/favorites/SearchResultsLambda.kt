/*
 * Builds the favorites screen event from saved entries. Each entry is resolved through the bus
 * service into a CoordinateResult or a PlaceMarker, and the list is ordered by the ordinal of the
 * chosen sort type. The outcome becomes one FavoritesEvent. A missing location permission with
 * BY_DISTANCE ends early with ErrorResult, and a null location at ordinal 2 ends early with
 * EmptyResult. Entries whose lookups return null are dropped without notice, so the list can be
 * shorter than the input.
 */
package app.favorites

import app.compat.ListWrapper
import app.favorites2.CoordinateResult
import app.favorites2.EmptyResult
import app.favorites2.ErrorResult
import app.favorites2.LocationListResult
import app.favorites2.NoResults
import app.favorites2.PlaceMarker
import app.favorites2.RouteStop
import app.favorites2.ShowFavorites
import app.geo.distanceBetween
import app.location.LatLng as LatLng2
import app.favorites2.FavoritesEvent
import app.model.SortFavoriteType

import app.alerts.AlertRepository
import app.location.LocationCheckResult

class SearchResultsLambda(private val routeState: AlertRepository) {
    /**
     * Each entry costs one or more suspending service calls, made one after another in input
     * order. An empty favorites list falls through to NoResults.
     */
    suspend operator fun invoke(
        favorites: List<FavoriteEntry>,
        shouldSort: Boolean,
        homeSection: SortFavoriteType,
        userLocation: LatLng2?,
        permissionResult: LocationCheckResult,
        refreshTime: Long,
        itemAtPosition: RouteStop?
    ): FavoritesEvent {

        // early return
        if(homeSection==SortFavoriteType.BY_DISTANCE && permissionResult != LocationCheckResult.SUCCESS)
            // The failing permission result is passed back unchanged inside ErrorResult, before
            // any service call is made.
            return ErrorResult(permissionResult)

        // convert favorites to bus stops
        val favoriteBusStops: MutableList<RouteStop> = mutableListOf()
        for (placeMarker in favorites) {
            // entries of this agency are looked up directly as stops
            if(placeMarker.busNumber=="0SGB"){
                val stop = routeState.busService.fetchBusStopInfo(placeMarker.busStopCode)
                // A stop code that does not resolve drops the entry.
                if (stop != null) {
                    val coordinate = CoordinateResult(
                        stop,
                        placeMarker.customName,
                        placeMarker.minOfDay,
                        placeMarker.priority, -1F
                    )
                    favoriteBusStops.add(coordinate)
                }
            } else {
                // The arrival lookup decides whether the entry is kept. The names of the stop and
                // the destination are fetched separately and fall back to empty strings when
                // unknown.
                val routeStop = routeState.busService.fetchBusArrivalTimings(placeMarker.busStopCode, placeMarker.busNumber, null)
                if (routeStop != null) {
                    val stopName = routeState.busService.fetchBusStopInfo(placeMarker.busStopCode)?.name ?: ""
                    val active = routeState.busService.fetchBusStopInfo(routeStop.firstBusInfo.destinationBusStopCode)?.name ?: ""
                    // The copy replaces the stop code with the saved one and attaches the resolved
                    // names.
                    val bus = routeStop.copy(busStopCode = placeMarker.busStopCode, busStopName = stopName, destinationBusStopName = active)
                    // fetchDirection is keyed by the bus number and stop code of the copied
                    // arrival.
                    val count = routeState.busService.fetchDirection(bus.busNumber, bus.busStopCode)
                    val marker = PlaceMarker(
                        bus,
                        placeMarker.customName,
                        placeMarker.minOfDay,
                        placeMarker.priority, -1F,
                        count
                    )
                    favoriteBusStops.add(marker)
                }
            }
        }

        // sort by the order belonging to the selected section
        val sortedList = when (homeSection.ordinal) {
            // Ordinals 0, 1 and 3 sort by priority, name and stop code. sortedBy is stable, so
            // ties keep their input order.
            0 -> favoriteBusStops.sortedBy { it.priority }
            1 -> favoriteBusStops.sortedBy { it.name }
            2 -> {
                // Without a location no distance can be computed, so the call yields EmptyResult
                // even when favorites resolved.
                if (userLocation == null)
                    return EmptyResult

                // fill in the distance to the user, dropping markers whose stop is gone
                val withDistance: MutableList<RouteStop> = mutableListOf()
                for (routeStop in favoriteBusStops) {
                    val updated: RouteStop? = when (routeStop) {
                        is PlaceMarker -> {
                            // A PlaceMarker's stop is fetched again for its coordinates, and it is
                            // removed if the stop no longer resolves. A CoordinateResult already
                            // holds its stop.
                            val stop = routeState.busService.fetchBusStopInfo(routeStop.bus.busStopCode)
                            if (stop == null) null
                            else routeStop.copy(
                                distance = distanceBetween(
                                    userLocation.latitude, userLocation.longitude,
                                    stop.latitude, stop.longitude
                                )
                            )
                        }
                        is CoordinateResult -> routeStop.copy(
                            distance = distanceBetween(
                                userLocation.latitude, userLocation.longitude,
                                routeStop.stop.latitude, routeStop.stop.longitude
                            )
                        )
                    }
                    if (updated != null)
                        withDistance.add(updated)
                }
                // Ascending, so entries at 350 and 120 come out with the 120 entry first.
                withDistance.sortedBy { it.distance }
            }
            3 -> favoriteBusStops.sortedBy { it.busStopCode }
            else -> throw NoWhenBranchMatchedException()
        }

        // check for no results
        if (sortedList.isEmpty())
            // Emptiness is checked after sorting, so a list emptied by failed lookups or removed
            // stops also gives NoResults.
            return NoResults(itemAtPosition)

        // LocationListResult carries the sort type, while ShowFavorites carries itemAtPosition
        // instead.
        if(shouldSort){
            return LocationListResult(ListWrapper(element = sortedList), homeSection)
        } else {
            return ShowFavorites(ListWrapper(element = sortedList), itemAtPosition)
        }
    }
}
