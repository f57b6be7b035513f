package app.buses.ui

import app.model.City
import app.model.HomeSection
import app.theme.ColorTheme
import app.transit.NearbyBusStopItem

/** What the quick setup screen shows. */
data class SetupUiState(
    val selectedCountry: City,
    val isLocationReady: Boolean,
    val isBusStopSectionTutorialVisible: Boolean,
    val homeSection: HomeSection,
    val colorTheme: ColorTheme,
    val setupStatus: SetupStatus,
    val favorites: List<FavoriteSetupItem>,
    val recentItems: List<NearbyBusStopItem>,
)
