package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.AlertBusService
import app.alerts.AlertRepository
import app.bus2.BusNumberLoading
import app.bus2.BusNumberUiState
import app.busdata2.BusNumberItem
import app.prefs.PreferenceStore
import app.services.Analytics
import app.text.Interpreter
import javax.inject.Provider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The bus number search: four pickers (a hundreds digit or letter, tens, units, the letters after the
 * number) whose positions are kept in the store, the service they show with its route's ends, and the
 * city's other services by the same number with other letters after it.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ProfileViewModelFactory(
    repository: AlertRepository,
    val preferenceStore: PreferenceStore,
) : ViewModel(), KoinComponent {
    private val analytics: Analytics by inject()
    /**
     * The lambda reads repository.busService on every get(), not once at construction.
     */
    val repositoryProvider: Provider<AlertBusService> = Provider { repository.busService }

    /** The pickers' positions, empty until read from the store. */
    val listFlow = MutableStateFlow<List<Int>>(emptyList())

    /** The service the pickers show, null when the city has none by that number. */
    val stateFlow = MutableStateFlow<BusNumberItem?>(null)

    /** The pickers' entries for the current city. */
    val savedStops: StateFlow<BusNumberDials> = preferenceStore.cityFlow
        .map { BusNumberDials.of(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, preferenceStore.toMapRegion())

    /**
     * Only a full set of four positions passes. The empty list held before the store is read is
     * dropped, so uiState stays BusNumberLoading.
     */
    private val positions = listFlow.filter { it.size == 4 }

    /**
     * mapLatest cancels the lookups for the old positions when a picker moves on.
     */
    private val otherLetters = positions.mapLatest { (first, tens, units, special) ->
        val dials = preferenceStore.toMapRegion()
        // An index past the alphabet gives "" instead of throwing. The tens and units are the
        // indices themselves. For example, Singapore positions (1, 7, 0, 1) give "1" + "7" + "0".
        val number = Interpreter.normalize(dials.alphabet.getOrElse(first) { "" } + tens + units)
        // For those positions this is the number plus keywords[1], "A".
        val chosen = number + dials.keywords.getOrElse(special) { "" }
        // One fetch for every other keyword, about ten in Singapore. Services the city doesn't
        // have come back null and are dropped.
        dials.keywords.map { number + it }.filter { it != chosen }.mapNotNull { repositoryProvider.get().fetchBusStop(it) }
    }

    /**
     * combine emits only after all three flows have given a value. Until then, uiState stays
     * BusNumberLoading.
     */
    val uiState: StateFlow<BusNumberUiState> = combine(positions, stateFlow, otherLetters) { a, b, c ->
        ResultCombinerLambda(0)(a, b, c) as BusNumberUiState
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), BusNumberLoading)

    /** Reports the screen [screenName] (the route's bus number) as shown; the pickers open at that number, else where they were left. */
    fun setGaScreenNameEventParameters(screenName: String?) {
        // A null screen name is logged as "".
        analytics.logEvent("screen_view", mapOf("screen_name" to screenName.orEmpty(), "screen_class" to "BusNumber"))
        viewModelScope.launch { resolveQuery(screenName.orEmpty()) }
    }

    /** Shows the service the pickers now spell, [busNumber] ([positions] are their entries' indices). */
    fun onBusNumberPickerChange(busNumber: String, positions: List<Int>): Job =
        viewModelScope.launch { resolveQuery(Interpreter.normalize(busNumber.trim())) }
}
