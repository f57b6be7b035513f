/*
 * Backs a bus-stop screen with state flows built from preferences, the alert repository's stops
 * and the database updater. Its main pipeline treats the search keyword as a stop code. For each
 * keyword it emits loading states and reads the stop once. Then every 15 seconds it refetches
 * arrivals, labels repeated bus numbers, lists the serving buses that have no arrival, and emits
 * an empty or populated item. Other flows mirror theme, favourites, update progress and billing.
 * Plain methods compare database versions and launch QuickSetupTask jobs in the view model's
 * scope.
 */
package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.AlertRepository
import app.busstop.screen.BusState
import app.busstop.screen.NoBusOperationalState as BusStopEmptyItem
import app.busstop.screen.TorviTiaState as BusStopSetupItem
import app.busstop.screen.LoadingState
import app.busstops.PlacesLookup
import app.services.Analytics
import app.remoteconfig.AppConfig
import app.database.state.ItemStateIdle as UpdateIdle
import app.database.update.DatabaseUpdater
import app.model.ThemeMode
import app.flow.combine
import app.maps2.LocationStatusSource
import app.prefs.PreferenceStore
import app.prefs.IndexedFlowOperator
import app.constraints.FlowMapper
import kotlinx.coroutines.flow.Flow
import app.theme.ColorTheme
import model.ListWrapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.model.City
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Most dependencies come through the constructor; only the location source is resolved through
 * Koin.
 */
class RouteViewModel(internal val container: PreferenceStore,
                     private val provider: AlertRepository,
                     internal val routeSource: DatabaseUpdater,
                     placesLookup: PlacesLookup,
                     private val config: AppConfig,
                     internal val adConfig: Analytics) : ViewModel(), KoinComponent {

    /** The device's location, for the route map; DefinitionFactory builds this view model without it. */
    val locationRepository: LocationStatusSource by inject()

    var isLoaded: Boolean = false

    /**
     * WhileSubscribed(5000) keeps the upstream collection alive for five seconds after the last
     * collector leaves. YELLOW_ORANGE is shown until the preference first emits.
     */
    val themeColor: StateFlow<ColorTheme> = container.observeColorTheme()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ColorTheme.YELLOW_ORANGE)

    val darkMode: StateFlow<ThemeMode> = (FlowMapper(container.themeModeFlow, 14) as Flow<ThemeMode>)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ThemeMode.DARK_MODE)

    /**
     * The stops value is discarded, so stop changes only re-emit the latest preference value. The
     * flow holds null until both sources have emitted.
     */
    val userRoutes = combine(provider.observeStops(), IndexedFlowOperator(container.dataStore.data, container, 18)
    ) { _, allUserBusStopsValue ->
        allUserBusStopsValue
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Null stop lists become empty. The starting value is taken from the first emission of the
     * same flow, read while the view model is being built.
     */
    val favorites = provider.observeStops()
        .map { it.orEmpty() }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            runBlocking { provider.observeStops().first().orEmpty() }
        )

    /**
     * Mirrors the updater's state and starts as idle.
     */
    val nearbyStops = routeSource.updateStateFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000), UpdateIdle)

    /**
     * Each new value cancels the running refresh loop in searchResult and starts a new one for
     * that keyword.
     */
    val searchKeyword = MutableStateFlow("")

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val searchResult: StateFlow<BusState> = searchKeyword.transformLatest<String, BusState> { keyword ->
        emit(LoadingState(0))
        // The second loading state carries how many buses serve the stop, which is known before
        // any arrival data arrives.
        val byCode = provider.busService.fetchBusesAtStop(keyword)
        val localeCode = byCode.size
        emit(LoadingState(localeCode))
        val busStop = provider.busService.fetchBusStopInfo(keyword)
        // The stop itself is read once, its buses are reloaded on every pass
        while (true) {
            val busData = provider.busService.fetchArrivalsAtStop(keyword) ?: emptyList()
            // For example, arrivals for buses 10, 10 and 14 give the set {10}.
            val duplicateBusNumbers = busData.groupBy { it.busNumber }
                .filter { (_, value) -> value.size > 1 }.keys
            // This is read on every pass, so a changed setting takes effect at the next refresh.
            val showAllStopNames = IndexedFlowOperator(container.dataStore.data, container, 21).firstOrNull() as Boolean? ?: false
            val busOnDisplay = busData.map { busData ->
                // Where a bus number is not unique, the name of the bus's own stop tells the entries apart
                val originStopName = if (showAllStopNames || duplicateBusNumbers.contains(busData.busNumber)) {
                    // A null stop lookup leaves the label empty.
                    provider.busService.fetchBusStopInfo(busData.firstBusInfo.destinationBusStopCode)?.name ?: ""
                } else {
                    ""
                }
                busData.copy(
                    busStopCode = keyword,
                    busStopName = busStop?.name ?: "",
                    destinationBusStopName = originStopName,
                    isRunningLate = provider.busService.isRunningLate(keyword, busData),
                )
            }
            val busNumbers = busOnDisplay.map { it.busNumber }
            val additionalBusNumbers = provider.busService.fetchBusesAtStop(keyword).map { it.busNumber }
                .filterNot { it in busNumbers }
            // sortedBy puts null keys first, so non-numeric numbers lead. For example, 12, 7A, 3
            // becomes 7A, 3, 12.
            val staticDisplay = additionalBusNumbers.sortedBy { it.toIntOrNull() }
            // With no arrivals, only the serving buses without arrivals are shown.
            val nextItem = if (busOnDisplay.isEmpty()) {
                BusStopEmptyItem(keyword, ListWrapper(staticDisplay))
            } else {
                val orderedList = busOnDisplay.sortedBy { it.busNumber.toIntOrNull() }
                // Needs more than two launches and a number from 1 to 9 on every bus
                val isPro = IndexedFlowOperator(container.dataStore.data, container, 0).first() as Int > 2 &&
                    busOnDisplay.all { it.firstBusInfo.arrivalTime.toIntOrNull() in 1..9 }
                BusStopSetupItem(
                    keyword,
                    ListWrapper(orderedList),
                    ListWrapper(staticDisplay),
                    isPro
                )
            }
            // The delay is cancellable, so a new keyword or the end of sharing stops the loop
            // while it waits.
            emit(nextItem)
            delay(15_000)
        }
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000, 0), LoadingState(0))

    /**
     * The other five flows only trigger re-emission. The output is always a one-element list
     * holding the latest search state.
     */
    val data = combine(
        searchResult,
        container.cityFlow,
        IndexedFlowOperator(container.dataStore.data, container, 21),
        IndexedFlowOperator(container.dataStore.data, container, 18),
        provider.observeStops(),
        provider.getFlow(),
    ) { routeState, _, _, _, _, _ ->
        listOf(routeState)
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * This is read once, when the view model is built.
     */
    val showBannerAd = config.getBoolean("SHOW_BUS_ROUTE_BANNER_AD")

    val showNativeAd = config.getBoolean("SHOW_BUS_ROUTE_NATIVE_AD")

    /**
     * This stays false until billing reports a value.
     */
    val isProVersion = placesLookup.billing.isProVersion
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /** The remote database version of the current city, from remote config. */
    fun remoteDatabaseVersion(): Long = config.getLong(
        when (container.getCurrentCity()) {
            City.SINGAPORE -> "SINGAPORE_REMOTE_DATABASE_VERSION"
            City.MADRID -> "MADRID_REMOTE_DATABASE_VERSION"
            City.HONG_KONG -> "HONG_KONG_REMOTE_DATABASE_VERSION"
        }
    )

    /** A newer remote database than the installed one is waiting to be downloaded. */
    fun isDownloadPending(): Boolean = container.loadDatabaseVersion(container.getCurrentCity()) < remoteDatabaseVersion()

    /** The remote config, as QuickSetupTask reads it. */
    internal val settings: AppConfig get() = config

    /** Runs QuickSetupTask [taskId] in this view model's scope (the first commit's callbacks launch them so). */
    fun runTask(taskId: Int): Job = viewModelScope.launch { QuickSetupTask(taskId, this@RouteViewModel).invoke() }

    /** Downloads the current city's newer database, as the home screen's update prompt asks. */
    fun onUpdateDatabase(): Job = runTask(5)

    /** The update's result dialog was closed. */
    fun onDownloadFailedAcknowledged() = routeSource.resetState()
}
