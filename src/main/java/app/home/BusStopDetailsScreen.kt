package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavController
import app.busstop.screen.BusStopScreen

/**
 * The app's NavController, for the destinations that ScaffoldContent hands none (the bus stop timings): their
 * screens navigate through it. The root provides it around the navigation graph.
 */
val LocalNavController = staticCompositionLocalOf<NavController?> { null }

/** The `bus_stop_timings_route` destination: the timings of [busStopCode], navigating through [LocalNavController]. */
@Composable
fun BusStopDetailsScreen(busStopCode: String, onBackClick: () -> Unit, startInAppReview: () -> Unit) {
    val navController = LocalNavController.current
    BusStopScreen(
        busStopCode,
        onNavigate = { route -> navController?.navigate(route) },
        onBusNumberClick = { busNumber -> navController?.navigate("bus_number_search_route/$busNumber") },
        onBackClick = onBackClick,
        startInAppReview = startInAppReview,
        analytics = null,
        routeViewModel = null,
        favoritesViewModel = null
    )
}
