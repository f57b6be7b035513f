/*
 * Holds the quick-setup screen's state: the favourites being picked, the chosen city, the location
 * permission answer and a flag raised when permission is refused. These mutable flows are merged
 * with the location status, the database update state, and the stored home section and colour
 * theme into one SetupUiState through buildSetupState. UI actions change the flows or launch work
 * in viewModelScope. Completion hands the whole view model to QuickSetupCompleteLambda, which
 * reads favoritesState and selectedCountryState and uses the analytics, alert repository and
 * preference store fields.
 */
package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.AlertRepository
import app.buses.ui.FavoriteSetupItem
import app.buses.ui.SetupDefaults
import app.buses.ui.SetupUiState
import app.busstops.BusStopRepository
import app.services.Analytics
import app.remoteconfig.AppConfig
import app.database.update.DatabaseUpdater
import app.location.LocationCheckResult
import app.prefs.PreferenceStore
import app.model.City
import app.model.HomeSection
import app.theme.ColorTheme
import app.maps2.LocationStatusSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.model.BusStop
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class QuickSetupViewModel(
    val configRepository: AppConfig,
    val setupRepository: PreferenceStore,
    val databaseUpdater: DatabaseUpdater,
    val eventSender: AlertRepository,
    val analytics: Analytics,
    selectedLocationStatus: LocationStatusSource,
    private val busStopRepository: BusStopRepository,
) : ViewModel() {
    /**
     * Each item is one stop keyed by busStopCode. An empty selectedBusNumbers list means the whole
     * stop is saved as a favourite when setup completes.
     */
    val favoritesState = MutableStateFlow<List<FavoriteSetupItem>>(emptyList())
    val selectedCountryState: MutableStateFlow<City> = MutableStateFlow(City.SINGAPORE)
    val permissionState = MutableStateFlow(value = LocationCheckResult.NO_PERMISSION)
    /**
     * Set by updateLocationPermission to whether permission was refused. It is passed to
     * buildSetupState as showsTutorial, which ends up as isLocationPermissionDenied.
     */
    val loadingState = MutableStateFlow(value = false)

    val uiState: StateFlow<SetupUiState> =
        run {
            // Nearby stops are recomputed from the repository whenever the location status, the
            // permission or the city changes.
            val recentItemsFlow =
                combine(selectedLocationStatus.observe(), permissionState, selectedCountryState) { locationStatus, permission, city ->
                    busStopRepository.recentItems(locationStatus, permission, city)
                }
            // The eight inputs are grouped into two triples and a pair so that three-way combine
            // calls are enough. The final lambda unpacks them in buildSetupState's parameter
            // order, so reordering a group means reordering the unpacking too.
            val countryFlow =
                combine(
                    selectedCountryState,
                    databaseUpdater.updateStateFlow,
                    permissionState,
                ) { country, updateState, permission -> Triple(country, updateState, permission) }
            val settingsFlow =
                combine(
                    setupRepository.homeSection(),
                    favoritesState,
                    loadingState,
                ) { homeSection, favorites, loading -> Triple(homeSection, favorites, loading) }
            val extrasFlow =
                combine(
                    recentItemsFlow,
                    setupRepository.observeColorTheme(),
                ) { recentItems, colorTheme -> Pair(recentItems, colorTheme) }

            // combine emits only after every source has emitted once, so initialValue is shown
            // until then. WhileSubscribed starts the upstream when a collector appears and keeps
            // it running for five seconds after the last one leaves.
            combine(
                countryFlow,
                settingsFlow,
                extrasFlow,
            ) { first, second, third ->
                buildSetupState(
                    first.first,
                    first.second,
                    first.third,
                    second.first,
                    second.second,
                    second.third,
                    third.first,
                    third.second,
                )
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000L),
                initialValue =
                    SetupUiState(
                        selectedCity = selectedCountryState.value,
                        isLocationPermissionGranted = permissionState.value != LocationCheckResult.NO_PERMISSION,
                        isLocationPermissionDenied = false,
                        homeSection = HomeSection.BUS_STOPS_FIRST,
                        themeColor = ColorTheme.YELLOW_ORANGE,
                        setupStatus = SetupDefaults,
                        favoriteSetupItems = emptyList(),
                        nearbyBusStops = emptyList(),
                    ),
            )
        }

    /**
     * Keeps busStopCode unique in favoritesState, because onBusClicked and onBusStopRemoved match
     * items on that code.
     */
    fun addFavoriteSetupItem(favoriteSetupItem: FavoriteSetupItem) {
        // A stop that is already in the list is not added again
        if (favoritesState.value.none { favorite -> favorite.busStopCode == favoriteSetupItem.busStopCode }) {
            favoritesState.update { it + favoriteSetupItem }
        }
    }

    /** The screen is shown: the Singapore database that comes with the app is taken as installed. */
    fun onScreenShow(): Job = viewModelScope.launch { syncRemoteVersion(1) }

    fun onCitySelected(city: City): Job = viewModelScope.launch { selectedCountryState.value = city }

    fun onThemeColorChanged(themeColor: ColorTheme): Job =
        viewModelScope.launch { setupRepository.setColorTheme(themeColor) }

    /** Downloads the chosen city's database at the version the remote config names; [uiState] shows the progress. */
    fun downloadSelectedCity(): Job = viewModelScope.launch { syncRemoteVersion(0) }

    /** Stores the chosen city and favourites; the screen then goes on to the home page. */
    fun onSetupCompleted(): Job = viewModelScope.launch { QuickSetupCompleteLambda(this@QuickSetupViewModel).invoke() }

    /** A nearby stop picked as a favourite: the whole stop, no bus chosen. */
    fun addBusStopToFavorites(busStop: BusStop): Job =
        viewModelScope.launch { addFavoriteSetupItem(FavoriteSetupItem(busStop.code, busStop.name, busStop.road, emptyList(), emptyList())) }

    /** Chooses the bus [busNumber] at the stop [busStopCode], or unchooses it if it was chosen. */
    fun onBusClicked(busStopCode: String, busNumber: String) {
        // Only the matching stop changes. Example: with bus 10 chosen, clicking 10 leaves no bus
        // chosen, and clicking 12 next gives [12]. An unknown stop code leaves the list as it is.
        favoritesState.update { favorites ->
            favorites.map { favorite ->
                if (favorite.busStopCode != busStopCode) favorite
                else if (busNumber in favorite.selectedBusNumbers) favorite.copy(selectedBusNumbers = favorite.selectedBusNumbers - busNumber)
                else favorite.copy(selectedBusNumbers = favorite.selectedBusNumbers + busNumber)
            }
        }
    }

    fun onBusStopRemoved(busStopCode: String) {
        // Removes every item with this code and does nothing if none matches.
        favoritesState.update { favorites -> favorites.filterNot { it.busStopCode == busStopCode } }
    }

    /** The answer to the location permission request; [loadingState] holds whether it was refused. */
    fun updateLocationPermission(status: LocationCheckResult) {
        permissionState.value = status
        loadingState.value = status == LocationCheckResult.NO_PERMISSION
    }
}
