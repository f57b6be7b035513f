/*
 * Builds the first-run setup screen in two phases: a city and theme picker, then a
 * location-permission and favorites step with a download button and setup progress. WelcomeRoute
 * collects QuickSetupViewModel state and passes it to WelcomeContentLayout, together with
 * callbacks bound to view-model methods. WelcomeContentLayout switches phases on a saveable flag:
 * Confirm Selection sets it and Back clears it. In the second phase the list shown depends on the
 * permission flags, and WelcomeProgress sits at the bottom. WelcomeProgress starts the download
 * and, once the setup status reports ready, fires the completion callback, which records
 * completion and navigates home. On an expanded window width the picker is laid out side by side
 * and the header animation is hidden.
 */
package app.buses.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.core.layout.WindowWidthSizeClass
import app.model.BusStop
import evaluation.EvaluatorHandle
import app.cities.ui.CityLazyRow
import app.common.ui.formatDistance
import app.location.LocationCheckResult as LocationPermissionStatus
import app.theme.ColorTheme as ThemeColor
import app.designsystem.theme.YellowOrange
import app.favorites.QuickSetupViewModel
import app.favorites.SettingsViewModel
import app.transit.NearbyBusStopItem
import app.permissions.ui.LocationPermissionItem
import app.resources.Res
import app.resources.country_header
import app.resources.favorite_quick_setup
import app.resources.location_permission_description
import app.resources.location_permission_title
import app.resources.nearby_bus_stops
import app.resources.remove_bus_stop
import app.resources.welcome_title
import app.model.City
import app.userpreferences.ui.displayName
import io.github.alexzhirkevich.compottie.Compottie
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.dynamic.rememberLottieDynamicProperties
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Switches between the city-selection phase and the permissions phase with a cross-fade. The only
 * state owned here is the phase flag; everything else comes from the caller's SetupUiState and
 * callbacks, which are passed straight through. showCityConfirm reaches CitySelectionContent as
 * showLocationPermissionRationale, where it picks the side-by-side layout and hides the header
 * animation.
 */
@Composable
fun WelcomeContentLayout(
    welcomeUiState: SetupUiState,
    showCityConfirm: Boolean,
    onCitySelected: (City) -> Job,
    onDownloadSelectedCity: () -> Unit,
    onRequestLocationPermission: ((LocationPermissionStatus) -> Unit) -> Unit,
    onThemeColorChanged: (ThemeColor) -> Job,
    onAllSetupCompleted: () -> Unit,
    onBusClicked: (String, String) -> Unit,
    onBusStopRemoved: (String) -> Unit,
    onAddBusStopToFavorites: (BusStop) -> Job,
    navigateToSearchFavorites: () -> Unit,
    setSortPreferenceByCurrentLocation: (Boolean) -> Unit,
    onPermissionStatusChanged: (LocationPermissionStatus) -> Unit,
) {
    // Phase flag: false shows city selection and true shows permissions. rememberSaveable keeps it
    // across window recreation such as rotation, so the user is not sent back to the picker
    // mid-setup.
    val isSettingUpCompleted = rememberSaveable { mutableStateOf(false) }

    // Enabled only in the permissions phase, so Back there returns to city selection. In the
    // selection phase the handler is off, and Back falls through to the next handler.
    BackHandler(enabled = isSettingUpCompleted.value) {
        isSettingUpCompleted.value = false
    }

    // Keyed on the flag, so each toggle fades the old phase out while the new one fades in. The
    // label only names the animation for tooling.
    AnimatedContent(
        targetState = isSettingUpCompleted.value,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "city_confirmed_animated_content",
    ) { isConfirmed ->
        when (isConfirmed) {
            false -> {
                // onCityConfirmed sets the flag, and it is the only way forward to the permissions
                // phase.
                CitySelectionContent(
                    welcomeUiState = welcomeUiState,
                    showLocationPermissionRationale = showCityConfirm,
                    onCitySelected = onCitySelected,
                    onCityConfirmed = { isSettingUpCompleted.value = true },
                    onThemeColorChanged = onThemeColorChanged,
                )
            }

            true -> {
                // Receives the download, completion and favorites callbacks. Completion itself is
                // fired from WelcomeProgress when the setup status turns ready.
                WelcomePermissions(
                    welcomeUiState = welcomeUiState,
                    requestForegroundLocationPermission = onRequestLocationPermission,
                    onDownloadCity = onDownloadSelectedCity,
                    navigateToHomePage = onAllSetupCompleted,
                    setSortPreferenceByCurrentLocation = setSortPreferenceByCurrentLocation,
                    onBusClicked = onBusClicked,
                    onBusStopRemoved = onBusStopRemoved,
                    onAddBusStopToFavorites = onAddBusStopToFavorites,
                    navigateToSearchFavorites = navigateToSearchFavorites,
                    onPermissionStatusChanged = onPermissionStatusChanged,
                )
            }
        }
    }
}

/**
 * Header card with a gradient title and a welcome line naming the selected city. Unless
 * showLoading is true, it also shows a looping animation recolored with the current theme's
 * colors.
 */
@Composable
fun WelcomeCountryHeader(
    showLoading: Boolean,
    countryName: String,
    modifier: Modifier = Modifier,
) {
    val secondaryColor = MaterialTheme.colorScheme.secondary
    val onSurfaceVariantColor = MaterialTheme.colorScheme.onSurfaceVariant
    // Reads the bundled JSON file as bytes and decodes it to a string for the composition spec.
    // Loading happens inside the remember call, so it is not repeated on recomposition.
    val countryComposition by rememberLottieComposition {
        LottieCompositionSpec.JsonString(Res.readBytes("files/welcome_animation.json").decodeToString())
    }

    // Keyed on both colors, so a theme change rebuilds the overrides. The ** wildcards match every
    // shape layer and every fill and stroke inside it. All fills get the secondary color and all
    // strokes get onSurfaceVariant.
    val dynamicProperties = rememberLottieDynamicProperties(secondaryColor, onSurfaceVariantColor) {
        shapeLayer("**") {
            fill("**") { color { secondaryColor } }
            stroke("**") { color { onSurfaceVariantColor } }
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0x951B1A00))
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title's horizontal gradient runs from secondary at the left edge to primary at the
        // midpoint, then stays primary to the right edge.
        Text(
            text = stringResource(Res.string.country_header),
            style = MaterialTheme.typography.titleLarge.copy(
                brush = Brush.horizontalGradient(
                    0.0f to MaterialTheme.colorScheme.secondary,
                    0.5f to MaterialTheme.colorScheme.primary,
                    1.0f to MaterialTheme.colorScheme.primary,
                ),
            ),
            color = MaterialTheme.colorScheme.primary,
        )

        Row {
            Text(
                text = "Welcome to ",
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onBackground,
            )

            // animateContentSize animates the name's width when the selected city changes, so the
            // trailing "!" slides rather than jumps.
            Text(
                text = countryName,
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.animateContentSize(),
            )

            Text(
                text = "!",
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onBackground,
            )
        }

        // CitySelectionContent passes its expanded-width flag here. On expanded windows the
        // animation is therefore never composed, and the card holds only text.
        when (showLoading) {
            false -> {
                // IterateForever loops the composition's progress indefinitely while this branch
                // stays composed.
                val progress = animateLottieCompositionAsState(
                    composition = countryComposition,
                    iterations = Compottie.IterateForever,
                )

                // The painter reads the animated progress through a function reference, applies
                // the color overrides, and has expressions enabled with EvaluatorHandle.Factory as
                // the engine factory.
                Image(
                    painter = rememberLottiePainter(
                        composition = countryComposition,
                        progress = progress::value,
                        dynamicProperties = dynamicProperties,
                        enableExpressions = true,
                        expressionEngineFactory = EvaluatorHandle.Factory,
                    ),
                    contentDescription = "Lottie animation",
                    modifier = Modifier
                        .fillMaxWidth()
                        .layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints)
                            // Reports exactly the size the image measured at and places it at the
                            // top-left, so this step passes measurement through unchanged.
                            // clipToBounds then cuts anything drawn outside that box.
                            layout(placeable.width, placeable.height) {
                                placeable.place(0, 0)
                            }
                        }
                        .clipToBounds(),
                    contentScale = ContentScale.Fit,
                )
            }

            true -> Unit
        }
    }
}

/**
 * Bottom section of the permissions phase, chosen by the setup status. When ready, it redirects.
 * Before downloading, it shows the selected city and a download button. While setup runs, it shows
 * a percentage and a bar.
 */
@Composable
fun WelcomeProgress(
    welcomeUiState: SetupUiState,
    onDownloadCity: () -> Unit,
    navigateToHomePage: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.fillMaxWidth(),
    ) {
        val progressState = welcomeUiState.setupStatus
        // Only SetupStatusWithMessage carries progress; any other status targets 0. The value
        // therefore animates toward each reported fraction and falls back to 0 when the status
        // changes type.
        val progress by animateFloatAsState(
            targetValue = when (progressState) {
                is SetupStatusWithMessage -> progressState.progress
                else -> 0.0f
            },
            label = "welcome_loading_percentage",
        )

        when (progressState) {
            is SetupStatusReady -> {
                // Keyed on Unit, so navigateToHomePage runs once when this branch enters
                // composition, not on each recomposition while the status stays ready. Leaving the
                // branch and entering it again would run it again.
                LaunchedEffect(Unit) {
                    navigateToHomePage()
                }
            }

            is SetupDefaults -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = "You have selected: ",
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Text(
                        text = City.displayName(welcomeUiState.selectedCity),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
                // Shown only after the user has denied location and it is not granted. While
                // neither flag is set the user has not answered yet, so no hint appears.
                if (!welcomeUiState.isLocationPermissionGranted && welcomeUiState.isLocationPermissionDenied) {
                    Text(
                        text = "Highly recommended to grant location permission",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }

                // Download stays disabled until the permission question has an answer either way.
                // For example, granted=false with denied=false disables the button, while
                // denied=true alone enables it.
                val isButtonEnable =
                    welcomeUiState.isLocationPermissionGranted || welcomeUiState.isLocationPermissionDenied
                Button(
                    onClick = onDownloadCity,
                    enabled = isButtonEnable,
                    content = {
                        Icon(
                            imageVector = Icons.Filled.CloudDownload,
                            contentDescription = "Download City",
                            tint = if (isButtonEnable) {
                                LocalContentColor.current
                            } else {
                                // The disabled icon keeps the content color at 38% alpha so it
                                // looks dimmed along with the button.
                                LocalContentColor.current.copy(alpha = 0.38f)
                            },
                        )
                    }
                )
            }

            is SetupStatusWithMessage -> {
                // toInt truncates, so a progress of 0.456 gives 45.6 and shows as 45%, not 46%.
                Text(
                    text = "Setting up... ${(progress * 100).toInt()}%",
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // The lambda form reads the animated value when drawing. gapSize 0 draws the
                // filled part and the track with no gap, and the track uses the background color.
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier
                        .width(240.dp)
                        .height(6.dp),
                    color = MaterialTheme.colorScheme.primary,
                    trackColor = MaterialTheme.colorScheme.background,
                    strokeCap = StrokeCap.Round,
                    gapSize = 0.dp,
                )
            }
        }
    }
}

/**
 * Lets the user pick one of three fixed cities and a theme color, then confirm. The Boolean
 * receives WelcomeContentLayout's expanded-width value. True lays the city row and the picker side
 * by side, half the width each. False stacks them in a column that shares the height left under
 * the header.
 */
@Composable
fun CitySelectionContent(
    welcomeUiState: SetupUiState,
    showLocationPermissionRationale: Boolean,
    onCitySelected: (City) -> Job,
    onCityConfirmed: () -> Unit,
    onThemeColorChanged: (ThemeColor) -> Job,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // Receives the same flag, so the header animation is hidden exactly when the side-by-side
        // layout is used.
        WelcomeCountryHeader(
            showLoading = showLocationPermissionRationale,
            countryName = City.displayName(welcomeUiState.selectedCity),
        )

        when (showLocationPermissionRationale) {
            true -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // weight(1f) here and on the neighbouring Column splits the row evenly between
                    // the city list and the picker with its button.
                    CityLazyRow(
                        cityList = listOf(
                            City.SINGAPORE,
                            City.HONG_KONG,
                            City.MADRID,
                        ),
                        onClick = onCitySelected,
                        currentCity = welcomeUiState.selectedCity,
                        modifier = Modifier.weight(1f),
                        itemSize = 164,
                    )

                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ThemeColorPicker(
                            currentThemeColor = welcomeUiState.themeColor,
                            onThemeColorSelected = onThemeColorChanged,
                        )

                        Button(
                            onClick = onCityConfirmed,
                            content = { Text(text = "Confirm Selection") },
                        )
                    }
                }
            }

            false -> {
                // weight(1f) gives this column all the height left below the header, so
                // SpaceEvenly spreads the city row, picker and button across it.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CityLazyRow(
                        cityList = listOf(
                            City.SINGAPORE,
                            City.HONG_KONG,
                            City.MADRID,
                        ),
                        onClick = onCitySelected,
                        currentCity = welcomeUiState.selectedCity,
                        itemSize = 164,
                    )

                    ThemeColorPicker(
                        currentThemeColor = welcomeUiState.themeColor,
                        onThemeColorSelected = onThemeColorChanged,
                    )

                    Button(
                        onClick = onCityConfirmed,
                        content = { Text(text = "Confirm Selection") },
                    )
                }
            }
        }
    }
}

/**
 * Second phase: a title, the location permission item, a list chosen from the permission flags,
 * and WelcomeProgress at the bottom. The list region takes the spare height through weight, so the
 * progress section always sits at the end of the column.
 */
@Composable
fun WelcomePermissions(
    welcomeUiState: SetupUiState,
    requestForegroundLocationPermission: ((LocationPermissionStatus) -> Unit) -> Unit,
    onDownloadCity: () -> Unit,
    navigateToHomePage: () -> Unit,
    setSortPreferenceByCurrentLocation: (Boolean) -> Unit,
    onBusClicked: (String, String) -> Unit,
    onBusStopRemoved: (String) -> Unit,
    onAddBusStopToFavorites: (BusStop) -> Job,
    navigateToSearchFavorites: () -> Unit,
    onPermissionStatusChanged: (LocationPermissionStatus) -> Unit,
) {
    // Scope tied to this composable's lifetime. It launches the permission request from the item's
    // click callback.
    val scope = rememberCoroutineScope()

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
    ) {
        Text(
            text = stringResource(Res.string.welcome_title),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.onBackground,
            modifier = Modifier.padding(8.dp),
        )

        LocationPermissionItem(
            stringResource(Res.string.location_permission_title),
            stringResource(Res.string.location_permission_description),
            welcomeUiState.isLocationPermissionGranted,
            {
                // The request function takes a result callback. Passing onPermissionStatusChanged
                // routes the outcome to the method WelcomeRoute binds there,
                // updateLocationPermission.
                scope.launch {
                    requestForegroundLocationPermission(onPermissionStatusChanged)
                }
            },
        )

        // The sort button fades in only once permission is granted. On click it forwards the
        // current granted flag to setSortPreferenceByCurrentLocation.
        AnimatedVisibility(visible = welcomeUiState.isLocationPermissionGranted) {
            Button(
                onClick = {
                    setSortPreferenceByCurrentLocation(welcomeUiState.isLocationPermissionGranted)
                },
                content = {
                    Text(text = "Sort by location")
                },
            )
        }

        // Granted wins over denied, so with both flags true the nearby list is shown. With neither
        // set, a weighted Spacer holds the same space so WelcomeProgress stays at the bottom.
        if (welcomeUiState.isLocationPermissionGranted) {
            NearbyBusStopsList(
                nearbyBusStops = welcomeUiState.nearbyBusStops,
                favoriteSetupItems = welcomeUiState.favoriteSetupItems,
                onAddBusStopToFavorites = onAddBusStopToFavorites,
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .weight(1f),
            )
        } else if (welcomeUiState.isLocationPermissionDenied) {
            FavoriteSetupList(
                favoriteSetupItems = welcomeUiState.favoriteSetupItems,
                navigateToSearchFavorites = navigateToSearchFavorites,
                onBusClicked = onBusClicked,
                onBusStopRemoved = onBusStopRemoved,
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .weight(1f),
            )
        } else {
            Spacer(modifier = Modifier.weight(1f))
        }

        WelcomeProgress(
            welcomeUiState = welcomeUiState,
            onDownloadCity = onDownloadCity,
            navigateToHomePage = navigateToHomePage,
        )
    }
}

/**
 * Favorites quick-setup list, used when location is denied. Each saved stop appears with its
 * bus-number chips, followed by a trailing add button that opens the favorites search.
 */
@Composable
fun FavoriteSetupList(
    favoriteSetupItems: List<FavoriteSetupItem>,
    navigateToSearchFavorites: () -> Unit,
    onBusClicked: (String, String) -> Unit,
    onBusStopRemoved: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        modifier = modifier.fillMaxWidth(),
    ) {
        Text(
            text = stringResource(Res.string.favorite_quick_setup),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(8.dp),
        )

        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.medium)
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    shape = MaterialTheme.shapes.medium,
                )
                .padding(vertical = 8.dp),
        ) {
            // showRemoveIcon controls the divider under each row; the close icon is always drawn.
            // indexOf returns the first equal item's position, so in [A, B] A gets a divider and B
            // does not. A last item equal to an earlier one takes that earlier index and so also
            // gets a divider.
            items(favoriteSetupItems) { favoriteSetupItem ->
                FavoriteSetupItemRow(
                    favoriteSetupItem = favoriteSetupItem,
                    showRemoveIcon = favoriteSetupItems.indexOf(favoriteSetupItem) != favoriteSetupItems.lastIndex,
                    onBusClicked = onBusClicked,
                    onBusStopRemoved = onBusStopRemoved,
                )
            }
            // The add button is always the final entry, after every favorite, and it still appears
            // when the list is empty.
            item {
                IconButton(onClick = navigateToSearchFavorites) {
                    Icon(imageVector = Icons.Filled.Add, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Nearby stops list, used when location is granted. Each stop already in favorites is marked with
 * a check and cannot be added again.
 */
@Composable
fun NearbyBusStopsList(
    nearbyBusStops: List<NearbyBusStopItem>,
    favoriteSetupItems: List<FavoriteSetupItem>,
    onAddBusStopToFavorites: (BusStop) -> Job,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        modifier = modifier.fillMaxWidth(),
    ) {
        Text(
            text = stringResource(Res.string.nearby_bus_stops),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(8.dp),
        )

        when {
            // An empty list is treated as still loading: a spinner fills the bordered box, and
            // there is no separate no-results view.
            nearbyBusStops.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(MaterialTheme.shapes.medium)
                        .border(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            shape = MaterialTheme.shapes.medium,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }

            else -> {
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(MaterialTheme.shapes.medium)
                        .border(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            shape = MaterialTheme.shapes.medium,
                        )
                        .padding(vertical = 8.dp),
                ) {
                    // For each row, isFavorite rebuilds the list of favorite stop codes and checks
                    // whether this stop's code is in it. For example, favorites coded [X, Y] mark
                    // a nearby stop coded Y. Every row except the last gets a divider.
                    itemsIndexed(nearbyBusStops) { index, nearbyBusStopItem ->
                        val isFavorite = favoriteSetupItems.map { it.busStopCode }
                            .contains(nearbyBusStopItem.busStop.code)

                        NearbyBusStopItemRow(
                            nearbyBusStopItem = nearbyBusStopItem,
                            isFavorite = isFavorite,
                            showDivider = index != nearbyBusStops.lastIndex,
                            onAddBusStopToFavorites = onAddBusStopToFavorites,
                        )
                    }
                }
            }
        }
    }
}

/**
 * One nearby stop showing its name, road and formatted distance, with a check if it is already a
 * favorite. The Job returned by the add callback is not awaited.
 */
@Composable
fun NearbyBusStopItemRow(
    nearbyBusStopItem: NearbyBusStopItem,
    isFavorite: Boolean,
    showDivider: Boolean,
    onAddBusStopToFavorites: (BusStop) -> Job,
    modifier: Modifier = Modifier,
) {
    val busStop = nearbyBusStopItem.busStop

    // Clicks are disabled while isFavorite is true, so a stop already in favorites cannot be added
    // again from this row.
    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp),
        modifier = modifier
            .clickable(
                enabled = isFavorite.not(),
                onClick = {
                    onAddBusStopToFavorites(nearbyBusStopItem.busStop)
                },
            ),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = busStop.name,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Text(
                    text = busStop.road,
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Text(
                    text = formatDistance(nearbyBusStopItem.distance),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.primary,
                )
            }

            // Animates between the check and an empty slot when the favorite flag changes, for
            // example right after a tap adds the stop.
            AnimatedContent(
                targetState = isFavorite,
                label = "favorite_icon_anim",
            ) { isFav ->
                when {
                    isFav -> {
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = "Favorite",
                            tint = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.size(size = 24.dp),
                        )
                    }

                    else -> Unit
                }
            }
        }

        when {
            showDivider -> {
                // Half-alpha divider between rows, omitted for the last row.
                HorizontalDivider(
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = .5f),
                    modifier = Modifier.padding(top = 4.dp),
                )
            }

            else -> Unit
        }
    }
}

/**
 * One favorite stop with a close icon, which removes it by stop code, and one chip per bus number.
 * showRemoveIcon only decides whether the divider below is drawn. The opt-in covers the FlowRow
 * used for the chips.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FavoriteSetupItemRow(
    favoriteSetupItem: FavoriteSetupItem,
    showRemoveIcon: Boolean,
    onBusClicked: (String, String) -> Unit,
    onBusStopRemoved: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp),
        modifier = modifier,
    ) {
        // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height, so the close
        // icon is bounded by the text block's height.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min),
        ) {
            Column {
                Text(
                    text = favoriteSetupItem.busStopName,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Text(
                    text = favoriteSetupItem.busStopRoad,
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }

            // Takes all free width, pushing the close icon to the row's end.
            Spacer(modifier = Modifier.weight(1f))

            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = stringResource(Res.string.remove_bus_stop),
                tint = MaterialTheme.colorScheme.secondary,
                modifier = Modifier
                    .clickable(
                        onClick = {
                            onBusStopRemoved(favoriteSetupItem.busStopCode)
                        },
                    ),
            )
        }

        FlowRow(
            modifier = Modifier
                .padding(vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Chips follow busNumbers order. Each passes the stop code and its bus number to
            // onBusClicked. FlowRow wraps chips onto new lines when they exceed the width.
            favoriteSetupItem.busNumbers.forEach { service ->
                AssistChip(
                    onClick = { onBusClicked(favoriteSetupItem.busStopCode, service) },
                    label = { Text(text = service) },
                )
            }
        }

        when {
            showRemoveIcon -> {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(top = 4.dp),
                )
            }

            else -> Unit
        }
    }
}

/**
 * Row of four color circles, one per theme color; tapping a circle calls onThemeColorSelected with
 * its key. The selected circle grows, gains a border and shows a check.
 */
@Composable
fun ThemeColorPicker(
    currentThemeColor: ThemeColor,
    onThemeColorSelected: (ThemeColor) -> Job,
    modifier: Modifier = Modifier,
) {
    // mapOf keeps insertion order, so the circles always appear left to right in this order.
    val colors = mapOf(
        ThemeColor.MAJESTIC_MAGENTA to Color(0xFFCF79FA),
        ThemeColor.YELLOW_ORANGE to YellowOrange,
        ThemeColor.COBALT_BLUE to Color(0xFF3FE9FF),
        ThemeColor.NEON_GREEN to Color(0xFF76FF03),
    )

    // The fixed 64dp height equals the selected circle's size, so growing a circle from 48dp to
    // 64dp does not change the picker's height.
    Column(
        modifier = modifier.height(64.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // selectorSize animates between 48dp and 64dp as the selection moves: the old circle
            // shrinks while the new one grows.
            colors.forEach { (colorKey, color) ->
                val selectorSize = animateDpAsState(targetValue = if (currentThemeColor == colorKey) 64.dp else 48.dp)

                // Color circle that grows and gets a border when selected
                Box(
                    modifier = Modifier
                        .size(selectorSize.value)
                        .clip(CircleShape)
                        .background(color)
                        .clickable(
                            onClick = { onThemeColorSelected(colorKey) },
                        )
                        .then(
                            when (currentThemeColor == colorKey) {
                                // The border comes after clip and background, so it draws over the
                                // filled circle. Unselected circles get an empty Modifier.
                                true -> Modifier.border(2.dp, MaterialTheme.colorScheme.secondary, CircleShape)
                                false -> Modifier
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Fades the white check in and out as this circle gains or loses the
                    // selection.
                    androidx.compose.animation.AnimatedVisibility(currentThemeColor == colorKey) {
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = "Selected",
                            tint = Color.White,
                            modifier = Modifier.size(16.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Entry point for the welcome screen. It collects QuickSetupViewModel state, calls the view
 * model's screen hook once, and binds view-model methods to WelcomeContentLayout's callbacks.
 * SettingsViewModel comes from Koin unless one is passed in.
 */
@Composable
fun WelcomeRoute(
    requestLocationPermission: ((LocationPermissionStatus) -> Unit) -> Unit,
    navigateToHomePage: () -> Unit,
    navigateToSearchFavorites: () -> Unit,
    welcomeViewModel: QuickSetupViewModel,
    viewModel: SettingsViewModel = koinViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, and each
    // new state triggers recomposition.
    val welcomeUiState by welcomeViewModel.uiState.collectAsStateWithLifecycle()
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass

    // Keyed on Unit, so onScreenShow runs once each time this route enters composition.
    LaunchedEffect(Unit) {
        welcomeViewModel.onScreenShow()
    }

    WelcomeContentLayout(
        welcomeUiState = welcomeUiState,
        showCityConfirm = windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED,
        onCitySelected = welcomeViewModel::onCitySelected,
        onDownloadSelectedCity = { welcomeViewModel.downloadSelectedCity() },
        onRequestLocationPermission = requestLocationPermission,
        onThemeColorChanged = welcomeViewModel::onThemeColorChanged,
        onAllSetupCompleted = {
            welcomeViewModel.onSetupCompleted()
            navigateToHomePage()
        },
        onBusClicked = welcomeViewModel::onBusClicked,
        onBusStopRemoved = welcomeViewModel::onBusStopRemoved,
        onAddBusStopToFavorites = welcomeViewModel::addBusStopToFavorites,
        navigateToSearchFavorites = navigateToSearchFavorites,
        setSortPreferenceByCurrentLocation = { viewModel.setSortPreferenceByCurrentLocation(it) },
        onPermissionStatusChanged = welcomeViewModel::updateLocationPermission,
    )
}
