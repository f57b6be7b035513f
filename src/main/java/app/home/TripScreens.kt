package app.home

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.buses.ui.NavActionLambda
import app.busstop.RoutePointKind
import app.model.City
import app.places.PlaceSearchBar
import app.prefs.PreferenceStore
import app.resources.Res
import app.resources.directions_title
import app.resources.search
import app.route.ui.RouteEndpoints
import app.route.ui.RouteScreen
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/** `place_finder_screen_route/{route_point_key_param}`: a place for the trip's ORIGIN or DESTINATION ([routePointKey]). */
@Composable
fun PlaceFinderScreen(
    navController: NavController,
    routePointKey: String,
    requestLocationService: (Context) -> Unit,
    onPlaceSelected: (String, String) -> Unit,
) {
    PlaceSearchBar(
        RoutePointKind.valueOf(routePointKey),
        onNavigateUp = { navController.navigateUp() },
        requestLocationService = requestLocationService,
        onPlaceSelected = { onPlaceSelected(routePointKey, it.name) },
    )
}

/** `directions_route`: the bus options between the trip's places; each place opens the place finder. */
@Composable
fun DirectionsScreen(
    navController: NavController,
    onRouteSelected: (String) -> Unit,
    onOpenWebPage: (String) -> Unit,
    onShowPlacesError: (String) -> Unit,
    onRequestLocationPermission: (Context) -> Unit,
) {
    RouteScreen(
        onRoutePointClick = { findPlace(navController, it) },
        onOpenWebPage = onOpenWebPage,
        onRequestLocationPermission = onRequestLocationPermission,
    )
}

/**
 * The home screen's directions card (app/busstop/BusStopCardContent.kt, out of the build), shown in Singapore: the trip's
 * two places, each opening the place finder, and the search that opens `directions_route` (NavActionLambda kind 14).
 */
@Composable
fun DirectionsCard(navController: NavController, preferences: PreferenceStore = koinInject()) {
    val city by preferences.cityFlow.collectAsState(null)
    val origin by preferences.startingPlaceFlow.collectAsState(null)
    val destination by preferences.destinationPlaceFlow.collectAsState(null)
    if (city != City.SINGAPORE) return
    Column(Modifier.fillMaxWidth().padding(8.dp)) {
        Text(stringResource(Res.string.directions_title), Modifier.padding(4.dp), style = MaterialTheme.typography.titleMedium)
        val from = origin
        val to = destination
        if (from != null && to != null) RouteEndpoints(from, to) { findPlace(navController, it) }
        Button({ NavActionLambda(navController, 14).invoke() }, Modifier.padding(4.dp), enabled = from != null && to != null) {
            Text(stringResource(Res.string.search))
        }
    }
}

private fun findPlace(navController: NavController, kind: RoutePointKind) = navController.navigate("place_finder_screen_route/${kind.name}")
