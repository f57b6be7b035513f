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
import app.maps2.LatLng2
import app.node.FavoriteEntry
import app.ui.HomeSection

class SearchResultsLambda(private val routeState: RouteState) {
    suspend operator fun invoke(
        favorites: List<FavoriteEntry>,
        shouldSort: Boolean,
        homeSection: HomeSection,
        userLocation: LatLng2?,
        permissionResult: LocationCheckResult,
        refreshTime: Long,
        itemAtPosition: RouteStop?
    ): FavoritesResult {

        // early return
        if(homeSection==HomeSection.LOCATION && permissionResult != LocationCheckResult.SUCCESS)
            return ErrorResult(permissionResult)

        // convert favorites to bus stops
        val favoriteBusStops: MutableList<RouteStop> = mutableListOf()
        for (placeMarker in favorites) {
            // entries of this agency are looked up directly as stops
            if(placeMarker.agency2=="0SGB"){
                val stop = routeState.busRepository.deleteBus(placeMarker.tag)
                if (stop != null) {
                    val coordinate = CoordinateResult(
                        stop,
                        placeMarker.latLng,
                        placeMarker.placeMarker,
                        placeMarker.place, -1F
                    )
                    favoriteBusStops.add(coordinate)
                }
            } else {
                val routeStop = routeState.busRepository.updateStopInfo(placeMarker.tag, placeMarker.agency2, null)
                if (routeStop != null) {
                    val stopName = routeState.busRepository.deleteBus(placeMarker.tag)?.name ?: ""
                    val active = routeState.busRepository.isActive(placeMarker.tag, routeStop)
                    val bus = routeStop.copy(stopTag = placeMarker.tag, stopName = stopName, active = active)
                    val count = routeState.busRepository.fetchCount(bus.id, bus.route.id)
                    val marker = PlaceMarker(
                        bus,
                        placeMarker.latLng,
                        placeMarker.placeMarker,
                        placeMarker.place, -1F,
                        count
                    )
                    favoriteBusStops.add(marker)
                }
            }
        }

        // sort by the order belonging to the selected section
        val sortedList = when (homeSection.ordinal) {
            0 -> favoriteBusStops.sortedBy { it.latLng }
            1 -> favoriteBusStops.sortedBy { it.placeMarker }
            2 -> {
                if (userLocation == null)
                    return EmptyResult

                // fill in the distance to the user, dropping markers whose stop is gone
                val withDistance: MutableList<RouteStop> = mutableListOf()
                for (routeStop in favoriteBusStops) {
                    val updated: RouteStop? = when (routeStop) {
                        is PlaceMarker -> {
                            val stop = routeState.busRepository.deleteBus(routeStop.bus.stopTag)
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
                withDistance.sortedBy { it.distance }
            }
            3 -> favoriteBusStops.sortedBy { it.place }
            else -> throw NoWhenBranchMatchedException()
        }

        // check for no results
        if (sortedList.isEmpty())
            return NoResults(itemAtPosition)

        if(shouldSort){
            return LocationListResult(ListWrapper(element = sortedList), homeSection)
        } else {
            return ShowFavorites(ListWrapper(element = sortedList), itemAtPosition)
        }
    }
}
