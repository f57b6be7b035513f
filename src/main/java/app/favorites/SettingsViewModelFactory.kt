package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.AlertRepository
import app.buses.ui.FavoriteSetupItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * The quick setup's stop search: the current city's stops whose code, name or road holds the query,
 * each with the services calling there, ready to be chosen as a favourite.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SettingsViewModelFactory(private val repository: AlertRepository) : ViewModel() {
    private val query = MutableStateFlow("")

    /**
     * mapLatest drops a search still running when the query changes. Each found stop costs one
     * fetchBusesAtStop, made one after another.
     */
    val searchResults: StateFlow<List<FavoriteSetupItem>> = query
        .mapLatest { text ->
            if (text.isBlank()) emptyList()
            else repository.busService.searchBusStops(text.trim()).map { stop ->
                val buses = repository.busService.fetchBusesAtStop(stop.code).map { it.busNumber }.distinct().sorted()
                // Services are sorted as strings, so "10" comes before "2".
                FavoriteSetupItem(stop.code, stop.name, stop.road, buses, emptyList())
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    /**
     * Text of only spaces gives an empty list. Other text is searched trimmed.
     */
    fun updateQuery(text: String) {
        query.value = text
    }
}
