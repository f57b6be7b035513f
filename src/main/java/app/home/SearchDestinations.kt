package app.home

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.bus2.busNumberScreen
import app.favorites.QuickSetupViewModel
import app.search.searchScreen
import app.ui.actions.welcomeScreen

/** `search_route`: a found service opens its bus number search, a found stop its timings. */
@Composable
fun SearchScreen(navController: NavController) {
    searchScreen(
        onBusNumberClick = { busNumber -> navController.navigate("bus_number_search_route/$busNumber") },
        onBusStopClick = { busStopCode -> navController.navigate("bus_stop_timings_route/$busStopCode") },
        onBackClick = { navController.navigateUp() },
    )
}

/** `search_favorites_screen_route`: the quick setup's stop search, whose chosen stop joins its favourites. */
@Composable
fun SearchFavoritesScreen(navController: NavController, welcomeViewModel: QuickSetupViewModel) {
    welcomeScreen(navigateUp = { navController.navigateUp() }, welcomeViewModel = welcomeViewModel)
}

/** `bus_number_search_route/{busNumberParam}`: the bus number search; a service opens its route from its first stop. */
@Composable
fun BusNumberSearchScreen(navController: NavController, busNumber: String, onBackClick: () -> Unit) {
    busNumberScreen(busNumber, { _, busStopCode, number -> navController.navigate("bus_route_route/$busStopCode/$number/1") })
}
