/*
 * Lays out the home screen and keeps its favourites in step with the location state. The plain
 * HomeScreen entry wraps the composable HomeScreen in a lambda, turns navigation and activity
 * requests into callbacks, and runs it with the caller's composer. The composable collects the
 * favourites flow and a boolean setting, and starts LocationCheck, which polls the location
 * permission and location services into the view model's loadState. It then shows one of five
 * branches, chosen by the favourites state: the list, a list built from location results, an empty
 * list with an add prompt, a location prompt, or a spinner.
 */
package screens

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.compat.ListWrapper
import app.database.state.ItemState
import app.favorites.FavoritesViewModel
import app.favorites.QuickSetupViewModel
import app.favorites2.EmptyResult
import app.favorites2.ErrorResult
import app.favorites2.FavoriteCardContent
import app.favorites2.FavoritesContent
import app.favorites2.LocationListResult
import app.favorites2.NoResults
import app.favorites2.PlaceMarker
import app.favorites2.RouteStop
import app.favorites2.ShowFavorites
import app.location.LocationCheckResult
import app.maps2.LocationStatusSource
import app.prefs.PreferenceStore
import app.resources.Res
import app.resources.add_a_favorite
import app.resources.directions
import app.resources.favorites
import app.resources.live_alerts
import app.resources.mrt
import app.resources.nearby_bus_stops
import app.resources.talri
import app.resources.turn_on_location_button
import app.resources.turn_on_location_service
import app.services.Analytics
import app.util.hasLocationPermission
import com.syleren.activity.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import update.InAppUpdateStatus

/**
 * The home screen: the favourites and the ways to the app's other screens (the nearby stops and the trip planner too:
 * the graph names them, and no other screen of the tree leads there); its search bar is the root's top bar.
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
        // The lambda passes on only some of the callbacks. The nearby and live alert clicks
        // navigate through navController by route string, and liveAlertsRoute adds the bus number
        // only for a PlaceMarker. The two location requests cast the given Context to
        // MainActivity, so they work only where that context is the activity.
        val content: @Composable () -> Unit = {
            HomeScreen(
                onSearchClick, onRemindersClick, onMrtMapClick, onTalriTixClick, onBusStopSelected,
                { navController.navigate("nearby_bus_stops_route") }, { navController.navigate(liveAlertsRoute(it)) },
                { (it as MainActivity).requestLocationService() }, { (it as MainActivity).requestLocationPermission() },
                scaffoldState ?: Modifier,
            )
        }
        // Calling the lambda as a (Composer, Int) function runs it in the caller's composition,
        // with changed passed on as its change flags.
        @Suppress("UNCHECKED_CAST") (content as (Composer, Int) -> Unit)(composer, changed)
    }

    /** The live alerts of a favourite: its bus at its stop, or the whole stop. */
    fun liveAlertsRoute(stop: RouteStop): String =
        "reminders_route?busStopCodeParam=" + stop.busStopCode + ((stop as? PlaceMarker)?.let { "&busNumberParam=" + it.bus.busNumber } ?: "")

    /**
     * By default the view model comes from Koin, the snackbar state is remembered across
     * recompositions, and directionsCard shows nothing.
     */
    @Composable
    fun HomeScreen(
        onSearchClick: () -> Unit,
        onRemindersClick: () -> Unit,
        onMrtMapClick: () -> Unit,
        onTalriTixClick: () -> Unit,
        onBusStopSelected: (String) -> Unit,
        onNearbyClick: () -> Unit,
        onLiveAlertClick: (RouteStop) -> Unit,
        requestLocationService: (Context) -> Unit,
        requestLocationPermission: (Context) -> Unit,
        modifier: Modifier = Modifier,
        favoritesViewModel: FavoritesViewModel = koinViewModel(),
        snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
        directionsCard: @Composable () -> Unit = {},
    ) {
        // Collection pauses while the lifecycle is below STARTED, so the list does not update in
        // the background.
        val favorites by favoritesViewModel.favoritesFlow.collectAsStateWithLifecycle()
        val preferences: PreferenceStore = koinInject()
        // remember keeps one mapped flow across recompositions, so collection is not restarted on
        // each pass. A null setting counts as on, and true is used until the first value arrives.
        // The value is passed to the rows as haptics.
        val swipeEnabled by remember { preferences.observeBooleanSetting().map { it ?: true } }.collectAsStateWithLifecycle(true)
        // Called outside the when below, so polling goes on whichever branch is shown, including
        // the location prompt the poll itself decides on.
        LocationCheck(favoritesViewModel)
        Scaffold(
            modifier = modifier,
            snackbarHost = { SnackbarHost(snackbarHostState) },
            topBar = {
                Column {
                    // The four chips wrap onto further lines when the width runs out, with 8 dp
                    // between them both ways.
                    FlowRow(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        AssistChip(onClick = onRemindersClick, label = { Text(stringResource(Res.string.live_alerts)) })
                        AssistChip(onClick = onMrtMapClick, label = { Text(stringResource(Res.string.mrt)) })
                        AssistChip(onClick = onTalriTixClick, label = { Text(stringResource(Res.string.talri)) })
                        AssistChip(onClick = onNearbyClick, label = { Text(stringResource(Res.string.nearby_bus_stops)) })
                    }
                    // This sits between the chips and the favourites title, inside the top bar, so
                    // it stays above the list.
                    directionsCard()
                    Text(stringResource(Res.string.favorites), Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.titleMedium)
                }
            },
        ) { padding ->
            val scope = rememberCoroutineScope()
            // A favourite swiped away is removed; the snackbar's undo (FavoritesContent's onRemove) adds it again
            val favoritesList = { shown: ShowFavorites ->
                FavoritesContent(
                    shown, scope,
                    onRemove = { stop -> favoritesViewModel.selectedStop.value = null; stop.toEntry().run { favoritesViewModel.addFavorite(minOfDay, priority, busStopCode, busNumber, customName) } },
                    onToggle = onLiveAlertClick,
                    onOpen = { onBusStopSelected(it.busStopCode) },
                    haptics = swipeEnabled,
                    onDismiss = { stop -> favoritesViewModel.removeFavorite(stop); favoritesViewModel.selectedStop.value = stop },
                    content = favoriteCard,
                    snackbarHostState = snackbarHostState,
                )
            }
            // Each branch applies the scaffold padding so it stays below the top bar. The list
            // branches call the function that FavoritesContent returns with the padding, the
            // current composer and no change flags. LocationListResult reuses the list with a null
            // deleted item.
            when (val shown = favorites) {
                is ShowFavorites -> favoritesList(shown)(padding, currentComposer, 0)
                is LocationListResult -> favoritesList(ShowFavorites(shown.favorites, null))(padding, currentComposer, 0)
                is NoResults -> Box(Modifier.padding(padding)) {
                    // The Box already applies the scaffold padding, so the list gets none. The
                    // empty list is still composed, carrying the state's deletedItem into
                    // FavoritesContent.
                    favoritesList(ShowFavorites(ListWrapper(emptyList()), shown.deletedItem))(PaddingValues(0.dp), currentComposer, 0)
                    // Tapping the prompt opens search, the same action as the search callback.
                    Text(stringResource(Res.string.add_a_favorite), Modifier.clickable(onClick = onSearchClick).padding(16.dp))
                }
                is ErrorResult -> LocationPrompt(shown.locationCheckResult, requestLocationService, requestLocationPermission, Modifier.padding(padding))
                // EmptyResult is matched by equality rather than by type, so it is a single
                // object. Its branch shows a centred spinner.
                EmptyResult -> Box(Modifier.fillMaxWidth().padding(padding).padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
    }

    /** A favourite's card in the form FavoritesContent's rows call it. */
    private val favoriteCard: (RouteStop, Composer, Int) -> Unit = { stop, composer, changed ->
        val card: @Composable () -> Unit = { FavoriteCardContent(stop) }
        @Suppress("UNCHECKED_CAST") (card as (Composer, Int) -> Unit)(composer, changed)
    }

    /** Whether the favourites can be sorted by distance (the permission, then location services), checked every 1.8 s. */
    @Composable
    private fun LocationCheck(favoritesViewModel: FavoritesViewModel) {
        // Read during composition, because the effect below runs outside it and cannot read
        // composition locals.
        val context = LocalContext.current
        // Resolved from Koin during composition for the same reason.
        val location: LocationStatusSource = koinInject()
        // Keyed on the view model: the loop starts once, restarts only if a different view model
        // is passed, and is cancelled when the screen leaves the composition.
        LaunchedEffect(favoritesViewModel) {
            while (true) {
                // The permission is checked first, so without it the result is NO_PERMISSION even
                // when services are off. With the permission granted and services off, the result
                // is LOCATION_SERVICE_OFF.
                favoritesViewModel.loadState.value = when {
                    !hasLocationPermission(context) -> LocationCheckResult.NO_PERMISSION
                    // Services are asked about only when the permission is held.
                    !location.isLocationEnabled() -> LocationCheckResult.LOCATION_SERVICE_OFF
                    else -> LocationCheckResult.SUCCESS
                }
                // delay is where the endless loop can be cancelled. It also means a change made in
                // system settings shows within about 1.8 s.
                delay(1_800)
            }
        }
    }

    /** Sorting by distance needs the location: asks for the permission, else for location services. */
    @Composable
    private fun LocationPrompt(
        result: LocationCheckResult, requestLocationService: (Context) -> Unit, requestLocationPermission: (Context) -> Unit, modifier: Modifier,
    ) {
        // Read here because the click handler below runs outside composition.
        val context = LocalContext.current
        // The prompt is centred and fills the width, inside the scaffold padding it is given.
        Column(modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // The same text is shown for both missing conditions; only the button's action
            // differs.
            Text(stringResource(Res.string.turn_on_location_service), textAlign = TextAlign.Center)
            // Any result other than NO_PERMISSION, including SUCCESS, asks for location services.
            Button(onClick = { if (result == LocationCheckResult.NO_PERMISSION) requestLocationPermission(context) else requestLocationService(context) }) {
                // The label is the same in both cases.
                Text(stringResource(Res.string.turn_on_location_button))
            }
        }
    }
}
