package app.busroute.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.bus.Bus
import app.busdata2.RouteItem
import app.location.LatLng as LatLng2
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MarkerState
import kotlin.jvm.internal.Ref

// The source form of BusRouteMap, which BusRouteMap.kt holds compiled against an explicit Composer; that file
// and its list (LazyListBuilder.kt) stay out (README). The rows are BusStopItemContent's.
// The route's ad rows are not drawn here (ads are out of the build).
/**
 * The map of [busRoute] beside (wide) or above its list of stops; the map first looks at [latLng], then at the
 * stop [targetBusStopCode]. The stop where [selectedStop] is awaited shows its arrivals.
 */
@Composable
fun BusRouteMap(
    targetBusStopCode: String,
    busRoute: List<RouteItem>,
    selectedStop: Bus?,
    isWide: Boolean,
    isLoading: Boolean,
    adsEnabled: Boolean,
    showHint: Boolean,
    latLng: LatLng2?,
    onBusStopMarkerClick: (String) -> Unit,
    onBusStopClick: (RouteItem) -> Unit,
    requestLocationService: suspend () -> Unit,
) {
    // This is remembered once, so later latLng changes don't move the camera. With no latLng the
    // camera starts at 0,0 and zoom 15 until MapFocusCoroutine moves it.
    val cameraPositionState = remember {
        CameraPositionState(CameraPosition(LatLng(latLng?.latitude ?: 0.0, latLng?.longitude ?: 0.0), 15f, 0f, 0f))
    }
    // Rebuilt only when busRoute changes. The code-sequence key gives a stop that appears twice
    // two markers.
    val markerStateMap = remember(busRoute) {
        busRoute.associate { "${it.busStopCode}-${it.stopSequence}" to MarkerState(LatLng(it.latitude, it.longitude)) }
    }
    // Keyed on emptiness, so this runs at first and again when the route first loads, not on every
    // later route change.
    LaunchedEffect(busRoute.isEmpty()) {
        MapFocusCoroutine(busRoute, Ref.IntRef(), cameraPositionState, targetBusStopCode).invoke(this)
    }
    // A marker click passes on only the stop code.
    val onMarkerClick = { item: RouteItem -> onBusStopMarkerClick(item.busStopCode) }
    // Each row is the first commit's BusStopItemContent: the stop, with the arrivals where the selected bus is awaited
    @Suppress("UNCHECKED_CAST")
    val rows = BusStopItemContent(busRoute, selectedStop, onBusStopClick as (Any) -> Unit, onMarkerClick as (Any) -> Unit, 0)
    val stops: @Composable (Modifier) -> Unit = { modifier ->
        LazyColumn(modifier) {
            // Rows are keyed by stopSequence, which must be unique within the route or LazyColumn
            // throws.
            items(busRoute.size, key = { busRoute[it].stopSequence }) { index -> rows(this, index, currentComposer, 0) }
        }
    }
    // Wide screens split the width evenly. Narrow ones give the map 55% of the height and the list
    // 45%.
    if (isWide) {
        Row {
            busRouteMap(cameraPositionState, busRoute, selectedStop, onMarkerClick, onBusStopClick, markerStateMap, requestLocationService, Modifier.weight(1f))
            stops(Modifier.weight(1f))
        }
    } else {
        Column(Modifier.fillMaxSize()) {
            busRouteMap(cameraPositionState, busRoute, selectedStop, onMarkerClick, onBusStopClick, markerStateMap, requestLocationService, Modifier.weight(0.55f).fillMaxWidth())
            stops(Modifier.weight(0.45f).fillMaxWidth())
        }
    }
}
