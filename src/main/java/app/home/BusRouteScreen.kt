package app.home

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.busroute.ui.busStopScreen

/**
 * The route of [busNumber] in [direction] with the chosen stop marked: the stop is the `busStopCodeParam` of the
 * navigation graph's `bus_route_route`, read from its back stack entry's saved state.
 */
@Composable
fun BusRouteScreen(
    busNumber: String,
    direction: String,
    onNavigationClick: () -> Unit,
    requestLocationService: (Context) -> Unit,
    onStopClick: (String) -> Unit,
) {
    val context = LocalContext.current
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry
    val busStopCode = entry?.savedStateHandle?.get<String>("busStopCodeParam") ?: ""
    BackHandler(onBack = onNavigationClick)
    busStopScreen(
        busNumber,
        busStopCode,
        direction.toIntOrNull() ?: 1,
        { onStopClick(it.busStopCode) },
        { requestLocationService(context) },
    )
}
