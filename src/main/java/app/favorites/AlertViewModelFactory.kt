package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.AlertRepository
import app.prefs.IndexedFlowOperator
import app.prefs.PreferenceEditLauncher
import app.prefs.PreferenceStore
import app.search.ChipSelection
import app.ui.content.SearchResults
import app.ui.content.StateHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The stop search: what [ChipSelectionLambda] finds in the current city's database for the typed [query],
 * the search chips (stop code, stop name, road) and the last stops searched, all three kept in the store.
 */
@Suppress("UNCHECKED_CAST")
class AlertViewModelFactory(val database: AlertRepository, val preferenceStore: PreferenceStore) : ViewModel() {
    /**
     * The query starts empty, so the first results are the searched stops rather than matches.
     */
    val query = MutableStateFlow("")

    /**
     * The indices pick stored settings: 24 to 26 are the chip flags and 18 the search history. The
     * unchecked casts below fail at collection if a stored type differs.
     */
    private fun stored(index: Int) = IndexedFlowOperator(preferenceStore.dataStore.data, preferenceStore, index) as Flow<Any?>

    /**
     * Code, name and road fill the Triple in that order. combine emits only after all three have a
     * value.
     */
    private val chips = combine(stored(24), stored(25), stored(26)) { code, name, road ->
        Triple(code as Boolean, name as Boolean, road as Boolean)
    }

    /** The searched stops (with nothing typed), the matches, or none; found again when a favourite changes. */
    val uiState: StateFlow<StateHolder> =
        combine(query, database.observeStops(), chips, stored(18)) { text, _, chipSelection, history ->
            ChipSelectionLambda(this)(text, emptyList(), chipSelection, history as List<String>) as StateHolder
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SearchResults(ChipSelection(true, true, false), emptyList()))

    fun onQueryChange(text: String) {
        query.value = text
    }

    /**
     * The chip clicks use 0, 1 and 2 for code, name and road. They run in viewModelScope, so a
     * toggle still pending when the view model is cleared is cancelled.
     */
    fun onBusStopCodeChipClick(): Job = viewModelScope.launch { PrefetchLambda(0, this@AlertViewModelFactory)() }

    fun onBusStopNameChipClick(): Job = viewModelScope.launch { PrefetchLambda(1, this@AlertViewModelFactory)() }

    fun onRoadChipClick(): Job = viewModelScope.launch { PrefetchLambda(2, this@AlertViewModelFactory)() }

    /** Puts the stop [busStopCode] first among the last ten searched. */
    fun onBusStopSearched(busStopCode: String): Job =
        viewModelScope.launch { PreferenceEditLauncher(0, preferenceStore, busStopCode).launch(this) }
}
