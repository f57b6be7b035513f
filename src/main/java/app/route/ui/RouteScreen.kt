/*
 * Shows a trip's directions from the RouteFinder's uiState. While that state is null only a
 * spinner appears; once it is set, the two trip ends, a small map and the bus options follow.
 * RouteScreen collects the state and passes it down. RouteEndpoints and routePoint report taps as
 * RoutePointKind values, RouteResults picks what to show from the kind of result, and routeOption
 * writes out one RouteOption line by line. The maps button builds its link with
 * transitDirectionsUrl from both places' addresses and place ids, and an Empty result also
 * triggers a location permission request.
 */
package app.route.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.busstop.RoutePointKind
import app.favorites.RouteFinder
import app.favorites.RouteFinderLambdaResult
import app.location.LatLng
import app.resources.Res
import app.resources.alternate_direct_bus
import app.resources.alternate_single_transfer_option
import app.resources.bus
import app.resources.destination_location
import app.resources.directions
import app.resources.get_directions
import app.resources.getting_your_location
import app.resources.invalid_locations
import app.resources.minute_short_form
import app.resources.origin_destination_too_close
import app.resources.recommended
import app.resources.starting_location
import app.resources.wait_at_bus_stop
import app.resources.walk_to_bus_stop
import app.transit.BusLegSegment
import app.transit.RouteOption
import app.transit.TransitSegment
import app.transit.WaitSegment
import app.ui.nav.MapCameraEffect
import com.google.android.gms.maps.model.LatLng as MapLatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import formatting.formatDouble
import java.net.URLEncoder
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import places.DirectionsPlace

/**
 * The directions between the trip's two places: each opens the place finder ([onRoutePointClick]), the bus
 * options between them show with their times and fares, and Google Maps takes over through [onOpenWebPage].
 */
@Composable
fun RouteScreen(
    onRoutePointClick: (RoutePointKind) -> Unit,
    onOpenWebPage: (String) -> Unit,
    onRequestLocationPermission: (Context) -> Unit,
    routeFinder: RouteFinder = koinViewModel(),
) {
    // The state is collected with lifecycle awareness, so updates pause while the screen is not at
    // least started. Null means the finder has published nothing yet.
    val state by routeFinder.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The camera state is remembered so the map keeps its position across recompositions. The
    // effect below moves it and the GoogleMap reads it.
    val camera = remember { CameraPositionState() }
    // The effect is keyed on the origin, so it runs again only when the origin changes by equals.
    // A current-location origin is filtered out, so MapCameraEffect is never called for it.
    LaunchedEffect(state?.origin) {
        state?.origin?.takeUnless { it.isCurrentLocation() }?.let { MapCameraEffect(1, LatLng(it.latitude, it.longitude), camera) { _, _ -> } }
    }
    // The effect sits inside the if, so it runs once when the result becomes Empty and is
    // cancelled when it stops being Empty. A later return to Empty launches it again and asks for
    // permission once more.
    if (state?.result == RouteFinderLambdaResult.Empty) LaunchedEffect(Unit) { onRequestLocationPermission(context) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(8.dp)) {
        Text(stringResource(Res.string.directions), style = MaterialTheme.typography.titleLarge)
        // Copying the delegated state into a local val lets the null check below smart-cast it,
        // because a property read through by cannot be smart-cast.
        val shown = state
        if (shown == null) {
            CircularProgressIndicator(Modifier.padding(16.dp))
        } else {
            RouteEndpoints(shown.origin, shown.destination, onRoutePointClick)
            GoogleMap(Modifier.fillMaxWidth().height(120.dp), cameraPositionState = camera) {
                // Trip ends at the current location get no marker, so when both ends are the
                // current location the map shows no markers at all.
                for (place in listOf(shown.origin, shown.destination).filterNot { it.isCurrentLocation() }) {
                    Marker(MarkerState(MapLatLng(place.latitude, place.longitude)), title = place.name)
                }
            }
            // RouteResults receives only the state and the two places. The URL is built here, so
            // RouteResults never deals with links.
            RouteResults(shown) { origin, destination -> onOpenWebPage(transitDirectionsUrl(origin, destination)) }
        }
    }
}

/** The trip's two ends; a click on one asks for another place there. */
@Composable
fun RouteEndpoints(from: DirectionsPlace, to: DirectionsPlace, onRoutePointClick: (RoutePointKind) -> Unit) {
    // The origin row comes first and the destination row second. Each row is tied to its own
    // RoutePointKind, so swapping the rows without swapping the kinds would open the finder for
    // the wrong end.
    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        routePoint(Res.string.starting_location, from) { onRoutePointClick(RoutePointKind.ORIGIN) }
        routePoint(Res.string.destination_location, to) { onRoutePointClick(RoutePointKind.DESTINATION) }
    }
}

/**
 * Draws one clickable row for a trip end. clickable comes before padding in the modifier chain, so
 * the padded area is also part of the tap target.
 */
@Composable
private fun routePoint(label: StringResource, place: DirectionsPlace, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(12.dp)) {
        Text(stringResource(label), style = MaterialTheme.typography.labelMedium)
        Text(place.name, style = MaterialTheme.typography.titleMedium)
    }
}

/** The bus options between the trip's places, or why there are none, and the hand-off to Google Maps ([onOpenInMaps]). */
@Composable
fun RouteResults(state: RouteResultsState, onOpenInMaps: (DirectionsPlace, DirectionsPlace) -> Unit) {
    // The button is shown for every result, including while the result is still null or invalid,
    // and it always hands over the state's two places.
    Button(onClick = { onOpenInMaps(state.origin, state.destination) }, Modifier.padding(vertical = 8.dp)) {
        Text(stringResource(Res.string.get_directions))
    }
    // The null check must come before the type check. Empty and TooClose are compared by equality,
    // and any other result kind falls through to the invalid-locations message.
    when (val result = state.result) {
        null -> CircularProgressIndicator(Modifier.padding(16.dp))
        is RouteFinderResult -> {
            routeOption(Res.string.recommended, result.recommended)
            result.directAlternative?.let { routeOption(Res.string.alternate_direct_bus, it) }
            result.transferAlternative?.let { routeOption(Res.string.alternate_single_transfer_option, it) }
        }
        // This branch only shows the waiting text. The permission request for the same Empty
        // result comes from the effect in RouteScreen.
        RouteFinderLambdaResult.Empty -> Text(stringResource(Res.string.getting_your_location), Modifier.padding(12.dp))
        RouteFinderLambdaResult.TooClose -> Text(stringResource(Res.string.origin_destination_too_close), Modifier.padding(12.dp))
        else -> Text(stringResource(Res.string.invalid_locations), Modifier.padding(12.dp))
    }
}

/**
 * Draws one route card: a title, the total minutes with the fare when one is known, then one line
 * per segment in the option's own order.
 */
@Composable
private fun routeOption(title: StringResource, option: RouteOption) {
    // The minute label is resolved once and reused for the total and for every segment line.
    val minutes = stringResource(Res.string.minute_short_form)
    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Column(Modifier.padding(12.dp)) {
            Text(stringResource(title), style = MaterialTheme.typography.titleMedium)
            // With totalMinutes 25 and a null fare, the line is just the number and the minute
            // label. A fare adds a middle dot, the currency, and the fare passed through
            // formatDouble with 2.
            Text("${option.totalMinutes} $minutes" + (option.fare?.let { " · ${option.currency}${formatDouble(2, it)}" } ?: ""))
            for (segment in option.segments) {
                // The when is used as a value and has no else, so it compiles only while these
                // three types cover every segment. Any new segment type needs its own branch here.
                // Walk time comes from a minutes() call and wait time from a minutes property.
                Text(
                    when (segment) {
                        is TransitSegment -> "${stringResource(Res.string.walk_to_bus_stop)} · ${segment.minutes()} $minutes"
                        is WaitSegment -> "${stringResource(Res.string.wait_at_bus_stop)} · ${segment.minutes} $minutes"
                        is BusLegSegment -> "${stringResource(Res.string.bus)} ${segment.busNumber}: " +
                            "${segment.fromBusStop.name} → ${segment.toBusStop.name} · ${segment.timeMinutes} $minutes"
                    },
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/** Google Maps' transit directions between two places (the URL app/dispatch/DispatchFunction.kt's kind 27 builds). */
fun transitDirectionsUrl(origin: DirectionsPlace, destination: DirectionsPlace): String =
    "https://www.google.com/maps/dir/?api=1&origin=${URLEncoder.encode(origin.address, "UTF-8")}" +
        "&destination=${URLEncoder.encode(destination.address, "UTF-8")}" +
        "&origin_place_id=${origin.placeId}&destination_place_id=${destination.placeId}&travelmode=transit"
