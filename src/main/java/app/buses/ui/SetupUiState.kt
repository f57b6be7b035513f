package app.buses.ui

import app.model.City
import app.model.HomeSection
import app.theme.ColorTheme
import app.transit.NearbyBusStopItem

/** What the quick setup screen shows. */
data class SetupUiState(
    val selectedCity: City,
    val isLocationPermissionGranted: Boolean,
    val isLocationPermissionDenied: Boolean,
    val homeSection: HomeSection,
    val themeColor: ColorTheme,
    val setupStatus: SetupStatus,
    val favoriteSetupItems: List<FavoriteSetupItem>,
    val nearbyBusStops: List<NearbyBusStopItem>,
)
