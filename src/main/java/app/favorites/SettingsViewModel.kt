/*
 * Exposes settings as StateFlows drawn from the preference store's DataStore, the places lookup's
 * billing and the database updater, and writes changes back. Most flows stop their upstream 2
 * seconds after the last collector leaves; the purchase, ticker and colour flows wait 5 seconds.
 * Each flow shows its initial value until the first emission. Writes go through edit or store
 * setters launched in viewModelScope, so they finish after the call returns and are cancelled with
 * the ViewModel. A city switch may first run a full database download.
 */
package app.favorites

import app.billing.BillingManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.busstops.PlacesLookup
import app.constraints.FlowMapper
import app.database.update.DatabaseUpdater
import app.model.SkuState
import app.prefs.EnsureKeyLambda
import app.prefs.IndexedFlowOperator
import app.prefs.PreferenceStore
import app.services.Analytics
import app.remoteconfig.AppConfig
import app.model.AppLanguage
import app.model.City
import app.model.ThemeMode as DarkMode
import app.model.HomeSection
import app.model.LiveAlertsDisplayMode as TimeFormat
import kotlinx.coroutines.flow.onEach
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.database.update.UpdateMode
import app.model.SortFavoriteType
import app.prefs.FlagToggleLambda
import app.theme.ColorTheme
import kotlinx.coroutines.launch
import locale.LocaleManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class SettingsViewModel(
    val searchFlow: AppConfig,
    val repository: PlacesLookup,
    val stateHolder: PreferenceStore,
    val preferences: DatabaseUpdater,
    val analytics: Analytics,
    ) : ViewModel() {
    /**
     * Holds the current dark mode setting as a [kotlinx.coroutines.flow.StateFlow].
     */
    val darkModeState = FlowMapper(IndexedFlowOperator(stateHolder.dataStore.data, stateHolder, 29), 14)
            .stateIn(
                initialValue = DarkMode.DARK_MODE,
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(2000L),
            )


    val regionState = stateHolder.createCityFlow()
            .stateIn(
                initialValue = City.SINGAPORE,
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(2000L),
            )

    val showHintState = IndexedFlowOperator(stateHolder.dataStore.data, stateHolder, 21)
            .stateIn(
                initialValue = false,
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(2000L),
            )

    /**
     * Unlike the hint flag, this one reads true before the store answers.
     */
    val showTrueState = IndexedFlowOperator(stateHolder.dataStore.data, stateHolder, 28)
            .stateIn(
                initialValue = true,
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(2000L),
            )

    /**
     * Holds the current state of whether to prioritize bus stops.
     */
    val stopsFirstState = stateHolder.homeSection().stateIn(
        initialValue = HomeSection.BUS_STOPS_FIRST,
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(2000L),
    )

    /**
     * Represents the current time format selected by the user as a StateFlow.
     */
    val timeFormatState = FlowMapper(IndexedFlowOperator(stateHolder.dataStore.data, stateHolder, 15), 12)
            .stateIn(
                initialValue = TimeFormat.SHOW_EXACT_TIME,
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(2000L),
            )



    /**
     * The !! makes construction throw if billing has no entry under this key, and the cast assumes
     * that entry is a MutableStateFlow of SkuState.
     */
    @Suppress("UNCHECKED_CAST")
    val purchaseState = (repository.billing.skuStates["bus_buddy_pro_version"]!! as MutableStateFlow<SkuState>)
            .asStateFlow()
            .stateIn(
                    initialValue = SkuState.SKU_STATE_UNPURCHASED,
                    scope = viewModelScope,
                    started = SharingStarted.WhileSubscribed(5000L),
            )

    /**
     * EnsureKeyLambda runs on each DataStore snapshot before MappedFlow turns it into a language.
     */
    val languageState = MappedFlow(12, stateHolder.dataStore.data.onEach(EnsureKeyLambda(true, stateHolder, 0)), stateHolder)
        .stateIn(
            initialValue = AppLanguage.ENGLISH,
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2000L),
        )

    /**
     * Built on the city flow together with this ViewModel; it reads 1 until its first value
     * arrives.
     */
    val refreshTicker = MappedFlow(3, stateHolder.createCityFlow(), this)
        .stateIn(
            initialValue = 1L,
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
        )

    /** The order of the favourite stops, as chosen in the settings. */
    val sortFavoritesType = stateHolder.observeSortOrder()
        .stateIn(
            initialValue = SortFavoriteType.AS_ADDED,
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2000L),
        )

    /** The accent colour, as chosen in the settings. */
    val themeColor = stateHolder.observeColorTheme()
        .stateIn(
            initialValue = ColorTheme.YELLOW_ORANGE,
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
        )

    /** How the update of the city's database went. */
    val databaseUpdaterState = preferences.updateStateFlow

    /**
     * Each setter writes the enum's value field under its key, not the enum itself.
     */
    fun onThemeModeChange(themeMode: DarkMode) = edit { it[stateHolder.themeModeKey] = themeMode.value }

    fun onSortFavoriteTypeChange(type: SortFavoriteType) = edit { it[stateHolder.sortFavoriteKey] = type.value }

    fun setLiveAlertsDisplayMode(mode: TimeFormat) = edit { it[stateHolder.liveAlertsDisplayModeKey] = mode.value }

    /**
     * Unlike the setters above, this goes through the store's own setColorTheme rather than a raw
     * DataStore edit.
     */
    fun setThemeColor(color: ColorTheme) {
        viewModelScope.launch { stateHolder.setColorTheme(color) }
    }

    /** Sorts the favourites by distance from where the user is, or back as added. */
    fun setSortPreferenceByCurrentLocation(byLocation: Boolean) =
        onSortFavoriteTypeChange(if (byLocation) SortFavoriteType.BY_DISTANCE else SortFavoriteType.AS_ADDED)

    /**
     * The language is set on the store in memory first, and the FlagToggleLambda edit is only
     * launched. setLocale then runs at once, before that edit has necessarily finished.
     */
    fun onLanguageChange(language: AppLanguage, localeManager: LocaleManager) {
        stateHolder.language = language
        edit(FlagToggleLambda(3, stateHolder))
        localeManager.setLocale(language)
    }

    /**
     * Both toggles run a RefreshLambda variant on the store's IO dispatcher inside viewModelScope.
     */
    fun toggleDestinationName() {
        viewModelScope.launch { RefreshLambda(0, this@SettingsViewModel)() }
    }

    fun toggleSwipeGesture() {
        viewModelScope.launch { RefreshLambda(1, this@SettingsViewModel)() }
    }

    /**
     * Switches to [city] once its database is there: a city never loaded is downloaded first,
     * at the version the remote config names, and is not chosen if that fails.
     */
    fun onCityChange(city: City) {
        // The job is tied to viewModelScope, so clearing the ViewModel mid-download cancels it
        // before setCity runs.
        viewModelScope.launch {
            // A stored version above 0 counts as already loaded, so the city is set with no
            // download; 0 or below falls through to the download.
            if (stateHolder.loadDatabaseVersion(city) > 0L) {
                stateHolder.setCity(city)
                return@launch
            }
            // The when is exhaustive over the three cities, so a new City needs its own remote
            // config key here.
            val version = when (city) {
                // getLong reads one remote config number per city, and the download then asks for
                // exactly that version in FULL_UPDATE mode.
                City.SINGAPORE -> searchFlow.getLong("SINGAPORE_REMOTE_DATABASE_VERSION")
                City.MADRID -> searchFlow.getLong("MADRID_REMOTE_DATABASE_VERSION")
                City.HONG_KONG -> searchFlow.getLong("HONG_KONG_REMOTE_DATABASE_VERSION")
            }
            // On false the current city stays as it was.
            if (preferences.updateDatabase(version, city, UpdateMode.FULL_UPDATE)) {
                stateHolder.setCity(city)
            }
        }
    }

    /** The result dialog of a database update was closed. */
    fun onDownloadFailedAcknowledged() = preferences.resetState()

    /** Starts the purchase of the pro version; false when it can't be started, and the screen then shows its dialog. */
    fun buyProVersion(): Boolean = repository.billing.launchBillingFlow(BillingManager.PRO_VERSION_SKU)

    /**
     * Wraps DataStore.edit, which applies transform atomically to a mutable copy and persists it;
     * the launch makes every caller fire and forget.
     */
    private fun edit(transform: suspend (MutablePreferences) -> Unit) {
        viewModelScope.launch { stateHolder.dataStore.edit(transform) }
    }
}
