/*
 * Two coroutine bodies share one class: the constructor used fixes mode and fills only that mode's
 * fields, and invokeSuspend dispatches on mode. The other mode's fields stay null, so each
 * branch's !! relies on the matching constructor having been used.
 */
package app.favorites

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.bus.Bus
import app.busdata2.RouteItem
import app.favorites2.CoordinateResult
import app.favorites2.PlaceMarker
import app.model.HomeSection
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MarkerState
import kotlinx.coroutines.flow.update

// Mode 0 saves the chosen home section, stores every marker as a favorite entry at its
// list position and then clears the busy flag.
// Mode 1 scrolls the list to the item of the given bus, moves the camera onto it and
// opens the info window of its marker.
class RouteSyncLambda private constructor(
    private val mode: Int,
) {
    // Mode 0 fields
    private var viewModel: FavoritesViewModel? = null
    private var section: HomeSection? = null
    private var list: List<Any?>? = null

    // Mode 1 fields
    private var bus: Bus? = null
    private var session: LazyListState? = null
    private var controller: CameraPositionState? = null
    private var markers: SnapshotStateMap<String, MarkerState>? = null

    constructor(
        viewModel: FavoritesViewModel,
        section: HomeSection,
        list: List<Any?>,
    ) : this(mode = 0) {
        this.viewModel = viewModel
        this.section = section
        this.list = list
    }

    /**
     * bus may be null, and focusBus then returns at once without scrolling.
     */
    constructor(
        bus: Bus?,
        list: List<Any?>,
        session: LazyListState,
        controller: CameraPositionState,
        markers: SnapshotStateMap<String, MarkerState>,
    ) : this(mode = 1) {
        this.bus = bus
        this.list = list
        this.session = session
        this.controller = controller
        this.markers = markers
    }

    suspend fun invokeSuspend(): Any? {
        return if (mode == 0) saveFavorites() else focusBus()
    }

    private suspend fun saveFavorites(): Any? {
        val vm = viewModel!!
        vm.repository.setRouteHome(section!!)

        // The index becomes each entry's stored position, so list order is kept. An element that
        // is neither PlaceMarker nor CoordinateResult throws before any insert, although
        // setRouteHome has already run.
        val favList = list!!.mapIndexed { index, marker ->
            when (marker) {
                is PlaceMarker -> FavoriteEntry(
                    marker.minOfDay,
                    index,
                    marker.bus.busStopCode,
                    marker.bus.busNumber,
                    marker.customName,
                )
                is CoordinateResult -> FavoriteEntry(
                    marker.minOfDay,
                    index,
                    marker.stop.code,
                    "0SGB",
                    marker.customName,
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // Inserts run one at a time, so a failing insert leaves the earlier entries stored and
        // isRefreshing still set.
        for (favEntry in favList) {
            vm.stopsSource.busService.favorites().insert(favEntry)
        }

        // Runs only after every insert has returned.
        vm.isRefreshing.update { false }
        return Unit
    }

    private suspend fun focusBus(): Any? {
        val b = bus ?: return Unit

        // Matches on stop code alone and takes the first hit. Every element checked before the
        // match is cast to RouteItem, so any other type there throws ClassCastException.
        val found = list!!.indexOfFirst { elem ->
            (elem as RouteItem).busStopCode == b.busStopCode
        }
        // With no match, nothing is scrolled, animated or opened.
        if (found == -1) return Unit
        session!!.scrollToItem(found)

        val item = list!![found] as RouteItem
        // A NullPointerException from the 450 ms animation is swallowed, so the info window below
        // is still opened.
        try {
            controller!!.animate(
                CameraUpdateFactory.newLatLngZoom(LatLng(item.latitude, item.longitude), 15f),
                450,
            )
        } catch (e: NullPointerException) {
        }

        // For example, stop code 12345 at stopSequence 7 gives key "12345-7". A missing key shows
        // nothing.
        val routeId = "${b.busStopCode}-${item.stopSequence}"
        markers!![routeId]?.showInfoWindow()

        return Unit
    }
}
