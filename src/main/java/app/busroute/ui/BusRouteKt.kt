/*
 * Shows a bus route as a list of stop rows and as a map, and turns a bus's two arrival times into
 * readable text. busStopScreen collects the route, bus and pro flag from the injected view models,
 * starts one route load, and hands everything to BusRouteMap with a callback that reloads under a
 * new stop name. Each routeItem row rebuilds its arrival text through buildRouteDescription
 * whenever its bus changes, and busRouteMap draws the stops through RouteMarkersContent on a
 * styled GoogleMap. Both description builders suspend, because they read localized strings to
 * build and compare the formatted times.
 */
package app.busroute.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.core.layout.WindowWidthSizeClass
import app.bus.Bus
import app.bus2.RouteMarkersContent
import app.busdata2.RouteItem
import app.favorites.PageSource
import app.favorites.RouteViewModel
import app.resources.*
import app.icons.BusStopIcon
import app.icons.InterchangeIcon
import app.icons.LocateIcon
import app.location.LatLng as LatLng2
import app.util.formatMinutes
import app.util.hasLocationPermission
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerState
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Draws one stop row with a code, an optional interchange icon, the name, the road, an optional
 * arrival line, a vertical route line with a stop marker, the distance and a locate icon. Taps on
 * the row go to onRouteItemClick, and the locate icon has its own handler, onLocateBusStopClick.
 */
@Composable
fun routeItem(
    item: RouteItem,
    bus: Bus?,
    onRouteItemClick: (RouteItem) -> Unit,
    onLocateBusStopClick: (RouteItem) -> Unit
) {
    val name = item.name

    // The text starts empty and is filled in by a coroutine. When bus changes, LaunchedEffect
    // cancels the old build and starts a new one, and the previous text stays on screen until the
    // new one is ready.
    var textState by remember { mutableStateOf("") }
    LaunchedEffect(bus) {
        textState = buildRouteDescription(bus)
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        // IntrinsicSize.Min makes the row as tall as its tallest child, so the route line's
        // fillMaxHeight spans the whole row instead of collapsing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .clickable { onRouteItemClick(item) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weights 0.64, 0.22 and 0.14 add up to 1 and are shared by the text column, the
            // distance and the locate icon. The route-line box has no weight, so it is measured
            // first and the rest of the width is split between the others.
            Column(modifier = Modifier.weight(0.64f).padding(6.dp)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Bus stop number
                    Text(
                        text = item.busStopCode,
                        color = Color.LightGray,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyLarge
                    )

                    // Icon for interchanges and stations
                    if (name.startsWith(" Int", ignoreCase = true) || name.endsWith(" Stn", ignoreCase = true)) {
                        Icon(
                            imageVector = InterchangeIcon,
                            contentDescription = stringResource(Res.string.interchange),
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                }

                // Bus stop name
                Text(
                    text = item.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall
                )

                // Road
                Text(
                    text = item.road,
                    color = Color.LightGray,
                    style = MaterialTheme.typography.bodyLarge
                )

                // The arrival line appears only when a bus is given. For a null bus,
                // buildRouteDescription would return an empty string anyway.
                if (bus != null) {
                    // The green shade depends on the system dark-theme setting, not on the
                    // MaterialTheme color scheme.
                    Text(
                        text = textState,
                        color = if (isSystemInDarkTheme()) Color.Green else Color(0xFF4CAF50),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            // Route line with the bus stop marker on top
            Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                // This 2dp bar fills the row height, and the outer Box's Center alignment places
                // the 12dp stop icon below over its middle.
                Box(
                    modifier = Modifier
                        .background(Color.LightGray)
                        .width(2.dp)
                        .fillMaxHeight()
                )
                Icon(
                    imageVector = BusStopIcon,
                    contentDescription = stringResource(Res.string.bus_stop),
                    modifier = Modifier.size(12.dp),
                    tint = Color.LightGray
                )
            }

            // Distance
            Text(
                text = "${item.distance} ${stringResource(Res.string.distance_unit)}",
                modifier = Modifier.weight(0.22f),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )

            // Locate button
            Icon(
                imageVector = LocateIcon,
                contentDescription = stringResource(Res.string.locate_bus_stop),
                modifier = Modifier
                    .size(32.dp)
                    .weight(0.14f)
                    .clickable { onLocateBusStopClick(item) },
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
        // The divider sits outside the clickable Row, so it is not part of the tap target.
        HorizontalDivider()
    }
}

/**
 * Shows the route on a Google map. The route, camera state, marker state map, both click callbacks
 * and the bus are passed to RouteMarkersContent unchanged, so marker state is owned by the caller.
 */
@Composable
fun busRouteMap(
    cameraPositionState: CameraPositionState,
    busRoute: List<RouteItem>,
    bus: Bus?,
    onBusStopMarkerClick: (RouteItem) -> Unit,
    onBusStopClick: (RouteItem) -> Unit,
    markerStateMap: Map<String, MarkerState>,
    requestLocationService: suspend () -> Unit,
    modifier: Modifier
) {
    // This scope belongs to the composition, so a location request launched from it is cancelled
    // if busRouteMap leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // Raw resource ids of the dark and light map styles
    val mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
        LocalContext.current,
        if (isSystemInDarkTheme()) 2131755010 else 2131755013
    )
    // The properties are rebuilt on every recomposition. A location permission granted later is
    // therefore picked up the next time this function recomposes.
    val mapProperties = MapProperties(
        isMyLocationEnabled = hasLocationPermission(LocalContext.current),
        mapStyleOptions = mapStyleOptions
    )
    // The zoom buttons are hidden, but gesture zoom is left at its default.
    val mapUiSettings = MapUiSettings(zoomControlsEnabled = false)

    // The my-location handler returns false after launching requestLocationService, so the map
    // still runs its default behaviour of moving the camera to the user's location.
    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        properties = mapProperties,
        uiSettings = mapUiSettings,
        onMyLocationButtonClick = {
            coroutineScope.launch { requestLocationService() }
            false
        }
    ) {
        RouteMarkersContent(
            busRoute,
            cameraPositionState,
            markerStateMap,
            onBusStopMarkerClick,
            onBusStopClick,
            bus
        )
    }
}

/**
 * Screen entry point for one stop. It collects the view-model flows with lifecycle awareness and
 * passes them on together with the current stop name and a rename-and-reload callback.
 */
@Composable
fun busStopScreen(
    busStopCode: String,
    busStopName: String,
    routeCount: Int,
    onBusStopClick: (RouteItem) -> Unit,
    requestLocationService: suspend () -> Unit,
    pageSource: PageSource = koinViewModel(),
    routeViewModel: RouteViewModel = koinViewModel()
) {
    // Only an EXPANDED width class passes true below; compact and medium widths both pass false.
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass

    val isProVersion by routeViewModel.isProVersion.collectAsStateWithLifecycle()
    val busRoute by pageSource.busRoute.collectAsStateWithLifecycle()
    val bus by pageSource.bus.collectAsStateWithLifecycle()

    // rememberSaveable keeps the chosen name across configuration changes. After recreation, the
    // load below therefore uses the last chosen name rather than busStopName.
    var stopName by rememberSaveable { mutableStateOf(busStopName) }

    // The Unit key runs this load once each time the screen enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        pageSource.loadRoute(busStopCode, routeCount, stopName)
    }

    BusRouteMap(
        stopName,
        busRoute,
        bus,
        windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED,
        isProVersion,
        routeViewModel.showBannerAd,
        routeViewModel.showNativeAd,
        LatLng2(
            routeViewModel.locationRepository.lastLocation.latitude,
            routeViewModel.locationRepository.lastLocation.longitude
        ),
        { newStopName: String ->
            stopName = newStopName
            // The saved name is updated before the reload, so the name and the loaded route stay
            // in step. busStopCode and routeCount stay fixed.
            pageSource.loadRoute(busStopCode, routeCount, newStopName)
        },
        onBusStopClick,
        requestLocationService
    )
}

/**
 * Builds a one-line arrival summary that starts with the bus number. A null bus gives
 * no_arrival_info, and any stopName that differs from bus.busStopCode gives an empty string.
 */
suspend fun buildStopDescription(stopName: String?, bus: Bus?): String {
    if (bus == null) {
        return getString(Res.string.no_arrival_info)
    }
    if (stopName != bus.busStopCode) {
        return ""
    }
    val sb = StringBuilder()
    // formatMinutes output is only used when it equals arrival_now or is all digits; any other
    // form of a time is left out. For example, with bus number 10, a first time of "3" and a
    // second time of arrival_now, the result is "10 <arrival_in> 3 <minutes>.
    // <next_bus_arriving>".
    val first = formatMinutes(bus.firstBusInfo.arrivalTime)
    val second = formatMinutes(bus.secondBusInfo.arrivalTime)
    sb.append(bus.busNumber)

    if (first == getString(Res.string.arrival_now)) {
        sb.append(" " + getString(Res.string.bus_arriving))
    } else if (first.all { it.isDigit() }) {
        val label = getString(Res.string.arrival_in)
        val unit = getString(Res.string.minutes)
        sb.append(" " + label + " " + first + " " + unit + ".")
    }

    if (second == getString(Res.string.arrival_now)) {
        sb.append(" " + getString(Res.string.next_bus_arriving))
    } else if (second.all { it.isDigit() }) {
        val prefix = getString(Res.string.next_bus)
        val label = getString(Res.string.arrival_in)
        val unit = getString(Res.string.minutes)
        sb.append(" " + prefix + " " + label + " " + second + " " + unit)
    }

    // The builder already holds the bus number, so this fallback applies only when that number's
    // text is blank and neither time matched.
    if (sb.isNotBlank()) {
        return sb.toString()
    }
    return getString(Res.string.no_arrival_info)
}

/**
 * Same arrival text as buildStopDescription but without the bus number or stop check. A null bus
 * gives an empty string, and there is no fallback text.
 */
suspend fun buildRouteDescription(bus: Bus?): String {
    if (bus == null) {
        return ""
    }
    val first = formatMinutes(bus.firstBusInfo.arrivalTime)
    val second = formatMinutes(bus.secondBusInfo.arrivalTime)
    val sb = StringBuilder()

    // For example, a first time of "5" and a second of "12" give "<first_bus> <arrival_in> 5
    // <minutes>. <next_bus> <arrival_in> 12 <minutes>". If the first time matches neither case,
    // the result starts with the space placed before the next-bus part.
    if (first == getString(Res.string.arrival_now)) {
        sb.append(getString(Res.string.arriving))
    } else if (first.all { it.isDigit() }) {
        val prefix = getString(Res.string.first_bus)
        val label = getString(Res.string.arrival_in)
        val unit = getString(Res.string.minutes)
        sb.append(prefix + " " + label + " " + first + " " + unit + ".")
    }

    if (second == getString(Res.string.arrival_now)) {
        sb.append(" " + getString(Res.string.next_bus_arriving))
    } else if (second.all { it.isDigit() }) {
        val prefix = getString(Res.string.next_bus)
        val label = getString(Res.string.arrival_in)
        val unit = getString(Res.string.minutes)
        sb.append(" " + prefix + " " + label + " " + second + " " + unit)
    }

    return sb.toString()
}
