/*
 * Builds the settings screen in Compose, with SettingsScreen reading the view models' flows as
 * state and handing plain values and callbacks to the stateless SettingsContent. Most choices are
 * DropdownSetting rows keyed by Int. Each one maps an enum's value to a label, opens an
 * AlertDialog holding SelectableOptionList, and turns the chosen key back into an enum with
 * entries.first. Dialog visibility lives in remembered booleans local to each composable, so it
 * resets whenever that composable leaves composition. The database update dialog is emitted ahead
 * of the scrolling column and appears only for two finished updater states.
 */
@file:JvmName("SettingsComponentsKt")

package app.ui.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.favorites.SettingsViewModel
import app.model.SkuState as ProVersionStatus
import app.database.state.ItemStateLoaded as DatabaseUpdateFailed
import app.database.state.LocationResultUnknown as DatabaseUpdated
import app.database.state.ItemState as DatabaseUpdaterUiState
import app.theme.ColorTheme as ThemeColor
import locale.rememberLocaleManager
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import app.platform.Platform
import app.platform.currentPlatform
import app.model.AppLanguage
import app.model.City
import app.model.LiveAlertsDisplayMode
import app.model.SortFavoriteType
import app.model.ThemeMode
import app.resources.*

@Composable
internal fun SettingsItem(
    title: String,
    subTitle: String,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The caller's modifier is applied before fillMaxWidth and clickable, so padding passed in,
    // such as the 8.dp horizontal used by every caller here, lies outside the click area. Rows
    // given onClick = {} stay clickable but do nothing.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() }
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall
        )

        Text(
            text = subTitle,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Both the outside-tap dismissal and the OK button run the same acknowledgement callback. That
 * callback must move the state away from DatabaseUpdated and DatabaseUpdateFailed, or the dialog
 * is drawn again on the next recomposition.
 */
@Composable
internal fun DatabaseUpdateDialog(
    databaseUpdaterUiState: DatabaseUpdaterUiState,
    onDownloadFailedAcknowledged: () -> Unit
) {
    // The dialog is only shown once an update has finished, successfully or not
    if (databaseUpdaterUiState is DatabaseUpdated || databaseUpdaterUiState is DatabaseUpdateFailed) {
        // The title and the body each test the state separately, so any state that is not
        // DatabaseUpdated shows the failure wording.
        AlertDialog(
            onDismissRequest = { onDownloadFailedAcknowledged() },
            confirmButton = {
                TextButton(onClick = onDownloadFailedAcknowledged) {
                    Text(text = "OK")
                }
            },
            title = {
                Text(
                    text = if (databaseUpdaterUiState is DatabaseUpdated) {
                        "Update Success"
                    } else {
                        "Update Failed"
                    }
                )
            },
            text = {
                Text(
                    text = if (databaseUpdaterUiState is DatabaseUpdated) {
                        "The locations database has been updated successfully."
                    } else {
                        "Updating the locations database failed."
                    }
                )
            },
            containerColor = MaterialTheme.colorScheme.background
        )
    }
}

/**
 * Stateless: Buy only calls onBuyProVersion, so the caller must hide the dialog itself, as
 * ThemeSettingsSection does before calling. Cancel and an outside tap both go to onDismissRequest.
 */
@Composable
internal fun ProVersionDialog(
    onBuyProVersion: () -> Unit,
    onDismissRequest: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onBuyProVersion) {
                Text(text = "Buy")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) {
                Text(text = "Cancel")
            }
        },
        title = {
            Text(text = "Upgrade To The Pro Version")
        },
        text = {
            Text(
                text = "Buy the pro version to continue to use " +
                        "the filters and favorites features. " +
                        "You can set up automatic favorite-based " +
                        "search when a new bus arrives for a location."
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    )
}

/**
 * OK and an outside tap both call onDismissRequest, and this dialog attaches no other action.
 */
@Composable
internal fun ConfirmDialog(
    onDismissRequest: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onDismissRequest) {
                Text(text = "OK")
            }
        },
        title = {
            Text(text = "Confirm")
        },
        text = {
            Text(
                text = "Are you sure that you want " +
                        "to continue this action?"
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    )
}

/**
 * Draws one radio row per map entry, with the selection decided by key equality. A key in
 * disabledItems gets a disabled row and a dimmed label. The selected key keeps an enabled radio
 * and full colour even when it is listed as disabled. For example, with selected = 2 and
 * disabledItems = [2, 3], row 2 has a live radio but an unclickable row, and row 3 is fully
 * disabled.
 */
@Composable
internal fun SelectableOptionList(
    map: Map<Int, String>,
    selected: Int,
    disabledItems: List<Int>,
    onOptionSelected: (Int) -> Unit
) {
    Column {
        // Rows follow the map's iteration order. For the mapOf literals used in this file that is
        // insertion order, so the city list shows keys 1, 3, 2 in that sequence.
        map.forEach { (key, value) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = !disabledItems.contains(key)) {
                        onOptionSelected(key)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping the radio reports the same key as tapping the row.
                RadioButton(
                    selected = key == selected,
                    onClick = { onOptionSelected(key) },
                    enabled = key == selected || !disabledItems.contains(key)
                )

                // Only a key that is disabled and not selected is dimmed, which matches the
                // radio's enabled rule above.
                val color =
                    if (key != selected && disabledItems.contains(key)) {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    }

                Text(
                    text = value,
                    color = color,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

/**
 * The dialog's open state is kept here, but the selection is not. After onValueChange the label
 * changes only once the caller passes a new `selected`. The default empty list disables nothing.
 */
@Composable
internal fun DropdownSetting(
    title: String,
    map: Map<Int, String>,
    selected: Int,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    list: List<Int> = emptyList()
) {
    // Plain remember, not saveable, so an open picker closes after a configuration change.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable { expanded = true }
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // Picking an option calls onValueChange first and then closes the picker. Cancel and an
        // outside tap close it without reporting a value.
        if (expanded) {
            AlertDialog(
                onDismissRequest = { expanded = false },
                confirmButton = {
                    TextButton(onClick = { expanded = false }) {
                        Text(text = "Cancel")
                    }
                },
                title = {
                    Text(text = title)
                },
                text = {
                    SelectableOptionList(
                        map = map,
                        selected = selected,
                        disabledItems = list,
                        onOptionSelected = {
                            onValueChange(it)
                            expanded = false
                        }
                    )
                },
                containerColor = MaterialTheme.colorScheme.background
            )
        }

        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall
        )

        // A selected value that is not a key, for example 5 against keys 0 to 3, shows "Unknown"
        // instead of failing.
        val selectedLabel = map[selected] ?: "Unknown"

        Text(
            text = selectedLabel,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Runs the purchase flow with two local flags. The buy row opens ProVersionDialog. Its Buy button
 * hides that dialog and calls onBuyProVersion, and a false result opens ConfirmDialog. The section
 * also shows the theme-colour picker.
 */
@Composable
internal fun ThemeSettingsSection(
    proVersionStatus: ProVersionStatus,
    themeColor: ThemeColor,
    onChangeThemeColor: (ThemeColor) -> Unit,
    onBuyProVersion: () -> Boolean
) {
    var isConfirmDialogVisible by remember { mutableStateOf(false) }
    var isProDialogVisible by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        if (isConfirmDialogVisible) {
            ConfirmDialog(
                onDismissRequest = {
                    isConfirmDialogVisible = false
                }
            )
        }

        if (isProDialogVisible) {
            ProVersionDialog(
                onBuyProVersion = {
                    isProDialogVisible = false
                    if (!onBuyProVersion()) {
                        isConfirmDialogVisible = true
                    }
                },
                onDismissRequest = {
                    isProDialogVisible = false
                }
            )
        }

        // Keys must equal ThemeColor.value for every option, because the lookup below searches
        // entries by value.
        val themeColorOptions = mapOf(
            0 to "Yellow Orange",
            1 to "Cobalt Blue",
            2 to "Majestic Magenta",
            3 to "Neon Green"
        )

        DropdownSetting(
            title = stringResource(Res.string.theme_color),
            map = themeColorOptions,
            selected = themeColor.value,
            onValueChange = { selectedIndex ->
                onChangeThemeColor(ThemeColor.entries.first { it.value == selectedIndex })
            }
        )

        // Only the not yet purchased state opens the purchase dialog
        when (proVersionStatus.ordinal) {
            // Branches on the enum's declaration position, not on a named constant, so reordering
            // ProVersionStatus entries changes which row appears. Ordinals 1 and 2 show the
            // pending-description row, and neither can be tapped to act.
            1, 2 -> {
                SettingsItem(
                    title = stringResource(Res.string.pro_version),
                    subTitle = stringResource(Res.string.pro_version_pending_description),
                    onClick = {},
                    modifier = Modifier.padding(horizontal = 8.dp)
                )
            }

            // Ordinal 3 shows the owned-description row, also with a no-op click.
            3 -> {
                SettingsItem(
                    title = stringResource(Res.string.pro_version),
                    subTitle = stringResource(Res.string.pro_version_owned_description),
                    onClick = {},
                    modifier = Modifier.padding(horizontal = 8.dp)
                )
            }

            else -> {
                // Ordinal 0, and any ordinal above 3, falls here. This row is the only one that
                // opens the purchase dialog.
                SettingsItem(
                    title = stringResource(Res.string.pro_version),
                    subTitle = stringResource(Res.string.pro_version_buy_description),
                    onClick = {
                        isProDialogVisible = true
                    },
                    modifier = Modifier.padding(horizontal = 8.dp)
                )
            }
        }
    }
}

/**
 * The gradient runs across the text's width: secondary at the start, blending into primary by 30
 * percent, then flat primary to the end.
 */
@Composable
internal fun SectionHeader(
    title: String
) {
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 12.dp),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodyMedium.copy(
            brush = Brush.horizontalGradient(
                0.0f to MaterialTheme.colorScheme.secondary,
                0.3f to MaterialTheme.colorScheme.primary,
                1.0f to MaterialTheme.colorScheme.primary
            )
        )
    )
}

/**
 * Theme colour and database updater state come from pathLabel, and everything else comes from
 * viewModel. Both parameters default to a koinViewModel of the same type. Every collected value is
 * passed straight to SettingsContent, together with callbacks that point back to the matching view
 * model.
 */
@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel = koinViewModel(),
    pathLabel: SettingsViewModel = koinViewModel(),
    openApplicationSettings: () -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default. While stopped, these values keep their last emission.
    val settingsState by viewModel.darkModeState.collectAsStateWithLifecycle() as State<ThemeMode>
    val selectedLanguage by viewModel.languageState.collectAsStateWithLifecycle() as State<AppLanguage>
    val selectedCity by viewModel.regionState.collectAsStateWithLifecycle() as State<City>
    val showBusRoutes by viewModel.showHintState.collectAsStateWithLifecycle() as State<Boolean>
    val showHistory by viewModel.showTrueState.collectAsStateWithLifecycle() as State<Boolean>
    val colorSource by viewModel.sortFavoritesType.collectAsStateWithLifecycle()
    val definitionScope by viewModel.timeFormatState.collectAsStateWithLifecycle() as State<LiveAlertsDisplayMode>
    val proVersionState by viewModel.purchaseState.collectAsStateWithLifecycle()
    val colorTheme by pathLabel.themeColor.collectAsStateWithLifecycle()
    val itemState by pathLabel.databaseUpdaterState.collectAsStateWithLifecycle()
    val itemIndexValue by viewModel.refreshTicker.collectAsStateWithLifecycle() as State<Long>

    // The locale manager is remembered once and captured in the language callback, because
    // onLanguageChange needs it as a second argument.
    val localeManager = rememberLocaleManager()

    // disabledCities is always empty from this caller, so every city in the picker is enabled.
    SettingsContent(
        currentThemeMode = settingsState,
        currentLanguage = selectedLanguage,
        city = selectedCity,
        showBusRoutes = showBusRoutes,
        showHistory = showHistory,
        sortFavoritesType = colorSource,
        liveAlertsDisplayMode = definitionScope,
        proVersionStatus = proVersionState,
        themeColor = colorTheme,
        databaseUpdaterState = itemState,
        databaseVersion = itemIndexValue,
        disabledCities = emptyList(),
        openApplicationSettings = openApplicationSettings,
        onThemeModeChange = viewModel::onThemeModeChange,
        onLanguageChange = { language ->
            viewModel.onLanguageChange(language, localeManager)
        },
        onCityChange = viewModel::onCityChange,
        onToggleSwipeGesture = viewModel::toggleSwipeGesture,
        onToggleDestinationName = viewModel::toggleDestinationName,
        onSortFavoriteTypeChange = viewModel::onSortFavoriteTypeChange,
        onLiveAlertsDisplayModeChange = viewModel::setLiveAlertsDisplayMode,
        onDownloadFailedAcknowledged = pathLabel::onDownloadFailedAcknowledged,
        onBuyProVersion = viewModel::buyProVersion,
        onChangeThemeColor = pathLabel::setThemeColor
    )
}

/**
 * Stateless: it draws general, behaviour and appearance sections followed by a version footer.
 * Each user choice goes out through a callback, and nothing is stored locally apart from state
 * inside the child composables.
 */
@Composable
fun SettingsContent(
    currentThemeMode: ThemeMode,
    currentLanguage: AppLanguage,
    city: City,
    showBusRoutes: Boolean,
    showHistory: Boolean,
    sortFavoritesType: SortFavoriteType,
    liveAlertsDisplayMode: LiveAlertsDisplayMode,
    proVersionStatus: ProVersionStatus,
    themeColor: ThemeColor,
    databaseUpdaterState: DatabaseUpdaterUiState,
    databaseVersion: Long,
    disabledCities: List<City>,
    openApplicationSettings: () -> Unit,
    onThemeModeChange: (ThemeMode) -> Unit,
    onLanguageChange: (AppLanguage) -> Unit,
    onCityChange: (City) -> Unit,
    onToggleSwipeGesture: () -> Unit,
    onToggleDestinationName: () -> Unit,
    onSortFavoriteTypeChange: (SortFavoriteType) -> Unit,
    onLiveAlertsDisplayModeChange: (LiveAlertsDisplayMode) -> Unit,
    onDownloadFailedAcknowledged: () -> Unit,
    onBuyProVersion: () -> Boolean,
    onChangeThemeColor: (ThemeColor) -> Unit,
    modifier: Modifier = Modifier
) {
    // Emitted before the column and outside the scroll, so the update result dialog does not
    // depend on the scroll position.
    DatabaseUpdateDialog(
        databaseUpdaterUiState = databaseUpdaterState,
        onDownloadFailedAcknowledged = onDownloadFailedAcknowledged
    )

    // Padding is applied before verticalScroll, so the 8.dp margin sits outside the scrolling
    // viewport and does not scroll with the content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        SectionHeader(title = stringResource(Res.string.settings_section_general))

        // Keys 0 to 2 must match ThemeMode.value, or the entries.first lookup below throws.
        val themeOptions = mapOf(
            0 to stringResource(Res.string.theme_mode_zero),
            1 to stringResource(Res.string.theme_mode_one),
            2 to stringResource(Res.string.theme_mode_two)
        )

        DropdownSetting(
            title = stringResource(Res.string.theme_mode),
            map = themeOptions,
            selected = currentThemeMode.value,
            onValueChange = { selectedTheme ->
                onThemeModeChange(ThemeMode.entries.first { it.value == selectedTheme })
            }
        )

        // On Android the language is picked in-app. On other platforms the row shows the current
        // language and opens the application settings instead.
        if (currentPlatform == Platform.Android) {
            DropdownSetting(
                title = stringResource(Res.string.language),
                map = AppLanguage.languageOptions(),
                selected = currentLanguage.value,
                onValueChange = { selectedLanguage ->
                    onLanguageChange(AppLanguage.entries.first { it.value == selectedLanguage })
                }
            )
        } else {
            // If the current value is missing from languageOptions, the label falls back to
            // "ENGLISH".
            val systemLanguageLabel = AppLanguage.languageOptions()[currentLanguage.value] ?: "ENGLISH"

            SettingsItem(
                title = stringResource(Res.string.language),
                subTitle = systemLanguageLabel,
                onClick = openApplicationSettings,
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }

        // The keys are City.value numbers rather than positions, so the order 1, 3, 2 is the
        // display order and does not need to be contiguous.
        val cityOptions = mapOf(
            1 to stringResource(Res.string.city_one),
            3 to stringResource(Res.string.city_three),
            2 to stringResource(Res.string.city_two)
        )

        // Converted to City.value keys so they can be compared with the picker's Int keys.
        val cityNames = disabledCities.map { it.value }

        DropdownSetting(
            title = stringResource(Res.string.city),
            map = cityOptions,
            selected = city.value,
            onValueChange = { selectedCity ->
                onCityChange(City.entries.first { it.value == selectedCity })
            },
            list = cityNames
        )

        HorizontalDivider()

        SectionHeader(title = stringResource(Res.string.settings_section_behavior))

        // The Boolean reported by the switch is ignored, and the callback toggles instead. The
        // checked state changes only when the collected flow emits the new value.
        SwitchSetting(
            title = stringResource(Res.string.show_destination_name),
            description = stringResource(Res.string.show_destination_name_description),
            checked = showBusRoutes,
            onCheckedChange = {
                onToggleDestinationName()
            }
        )

        // Keys 0 to 3 must match SortFavoriteType.value, because the lookup below throws on an
        // unmatched key.
        val definitionOptions = mapOf(
            0 to stringResource(Res.string.sort_favorites_type_zero),
            1 to stringResource(Res.string.sort_favorites_type_one),
            2 to stringResource(Res.string.sort_favorites_type_two),
            3 to stringResource(Res.string.sort_favorites_type_three)
        )

        DropdownSetting(
            title = stringResource(Res.string.sort_favorites_type),
            map = definitionOptions,
            selected = sortFavoritesType.value,
            onValueChange = { selectedDefinition ->
                onSortFavoriteTypeChange(SortFavoriteType.entries.first { it.value == selectedDefinition })
            }
        )

        // Only two modes are offered. A LiveAlertsDisplayMode value outside 0 and 1 would show
        // "Unknown" in the dropdown.
        val extrasOptions = mapOf(
            0 to stringResource(Res.string.live_alerts_display_mode_zero),
            1 to stringResource(Res.string.live_alerts_display_mode_one)
        )

        DropdownSetting(
            title = stringResource(Res.string.live_alerts_display_mode),
            map = extrasOptions,
            selected = liveAlertsDisplayMode.value,
            onValueChange = { selectedExtras ->
                onLiveAlertsDisplayModeChange(LiveAlertsDisplayMode.entries.first { it.value == selectedExtras })
            }
        )

        // This switch is also driven by a toggle callback, so checked reflects showHistory as
        // collected from the view model.
        SwitchSetting(
            title = stringResource(Res.string.swipe_gesture),
            description = stringResource(Res.string.swipe_gesture_description),
            checked = showHistory,
            onCheckedChange = {
                onToggleSwipeGesture()
            }
        )

        HorizontalDivider()

        SectionHeader(title = stringResource(Res.string.settings_section_appearance))

        // The lambda passes the purchase callback's Boolean straight through, and
        // ThemeSettingsSection uses it to decide whether to show ConfirmDialog.
        ThemeSettingsSection(
            proVersionStatus = proVersionStatus,
            themeColor = themeColor,
            onChangeThemeColor = onChangeThemeColor,
            onBuyProVersion = {
                onBuyProVersion()
            }
        )

        // The Long is appended through string concatenation, so a version of 42 renders as "IDB
        // Version: 42".
        Text(
            text = "IDB Version: " + databaseVersion,
            modifier = Modifier.padding(9.dp),
            color = Color.Gray,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * The text column takes weight 1f, so it fills the width left over after the switch is measured.
 * The caller's modifier applies only to the outer row.
 */
@Composable
internal fun SwitchSetting(
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall
            )

            Text(
                text = description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge
            )
        }

        // The thumb shows a check icon only while checked. A null thumbContent leaves the
        // unchecked thumb plain.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            thumbContent = if (checked) {
                {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(SwitchDefaults.IconSize)
                    )
                }
            } else {
                null
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colorScheme.inverseOnSurface
            )
        )
    }
}
