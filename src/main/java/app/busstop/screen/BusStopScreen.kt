@file:JvmName("BusStopScreenKt")

package app.busstop.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AcUnit
import androidx.compose.material.icons.filled.Air
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material.icons.filled.DirectionsBusFilled
import androidx.compose.material.icons.filled.Grain
import androidx.compose.material.icons.filled.NightsStay
import androidx.compose.material.icons.filled.Thunderstorm
import androidx.compose.material.icons.filled.Umbrella
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material.icons.outlined.DirectionsBus
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bus.Bus
import app.bus.BusType
import app.bus.Occupancy
import app.busstop.ui.SetupTip
import app.favorites.FavoritesViewModel
import app.favorites.LocationViewModelFactory
import app.favorites.RouteViewModel
import app.favorites.SetupTipsLambda
import app.model.City
import app.prefs.IndexedFlowOperator
import app.prefs.PreferenceStore
import app.resources.Res
import app.resources.*
import app.services.Analytics
import app.weather.Weather
import app.weather.WeatherType
import kotlinx.coroutines.flow.Flow
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * The timings of the bus stop [busStopCode]: its name and favourite star on top, the weather card, then each
 * service with its next three buses (every 15 s), the stop's tips, or the no-service state.
 * [onNavigate] opens a route of the app's graph (a bus's route, a live alert, nearby taxis), [onBusNumberClick]
 * the number search of a service that has no estimate; [startInAppReview] runs once the stop has been opened
 * often enough. A null view model or analytics is taken from Koin.
 */
@Composable
fun BusStopScreen(
    busStopCode: String,
    onNavigate: (String) -> Unit,
    onBusNumberClick: (String) -> Unit,
    onBackClick: () -> Unit,
    startInAppReview: () -> Unit,
    analytics: Analytics?,
    routeViewModel: RouteViewModel?,
    favoritesViewModel: FavoritesViewModel?
) {
    val stopAnalytics = analytics ?: koinInject()
    val stopViewModel = routeViewModel ?: koinViewModel()
    val favorites = favoritesViewModel ?: koinViewModel()
    val preferences: PreferenceStore = koinInject()
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // This is set during composition, once per stop code, so the keyword is in place before the
    // effect below runs task 2.
    remember(busStopCode) { stopViewModel.searchKeyword.value = busStopCode }
    // Reruns only when the stop code changes, not on recomposition.
    LaunchedEffect(busStopCode) { stopViewModel.runTask(2) }
    BackHandler(onBack = onBackClick)

    val state by stopViewModel.searchResult.collectAsStateWithLifecycle()
    val favoriteEntries by favorites.stopsSource.observeStops().collectAsStateWithLifecycle(emptyList())
    // Starting at true keeps the tutorial tips hidden until the stored value is read, so they
    // don't flash for users who finished them.
    val favoritesTutorialDone by remember { tutorialDone(preferences, 2) }.collectAsStateWithLifecycle(true)
    val remindersTutorialDone by remember { tutorialDone(preferences, 16) }.collectAsStateWithLifecycle(true)
    val showAds = currentCityShowsAds(stopViewModel)
    val isRefreshing by favorites.isRefreshing.collectAsStateWithLifecycle()
    // Any state but TorviTiaState gives an empty list, and only Bus items are kept.
    val buses = ((state as? TorviTiaState)?.buses?.items).orEmpty().filterIsInstance<Bus>()
    // buses derives from state, so keying on state covers it.
    val sections = remember(state, favoritesTutorialDone, remindersTutorialDone, favoriteEntries) {
        SetupTipsLambda(stopViewModel).computeTips(
            state, favoritesTutorialDone, remindersTutorialDone, preferences.getCurrentCity(), buses.size, favoriteEntries
        ).filter { it != SetupTip.NATIVE_AD || showAds }
    }
    // A stop-wide favourite is stored under this fixed bus number, so a favourite of a single bus
    // doesn't mark the stop.
    val isFavorite = favoriteEntries.any { it.busStopCode == busStopCode && it.busNumber == "0SGB" }

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            val codeLabel = stringResource(Res.string.bus_stop_code)
            // The label is joined to the code for screen readers.
            Text(busStopCode, style = MaterialTheme.typography.labelLarge, modifier = Modifier.padding(horizontal = 16.dp).semantics { contentDescription = codeLabel })
            WeatherCard(busStopCode, Modifier.padding(horizontal = 8.dp, vertical = 4.dp))
            // onSelect and onDismiss both run task 3 and onDismissError runs task 4. onRefresh
            // logs the taxi click before navigating.
            BusStopContent(
                state, isFavorite, sections, stopAnalytics, scope,
                onSelect = { stopViewModel.runTask(3) },
                onReport = remember(favorites) { ErrorReportAdapter(favorites) },
                title = buses.firstOrNull()?.busStopName.orEmpty(),
                onNavigate = onNavigate,
                isRefreshing = isRefreshing,
                onRetry = onBusNumberClick,
                onRefresh = { stopAnalytics.logEvent("action_click_nearby_taxis"); onNavigate("taxi_availability_route") },
                onOpenSettings = startInAppReview,
                onDismiss = { stopViewModel.runTask(3) },
                onDismissError = { stopViewModel.runTask(4) },
                snackbarHostState = snackbarHostState,
                paddingValues = PaddingValues(0.dp)
            )
        }
    }
}

/** Whether the swipe tutorial that [IndexedFlowOperator]'s [case] reads (2: favourites, 16: live alerts) was done. */
@Suppress("UNCHECKED_CAST")
private fun tutorialDone(preferences: PreferenceStore, case: Int) =
    IndexedFlowOperator(preferences.dataStore.data, preferences, case) as Flow<Boolean>

/** Whether the stop's native ad slot is shown: Remote Config's flag, unless the pro version was bought. */
@Composable
private fun currentCityShowsAds(viewModel: RouteViewModel): Boolean {
    // isPro is observed, so buying pro hides the ad without reopening the stop.
    val isPro by viewModel.isProVersion.collectAsStateWithLifecycle()
    return viewModel.showNativeAd && !isPro
}

/**
 * A stop where buses run: the list of its services with their arrivals and its tips ([sections]). A bus row's
 * star adds the bus to the favourites ([onBusClick]); the header tip adds the stop ([onStopAction]); [onRetry]
 * opens the number search of a service without an estimate; [onRefresh] shows the taxis near by; the tutorial
 * tips show their text ([onMessage], [onErrorMessage]). [onOpenSettings] is asked once the stop may ask for a review.
 * Compiled as `TorviTiaList`, the name its first-commit restart lambda (BottomSheetLambda) calls.
 */
@Composable
@JvmName("TorviTiaList")
fun TorviTiaContent(
    state: TorviTiaState,
    isFavorite: Boolean,
    sections: List<SetupTip>,
    onBusClick: (String, String, String) -> Unit,
    onStopAction: (String) -> Unit,
    onNavigate: (String) -> Unit,
    isRefreshing: Boolean,
    onRetry: (String) -> Unit,
    onRefresh: () -> Unit,
    onOpenSettings: () -> Unit,
    onMessage: (String) -> Unit,
    onErrorMessage: (String) -> Unit,
    modifier: Modifier
) {
    // Keyed on the flag, so onOpenSettings fires once each time it turns true, not on every
    // recomposition.
    LaunchedEffect(state.canShowInAppReview) { if (state.canShowInAppReview) onOpenSettings() }
    // Strings are resolved here, in composition, because the grid's content builder is not
    // composable.
    val favoriteLabel = stringResource(Res.string.add_to_favorites)
    val alertLabel = stringResource(Res.string.live_alerts)
    val favoritesTip = stringResource(Res.string.swipe_left_for_favorites)
    val remindersTip = stringResource(Res.string.swipe_right_to_create_live_alert)
    // Only String items are kept as service numbers.
    val noEstimate = state.noEstimationBuses.items.filterIsInstance<String>()
    Column(modifier) {
        // The bar takes space above the grid only while refreshing.
        if (isRefreshing) LinearProgressIndicator(Modifier.fillMaxWidth())
        LazyVerticalGrid(
            columns = GridCells.Adaptive(400.dp),
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(8.dp),
            content = TorviTiaGridContent(
                state, sections.filter { it != SetupTip.ADD_BUS_STOP_TO_FAVORITES || !isFavorite }, onBusClick,
                favoriteLabel, alertLabel, onRetry, true, onNavigate, false, onStopAction, onRefresh,
                onMessage, favoritesTip, onErrorMessage, remindersTip
            )
        )
        // Shown only when at least one service lacks an estimate.
        if (noEstimate.isNotEmpty()) NoEstimateBuses(noEstimate, onRetry)
    }
}

/** The services of a stop that have no estimate now, each opening its number search. */
@Composable
private fun NoEstimateBuses(busNumbers: List<String>, onBusNumberClick: (String) -> Unit) {
    Column(Modifier.padding(8.dp)) {
        Text(stringResource(Res.string.no_estimate_available), style = MaterialTheme.typography.labelLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            busNumbers.forEach { number -> SuggestionChip(onClick = { onBusNumberClick(number) }, label = { Text(number) }) }
        }
    }
}

/** A stop where no bus runs now: says so, and lists the services that call at it. [itemKey] keys each one. */
@Composable
fun ErrorState(state: NoBusOperationalState, itemKey: (Int, String) -> Any, modifier: Modifier) {
    // Only String items are listed as service numbers.
    val busNumbers = state.noEstimationBuses.items.filterIsInstance<String>()
    LazyVerticalGrid(GridCells.Adaptive(72.dp), modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp)) {
        // The header spans every column of its row.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.padding(bottom = 16.dp)) {
                Icon(Icons.Outlined.DirectionsBus, contentDescription = null, modifier = Modifier.padding(8.dp))
                Text(stringResource(Res.string.no_bus_operational), textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
            }
        }
        // itemKey's keys must be unique within the grid, or the grid throws.
        itemsIndexed(busNumbers, key = itemKey) { _, number ->
            Text(number, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(8.dp))
        }
    }
}

/** The weather at [busStopCode] on a card, loaded when the card shows; nothing while none is had. */
@Composable
fun WeatherCard(busStopCode: String, modifier: Modifier) {
    // Scoped to the nearest ViewModel owner, so every card under that owner shares one weather
    // state.
    val viewModel: LocationViewModelFactory = koinViewModel()
    val weather by viewModel.weather.collectAsStateWithLifecycle()
    // The code is set before loading so the load reads the new stop. This runs again only when the
    // code changes.
    LaunchedEffect(busStopCode) { viewModel.busStopCode = busStopCode; viewModel.loadWeatherData() }
    // Returns early and draws nothing until a weather is had.
    val shown = weather ?: return
    Card(modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(weatherIcon(shown), contentDescription = stringResource(Res.string.weather_forecast))
            Text(shown.info, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(start = 12.dp))
        }
    }
}

/** The icon of [weather]'s kind, the moon for clear nights. */
fun weatherIcon(weather: Weather): ImageVector = when (weather.type) {
    // Only clear weather has a separate night icon.
    WeatherType.CLEAR -> if (weather.isDay) Icons.Filled.WbSunny else Icons.Filled.NightsStay
    WeatherType.CLOUDY -> Icons.Filled.Cloud
    WeatherType.RAINY -> Icons.Filled.Umbrella
    WeatherType.THUNDERSTORM -> Icons.Filled.Thunderstorm
    WeatherType.GUSTY -> Icons.Filled.Air
    WeatherType.HAZE -> Icons.Filled.Grain
    WeatherType.SNOW -> Icons.Filled.AcUnit
}

/** How full a bus is: its bar's colour and what the bar says. */
@Composable
fun occupancyIndicator(occupancy: Occupancy): Pair<Color, StringResource> = when (occupancy) {
    // Green, amber and red run from seats free to limited standing.
    Occupancy.LOW -> Color(0xFF2E7D32) to Res.string.load_seats_available
    Occupancy.MEDIUM -> Color(0xFFF9A825) to Res.string.load_standing_available
    Occupancy.HIGH -> Color(0xFFC62828) to Res.string.load_limited_standing
}

/** The icon and name of a bus's deck type. */
fun busTypeIcon(busType: BusType): Pair<ImageVector, StringResource> = when (busType) {
    // Single deckers and bendy buses share one icon, in outlined and filled style.
    BusType.SINGLE_DECKER -> Icons.Outlined.DirectionsBus to Res.string.deck_single
    BusType.DOUBLE_DECKER -> Icons.Filled.DirectionsBusFilled to Res.string.deck_double
    BusType.BENDY -> Icons.Filled.DirectionsBus to Res.string.deck_bendy
}

/** An arrival's minutes as shown: "Arr" when the bus is due, "-" when there is none, else "N min". */
@Composable
fun arrivalText(minutes: String): String = when (minutes) {
    "0" -> stringResource(Res.string.arr)
    "-", "" -> "-"
    else -> minutes + " " + stringResource(Res.string.minute_short_form)
}

/** A bus's load as a short bar in [occupancyIndicator]'s colour, described for screen readers. */
@Composable
fun LoadBar(occupancy: Occupancy) {
    // The bar has no text, so its label is given as the content description.
    val (color, description) = occupancyIndicator(occupancy)
    val text = stringResource(description)
    // 42 by 6 dp with 3 dp corners, so both ends are fully round.
    Box(
        Modifier.width(42.dp).height(6.dp).background(color, RoundedCornerShape(3.dp))
            .semantics { contentDescription = text }
    )
}

