package screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AssistChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.database.state.ItemState
import app.favorites.FavoritesViewModel
import app.favorites.QuickSetupViewModel
import app.favorites2.RouteStop
import app.favorites2.ShowFavorites
import app.favorites2.PlaceMarker
import app.resources.Res
import app.resources.add_a_favorite
import app.resources.directions
import app.resources.favorites
import app.resources.live_alerts
import app.resources.mrt
import app.resources.nearby_bus_stops
import app.resources.talri
import app.services.Analytics
import app.torvitia.ui.DatabaseUpdaterScreen
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import update.InAppUpdateStatus

/**
 * The home screen: the search bar, the favourites and the ways to the app's other screens (the nearby stops and the
 * trip planner too: the graph names them, and no other screen of the tree leads there).
 */
object HomeComposables {
    /** The home screen in the form its restart lambda (app.home.AppRootContent) and app.home.HomeScreenContent call it. */
    @JvmStatic
    fun HomeScreen(
        isDarkTheme: Boolean, isLoggedIn: Boolean, isDownloadPending: Boolean, appState: Any?, viewModel: ItemState,
        backStackEntry: NavBackStackEntry?, navController: NavController, uiSettings: QuickSetupViewModel,
        onSearchClick: () -> Unit, onSearchChanged: (String) -> Unit, searchState: InAppUpdateStatus,
        onSettingsClick: () -> Unit, onRemindersClick: () -> Unit, onMrtMapClick: () -> Unit, onTalriTixClick: () -> Unit,
        onUpdateDatabase: () -> Unit, onDownloadFailedAcknowledged: () -> Unit,
        onBusStopSelected: (String) -> Unit, onBusNumberSelected: (String) -> Unit, onBusRouteSelected: (String) -> Unit,
        onStopSelected: (String) -> Unit, onBusSelected: (String) -> Unit, onRetry: () -> Unit, onBack: () -> Unit,
        analytics: Analytics?, scaffoldState: Modifier?, composer: Composer, changed: Int,
    ) {
        val content: @Composable () -> Unit = {
            HomeScreen(
                isDownloadPending, isLoggedIn, viewModel, onSearchClick, onSettingsClick, onRemindersClick, onMrtMapClick,
                onTalriTixClick, onUpdateDatabase, onDownloadFailedAcknowledged, onBusStopSelected,
                { navController.navigate("nearby_bus_stops_route") }, scaffoldState ?: Modifier,
            )
        }
        @Suppress("UNCHECKED_CAST") (content as (Composer, Int) -> Unit)(composer, changed)
    }

    @Composable
    fun HomeScreen(
        isDownloadPending: Boolean,
        isLoggedIn: Boolean,
        updateState: ItemState,
        onSearchClick: () -> Unit,
        onSettingsClick: () -> Unit,
        onRemindersClick: () -> Unit,
        onMrtMapClick: () -> Unit,
        onTalriTixClick: () -> Unit,
        onUpdateDatabase: () -> Unit,
        onDownloadFailedAcknowledged: () -> Unit,
        onBusStopSelected: (String) -> Unit,
        onNearbyClick: () -> Unit,
        modifier: Modifier = Modifier,
        favoritesViewModel: FavoritesViewModel = koinViewModel(),
        snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
        directionsCard: @Composable () -> Unit = {},
    ) {
        val favorites by favoritesViewModel.favoritesFlow.collectAsStateWithLifecycle()
        Scaffold(
            modifier = modifier,
            snackbarHost = { SnackbarHost(snackbarHostState) },
            topBar = {
                DatabaseUpdaterScreen(
                    updateState, isDownloadPending, isLoggedIn, onSearchClick, onSettingsClick, onUpdateDatabase,
                    onDownloadFailedAcknowledged,
                )
            },
        ) { padding ->
            LazyColumn(Modifier.fillMaxSize().padding(padding)) {
                item {
                    FlowRow(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        AssistChip(onClick = onRemindersClick, label = { Text(stringResource(Res.string.live_alerts)) })
                        AssistChip(onClick = onMrtMapClick, label = { Text(stringResource(Res.string.mrt)) })
                        AssistChip(onClick = onTalriTixClick, label = { Text(stringResource(Res.string.talri)) })
                        AssistChip(onClick = onNearbyClick, label = { Text(stringResource(Res.string.nearby_bus_stops)) })
                    }
                }
                item { directionsCard() }
                item { Text(stringResource(Res.string.favorites), Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium) }
                val shown = (favorites as? ShowFavorites)?.favorites?.items.orEmpty()
                if (shown.isEmpty()) item {
                    Text(stringResource(Res.string.add_a_favorite), Modifier.clickable(onClick = onSearchClick).padding(16.dp))
                }
                items(shown, key = { "${it.busStopCode}/${it.customName}/${(it as? PlaceMarker)?.bus?.busNumber}" }) { stop ->
                    FavoriteRow(stop, onBusStopSelected)
                }
            }
        }
    }

    @Composable
    private fun FavoriteRow(stop: RouteStop, onBusStopSelected: (String) -> Unit) {
        Row(Modifier.fillMaxWidth().clickable { onBusStopSelected(stop.busStopCode) }.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            (stop as? PlaceMarker)?.let { Text(it.bus.busNumber, style = MaterialTheme.typography.titleMedium) }
            Text(stop.name)
        }
    }
}
