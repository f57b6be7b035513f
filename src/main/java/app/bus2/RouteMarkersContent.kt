package app.bus2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import app.bus.Bus
import app.busdata2.RouteItem
import app.busroute.ui.buildStopDescription
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState

/**
 * A marker for each stop of [busRoute] (from [markerStateMap], by stop code) named after the stop; the
 * stop where [bus] is awaited tells its arrivals. A click on a marker selects its stop, on its info window opens it.
 */
@Composable
fun RouteMarkersContent(
    busRoute: List<RouteItem>,
    cameraPositionState: CameraPositionState,
    markerStateMap: Map<String, MarkerState>,
    onBusStopMarkerClick: (RouteItem) -> Unit,
    onBusStopClick: (RouteItem) -> Unit,
    bus: Bus?,
) {
    for (item in busRoute) {
        // The key pairs code with sequence, as BusRouteMap builds it, so a stop visited twice gets
        // two markers. An item without a state is skipped.
        val state = markerStateMap["${item.busStopCode}-${item.stopSequence}"] ?: continue
        // This starts empty and is rebuilt whenever the item or the bus changes.
        val snippet by produceState("", item, bus) { value = buildStopDescription(item.busStopCode, bus) }
        Marker(
            state = state,
            title = item.name,
            snippet = snippet,
            onClick = { onBusStopMarkerClick(item); false },
            onInfoWindowClick = { onBusStopClick(item) },
        )
    }
}
