package app.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.favorites2.favoriteAction
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.favorites.RouteViewModel
import app.services.Analytics
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import screens.HomeComposables
import update.InAppUpdateStatus

/**
 * The home destination: the home screen over the home view model (the database update's state and whether a newer
 * database waits), its search bar and buttons leading to the other destinations (NavigationAction's routes). It looks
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
    viewModel: RouteViewModel = koinViewModel(),
    analytics: Analytics = koinInject(),
) {
    val updateState by viewModel.nearbyStops.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) { checkFlexibleInAppUpdate() }
    LaunchedEffect(inAppUpdateStatus) { favoriteAction(inAppUpdateStatus, scope, snackbarHostState, triggerInAppUpdate, onInstallUpdate) }
    HomeComposables.HomeScreen(
        isDownloadPending = viewModel.isDownloadPending(),
        isLoggedIn = false,
        updateState = updateState,
        onSearchClick = { NavigationAction(analytics, navController, 0).invoke() },
        onSettingsClick = { NavigationAction(analytics, navController, 1).invoke() },
        onRemindersClick = { NavigationAction(analytics, navController, 2).invoke() },
        onMrtMapClick = { NavigationAction(analytics, navController, 4).invoke() },
        onTalriTixClick = { NavigationAction(analytics, navController, 3).invoke() },
        onUpdateDatabase = { viewModel.onUpdateDatabase() },
        onDownloadFailedAcknowledged = viewModel::onDownloadFailedAcknowledged,
        onBusStopSelected = { navController.navigate("bus_stop_timings_route/$it") },
        onNearbyClick = { navController.navigate("nearby_bus_stops_route") },
        snackbarHostState = snackbarHostState,
        directionsCard = { DirectionsCard(navController) },
    )
}
