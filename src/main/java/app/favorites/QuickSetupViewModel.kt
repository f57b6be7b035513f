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

class QuickSetupViewModel(
    private val configRepository: AppConfig,
    val setupRepository: PreferenceStore,
    private val databaseUpdater: DatabaseUpdater,
    val eventSender: AlertRepository,
    val analytics: Analytics,
    selectedLocationStatus: LocationStatusSource,
    private val busStopRepository: BusStopRepository,
) : ViewModel() {
    val favoritesState = MutableStateFlow<List<FavoriteSetupItem>>(emptyList())
    val selectedCountryState: MutableStateFlow<City> = MutableStateFlow(City.SINGAPORE)
    val permissionState = MutableStateFlow(value = LocationCheckResult.NO_PERMISSION)
    val loadingState = MutableStateFlow(value = false)

    val uiState: StateFlow<SetupUiState> =
        run {
            val recentItemsFlow =
                combine(selectedLocationStatus.observe(), permissionState) { locationStatus, permission ->
                    busStopRepository.recentItems(locationStatus, permission)
                }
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
                        selectedCountry = selectedCountryState.value,
                        isLocationReady = permissionState.value != LocationCheckResult.NO_PERMISSION,
                        isBusStopSectionTutorialVisible = false,
                        homeSection = HomeSection.BUS_STOPS_FIRST,
                        colorTheme = ColorTheme.YELLOW_ORANGE,
                        setupStatus = SetupDefaults,
                        favorites = emptyList(),
                        recentItems = emptyList(),
                    ),
            )
        }

    fun addFavoriteSetupItem(favoriteSetupItem: FavoriteSetupItem) {
        // A stop that is already in the list is not added again
        if (favoritesState.value.none { favorite -> favorite.busStopCode == favoriteSetupItem.busStopCode }) {
            favoritesState.update { it + favoriteSetupItem }
        }
    }
}
