package app.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.favorites2.favoriteAction
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.favorites.RouteViewModel
import app.services.Analytics
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import screens.HomeComposables
import update.InAppUpdateStatus

/**
 * The root's top bar (app/home/NavHostRouteContent.java) for the destination on top: at home the search bar over the
 * home view model (the database update's state and whether a newer database waits) with the settings button, at the
 * other destinations their title and back action.
 */
@Composable
fun AppTopBar(navController: NavHostController, viewModel: RouteViewModel = koinViewModel(), analytics: Analytics = koinInject()) {
    val entry = navController.currentBackStackEntryAsState().value
    val updateState by viewModel.nearbyStops.collectAsStateWithLifecycle()
    NavHostRouteContent(
        entry, updateState, viewModel.isDownloadPending(), false, analytics, navController, { viewModel.onUpdateDatabase() },
        viewModel::onDownloadFailedAcknowledged,
    ).invoke(currentComposer, 0)
}

/**
 * The home destination: the home screen, its buttons leading to the other destinations (NavigationAction's routes), the
 * favourites (a tap opens the stop, sorted by distance the location is asked for); its search bar is the root's. It looks
 * for a flexible in-app update and shows where one stands (favoriteAction): a failed download offers to download it
 * again, a downloaded one to install it.
 */
@Composable
fun MyBusBuddyApp(
    inAppUpdateStatus: InAppUpdateStatus,
    onWeatherInfoClick: () -> Unit,
    onSettingsClick: () -> Unit,
    navController: NavHostController,
    showMessage: (String) -> Unit,
    requestLocationService: (Context) -> Unit,
    requestLocationPermission: (Context) -> Unit,
    checkFlexibleInAppUpdate: () -> Unit,
    triggerInAppUpdate: () -> Unit,
    onInstallUpdate: () -> Unit,
    analytics: Analytics = koinInject(),
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) { checkFlexibleInAppUpdate() }
    LaunchedEffect(inAppUpdateStatus) { favoriteAction(inAppUpdateStatus, scope, snackbarHostState, triggerInAppUpdate, onInstallUpdate) }
    HomeComposables.HomeScreen(
        onSearchClick = { NavigationAction(analytics, navController, 0).invoke() },
        onRemindersClick = { NavigationAction(analytics, navController, 2).invoke() },
        onMrtMapClick = { NavigationAction(analytics, navController, 4).invoke() },
        onTalriTixClick = { NavigationAction(analytics, navController, 3).invoke() },
        onBusStopSelected = { navController.navigate("bus_stop_timings_route/$it") },
        onNearbyClick = { navController.navigate("nearby_bus_stops_route") },
        onLiveAlertClick = { navController.navigate(HomeComposables.liveAlertsRoute(it)) },
        requestLocationService = requestLocationService,
        requestLocationPermission = requestLocationPermission,
        snackbarHostState = snackbarHostState,
        directionsCard = { DirectionsCard(navController) },
    )
}
