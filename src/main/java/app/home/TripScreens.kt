package app.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.busstop.RoutePointKind
import app.places.PlaceSearchBar
import app.route.ui.RouteScreen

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
        onNavigateUp = { navController.navigateUp() },
        onRoutePointClick = { navController.navigate("place_finder_screen_route/${it.name}") },
        onOpenWebPage = onOpenWebPage,
        onRequestLocationPermission = onRequestLocationPermission,
    )
}
