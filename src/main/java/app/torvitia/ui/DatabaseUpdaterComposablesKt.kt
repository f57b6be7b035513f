/*
 * Builds the Compose top bars and the home search bar that the app's screens place above their
 * content. Every top bar has a back arrow that pops one back stack entry. ButtonRow and StatusText
 * add a home button. SearchSection adds a favorite toggle backed by a FavoritesViewModel flow, and
 * InfoTopBar adds an info button that opens a dialog. DatabaseUpdaterScreen draws a rounded search
 * pill with an animated hint and an optional database update button. It reads and writes the
 * top-level searchTextAnimated flag, so the hint animation runs only once per process.
 */
@file:JvmName("DatabaseUpdaterComposablesKt")

package app.torvitia.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.resources.Res
import app.resources.app_name
import app.resources.go_back
import app.resources.live_alerts
import app.resources.mrt
import app.resources.nearby_bus_stops
import app.resources.talri
import app.resources.taxis_nearby
import app.resources.cancel
import app.resources.info_dialog_text
import app.resources.info_dialog_title
import app.resources.info_title
import app.resources.ok
import app.resources.search_hint
import app.resources.settings
import app.resources.update
import app.resources.update_database
import app.resources.update_database_message
import app.resources.update_database_title
import app.database.state.ItemState as DatabaseUpdaterState
import app.favorites.FavoritesViewModel
import app.torvitia.ui.TorviTiaTopAppBarState as FavoriteUiState
import app.ui.dialog.DatabaseUpdateDialog as DownloadFailedDialog
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

// Initial target of the search text animation; kept across recompositions of the screen.
var searchTextAnimated: Boolean = false

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ButtonRow(navController: NavController) {
    // The title is resolved from the current back stack entry whenever this composes, so it
    // reflects the destination on top at that moment.
    TopAppBar(
        title = { Text(stringResource(destinationTitle(navController))) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(Res.string.go_back))
            }
        },
        actions = {
            IconButton(onClick = { navController.popBackStack(navController.graph.startDestinationId, false) }) {
                // The action pops every entry above the graph's start destination and keeps the
                // start destination itself (inclusive is false), which returns the user to home;
                // if the start destination is already on top, nothing is popped.
                Icon(Icons.Default.Home, contentDescription = null)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background)
    )
}

/** The title of the destination on top: app/torvitia/ui/NavRouteContent.kt's kind 0, this bar's title in compiled form. */
private fun destinationTitle(navController: NavController): StringResource {
    // A missing entry, destination or route becomes an empty string, which matches no case and
    // falls through to app_name.
    val route = navController.currentBackStackEntry?.destination?.route.orEmpty()
    return when {
        route == "settings_route" -> Res.string.settings
        route == "nearby_bus_stops_route" -> Res.string.nearby_bus_stops
        route == "talritix_card_reader_route" -> Res.string.talri
        // This is the only prefix match, so any route that begins with reminders_route maps to
        // live_alerts; every other route must match exactly.
        route.startsWith("reminders_route") -> Res.string.live_alerts
        route == "mrt_maps_route" -> Res.string.mrt
        route == "taxi_availability_route" -> Res.string.taxis_nearby
        else -> Res.string.app_name
    }
}

/**
 * Same layout as ButtonRow, except the caller supplies the title text instead of it being derived
 * from the route.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatusText(navController: NavController, displayText: String) {
    TopAppBar(
        title = { Text(displayText) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(Res.string.go_back))
            }
        },
        actions = {
            IconButton(onClick = { navController.popBackStack(navController.graph.startDestinationId, false) }) {
                Icon(Icons.Default.Home, contentDescription = null)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background)
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchSection(navController: NavController, searchQuery: String) {
    // Koin resolves the view model scoped to the current ViewModelStoreOwner, so this bar and the
    // screen under it can share one instance.
    val favoritesViewModel: FavoritesViewModel = koinViewModel()
    // The remember is keyed on the view model and the query, so a new StateFlow is built only when
    // the query changes. WhileSubscribed(5000) keeps the upstream running for five seconds after
    // the last collector leaves, so a brief recomposition or configuration change doesn't restart
    // it. Until the first emission, the initial FavoriteUiState(null, null) shows the raw query as
    // the title and an outlined star.
    val favoriteState = remember(favoritesViewModel, searchQuery) {
        favoritesViewModel.favoriteState(searchQuery)
            .stateIn(favoritesViewModel.viewModelScope, SharingStarted.WhileSubscribed(5000L), FavoriteUiState(null, null))
    }.collectAsStateWithLifecycle()

    // The title falls back to searchQuery while busStop is null, for example before the favorite
    // state has loaded.
    TopAppBar(
        title = { Text(favoriteState.value.busStop?.name ?: searchQuery) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(Res.string.go_back))
            }
        },
        actions = {
            IconButton(onClick = { favoritesViewModel.toggleFavorite(searchQuery, favoriteState.value) }) {
                // The star is filled exactly when favoriteBus is non-null. The click hands the
                // current state snapshot to toggleFavorite, which decides whether to add or
                // remove.
                Icon(
                    if (favoriteState.value.favoriteBus != null) Icons.Default.Star else Icons.Outlined.StarOutline,
                    contentDescription = null
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background)
    )
}

/**
 * The update dialog and the visibility of the update button are local state, so they reset when
 * this screen leaves composition. The database state and every action are passed in by the caller.
 */
@Composable
fun DatabaseUpdaterScreen(
    databaseUpdaterState: DatabaseUpdaterState,
    showSearchBusStopCodeOnly: Boolean,
    userGestureUnlocked: Boolean,
    onSearchClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onUpdateDatabase: () -> Unit,
    onDownloadFailedAcknowledged: () -> Unit
) {
    // On the first composition in the process this starts false and the effect below flips it to
    // true, so the hint animates from app_name to search_hint. Later compositions start at true,
    // so nothing animates.
    var debugMode by remember { mutableStateOf(searchTextAnimated) }
    // This hides the update button after the user confirms or cancels the dialog. A dismissal by
    // tapping outside leaves the button visible.
    var debugModeToggleRevealed by remember { mutableStateOf(true) }
    var showDownloadFailedDialog by remember { mutableStateOf(false) }
    // Keyed on Unit, so this runs once each time the screen enters composition.
    LaunchedEffect(Unit) {
        debugMode = true
        searchTextAnimated = true
    }
    // Confirm starts the update through onUpdateDatabase, then closes the dialog and hides the
    // button.
    if (showDownloadFailedDialog) {
        AlertDialog(
            onDismissRequest = { showDownloadFailedDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    onUpdateDatabase()
                    showDownloadFailedDialog = false
                    debugModeToggleRevealed = false
                }) {
                    Text(stringResource(Res.string.update))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    debugModeToggleRevealed = false
                    showDownloadFailedDialog = false
                }) {
                    Text(stringResource(Res.string.cancel))
                }
            },
            title = { Text(stringResource(Res.string.update_database_title)) },
            text = { Text(stringResource(Res.string.update_database_message)) },
            containerColor = MaterialTheme.colorScheme.background
        )
    }
    // This receives the updater state and the acknowledgement callback on every composition,
    // separately from the confirmation dialog above.
    DownloadFailedDialog(databaseUpdaterState, onDownloadFailedAcknowledged)
    // The status bar inset padding comes first, so the pill sits below the status bar. clip
    // precedes clickable and background, so both the ripple and the surface fill are bounded to
    // the circle shape.
    Row(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.statusBars)
            .fillMaxWidth()
            .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 8.dp)
            .clip(CircleShape)
            .clickable { onSearchClick() }
            .background(MaterialTheme.colorScheme.surface),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and the whole row both invoke onSearchClick, so a tap anywhere on the pill
        // opens search.
        IconButton(onClick = onSearchClick, modifier = Modifier.padding(start = 4.dp)) {
            Icon(Icons.Default.Search, contentDescription = null)
        }
        // weight(1f) lets the text fill the width left between the icons. When userGestureUnlocked
        // is true, both states show search_hint, so the transition doesn't change the visible
        // string.
        AnimatedContent(
            targetState = debugMode,
            modifier = Modifier.weight(1f).padding(vertical = 12.dp),
            label = "searchTextAnimation"
        ) { showSearchText ->
            Text(stringResource(if (showSearchText || userGestureUnlocked) Res.string.search_hint else Res.string.app_name))
        }
        // The update button needs both the caller's flag and the local reveal flag. Once it is
        // hidden by a dialog choice, it stays hidden until the screen is recreated.
        if (showSearchBusStopCodeOnly && debugModeToggleRevealed) {
            Icon(
                painter = painterResource(Res.drawable.update_database),
                contentDescription = stringResource(Res.string.update_database),
                modifier = Modifier
                    .size(28.dp)
                    .clip(CircleShape)
                    .clickable { showDownloadFailedDialog = true },
                tint = MaterialTheme.colorScheme.primary
            )
        }
        // The settings button is the last child, so it stays at the trailing end after the
        // weighted text.
        IconButton(onClick = onSettingsClick, modifier = Modifier.padding(end = 4.dp)) {
            Icon(Icons.Default.Settings, contentDescription = stringResource(Res.string.settings))
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InfoTopBar(navController: NavController) {
    // remember ties the dialog to this bar's composition, so leaving the screen closes it.
    var showInfoDialog by remember { mutableStateOf(false) }
    TopAppBar(
        title = { Text(stringResource(Res.string.info_title)) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(Res.string.go_back))
            }
        },
        actions = {
            IconButton(onClick = { showInfoDialog = true }) {
                Icon(Icons.Default.Info, contentDescription = null)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.background,
            actionIconContentColor = MaterialTheme.colorScheme.primary
        )
    )
    // Both the OK button and an outside dismissal only close the dialog, and no callback is
    // invoked.
    if (showInfoDialog) {
        AlertDialog(
            onDismissRequest = { showInfoDialog = false },
            confirmButton = {
                TextButton(onClick = { showInfoDialog = false }) {
                    Text(stringResource(Res.string.ok))
                }
            },
            title = { Text(stringResource(Res.string.info_dialog_title)) },
            text = { Text(stringResource(Res.string.info_dialog_text)) },
            containerColor = MaterialTheme.colorScheme.background
        )
    }
}
