package app.favorites

import app.buses.ui.FavoriteSetupItem
import app.buses.ui.SetupDefaults
import app.buses.ui.SetupStatus
import app.buses.ui.SetupStatusReady
import app.buses.ui.SetupStatusWithMessage
import app.buses.ui.SetupUiState
import app.database.entity.FavoriteEntry
import app.database.status.ItemState
import app.database.status.ItemStateLoaded
import app.database.status.LocationResultFound
import app.database.status.LocationResultIdle
import app.database.status.LocationResultUnknown
import app.location.LocationCheckResult
import app.settings.City
import app.settings.HomeSection
import app.theme.ColorTheme

internal fun buildSetupState(
    selectedCountry: City,
    locationResult: ItemState,
    permissionStatus: LocationCheckResult,
    homeSection: HomeSection,
    favorites: List<FavoriteSetupItem>,
    showsTutorial: Boolean,
    recentItems: List<FavoriteEntry>,
    colorTheme: ColorTheme
): SetupUiState {
    val setupStatus: SetupStatus =
            when (locationResult) {
                LocationResultIdle -> SetupDefaults
                is LocationResultFound -> SetupStatusWithMessage(locationResult.value)
                is ItemStateLoaded -> SetupDefaults
                is LocationResultUnknown -> SetupStatusReady
            }

    return SetupUiState(
            selectedCountry = selectedCountry,
            isLocationReady = permissionStatus == LocationCheckResult.SUCCESS,
            isBusStopSectionTutorialVisible = showsTutorial,
            homeSection = homeSection,
            colorTheme = colorTheme,
            setupStatus = setupStatus,
            favorites = favorites,
            recentItems = recentItems
    )
}
