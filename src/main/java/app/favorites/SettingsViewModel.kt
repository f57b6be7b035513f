package app.favorites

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



    @Suppress("UNCHECKED_CAST")
    val purchaseState = (repository.billing.skuStates["bus_buddy_pro_version"]!! as MutableStateFlow<SkuState>)
            .asStateFlow()
            .stateIn(
                    initialValue = SkuState.SKU_STATE_UNPURCHASED,
                    scope = viewModelScope,
                    started = SharingStarted.WhileSubscribed(5000L),
            )

    val languageState = MappedFlow(12, stateHolder.dataStore.data.onEach(EnsureKeyLambda(true, stateHolder, 0)), stateHolder)
        .stateIn(
            initialValue = AppLanguage.ENGLISH,
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2000L),
        )

    val refreshTicker = MappedFlow(3, stateHolder.createCityFlow(), this)
        .stateIn(
            initialValue = 1L,
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
        )
}
