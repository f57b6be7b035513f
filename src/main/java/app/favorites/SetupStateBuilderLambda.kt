/*
 * Maps the raw inputs gathered by QuickSetupViewModel into one SetupUiState. It keeps no state and
 * is called on every combined emission. The database item state picks the setup status, and the
 * permission result becomes the granted flag.
 */
package app.favorites

import app.buses.ui.FavoriteSetupItem
import app.buses.ui.SetupDefaults
import app.buses.ui.SetupStatus
import app.buses.ui.SetupStatusReady
import app.buses.ui.SetupStatusWithMessage
import app.buses.ui.SetupUiState
import app.transit.NearbyBusStopItem
import app.database.state.ItemState
import app.database.state.ItemStateLoaded
import app.database.state.LocationResultFound
import app.database.state.ItemStateIdle
import app.database.state.LocationResultUnknown
import app.location.LocationCheckResult
import app.model.City
import app.model.HomeSection
import app.theme.ColorTheme

internal fun buildSetupState(
    selectedCountry: City,
    locationResult: ItemState,
    permissionStatus: LocationCheckResult,
    homeSection: HomeSection,
    favorites: List<FavoriteSetupItem>,
    showsTutorial: Boolean,
    recentItems: List<NearbyBusStopItem>,
    colorTheme: ColorTheme
): SetupUiState {
    // Idle and Loaded both give SetupDefaults. A found result carries its value as the message,
    // and an unknown result gives SetupStatusReady.
    val setupStatus: SetupStatus =
            when (locationResult) {
                ItemStateIdle -> SetupDefaults
                is LocationResultFound -> SetupStatusWithMessage(locationResult.value)
                is ItemStateLoaded -> SetupDefaults
                is LocationResultUnknown -> SetupStatusReady
            }

    return SetupUiState(
            selectedCity = selectedCountry,
            isLocationPermissionGranted = permissionStatus == LocationCheckResult.SUCCESS,
            isLocationPermissionDenied = showsTutorial,
            homeSection = homeSection,
            themeColor = colorTheme,
            setupStatus = setupStatus,
            favoriteSetupItems = favorites,
            nearbyBusStops = recentItems
    )
}
