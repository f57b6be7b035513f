/*
 * Builds the favorites screen state and applies changes to the stored favorites. Seven sources are
 * merged into the single `favoritesFlow`: the stop list, the refresh flag, the sort order,
 * location status, `loadState`, a timestamp poll and `selectedStop`. The add, remove and toggle
 * calls write to the favorites table inside `viewModelScope` and do not wait for the write to
 * finish. The first instance created in a process also launches a startup sync.
 */
package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.favorites2.EmptyResult
import app.favorites2.RouteStop
import app.favorites2.RouteStop as BusStopRecord
import app.favorites2.FavoritesEvent
import app.favorites2.CoordinateResult
import app.torvitia.ui.TorviTiaTopAppBarState
import app.location.LocationCheckResult
import app.model.SortFavoriteType as FavoritesSortOrder
import app.services.Analytics
import app.maps2.TripleFactory1
import app.maps2.TripleFactory2
import app.alerts.AlertRepository
import app.location.LocationAvailabilityChecker
import app.maps2.LocationStatusSource
import app.prefs.PreferenceStore
import app.maps2.CombineSuspendLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FavoritesViewModel(
    val repository: PreferenceStore,
    locationStatus: LocationStatusSource,
    /** Data source for the favorite stops. */
    val stopsSource: AlertRepository,
    val settings: Analytics
) : ViewModel() {

    /**
     * Starts at NO_PERMISSION and feeds the second combine group, so every change to it re-emits
     * `favoritesFlow`.
     */
    val loadState = MutableStateFlow(LocationCheckResult.NO_PERMISSION)
    /**
     * Null means that no stop is selected; this is the third input of the final combine.
     */
    val selectedStop = MutableStateFlow<BusStopRecord?>(null)
    /**
     * Starts false; setting it pushes a new value through the first combine group and so into
     * `favoritesFlow`.
     */
    val isRefreshing = MutableStateFlow(false)

    init {
        // Startup work runs only once per process
        if (!isInitialized) {
            // The flag is set before the launch, so a second instance created while the sync is
            // still running finds it true and starts nothing.
            isInitialized = true
            viewModelScope.launch { FavoriteSyncLambda(this@FavoritesViewModel)() }
        }
    }

    /**
     * Until the merged flow first emits, `favoritesFlow` holds EmptyResult, and the upstream keeps
     * running for 1000 ms after the last collector leaves.
     */
    val favoritesFlow: StateFlow<FavoritesEvent> = run {
        // 1. Source stops list
        val sourceFlow = stopsSource.observeStops()
        // 2. Refresh state
        val refreshFlow = isRefreshing
        // 3. Sort order setting
        val settingsFlow = repository.observeSortOrder()
        // 4. Location status (15 s interval)
        val locationFlow = locationStatus.observe()
            .filter { it == null || repository.observeSortOrder().first() == FavoritesSortOrder.BY_DISTANCE }
        // Merges the stop list, the refresh flag and the sort order through TripleFactory1, so a
        // change in any one of them re-emits.
        val combined1 = combine(sourceFlow, refreshFlow, settingsFlow, TripleFactory1)
        // The flow body hands its collector to TimestampPollLambda, and it runs afresh for each
        // collection.
        val timeFlow = flow { TimestampPollLambda(this)() }
        // The location values reaching this combine are only nulls, or any value while the sort
        // order read at that moment is BY_DISTANCE.
        val combined2 = combine(locationFlow, loadState, timeFlow, TripleFactory2)
        val loading = selectedStop
        // `combine` emits nothing until all three inputs have emitted once, so a stop list that
        // never arrives leaves `favoritesFlow` at EmptyResult.
        combine(combined1, combined2, loading, CombineSuspendLambda(0, SearchResultsLambda(stopsSource))::invoke) as Flow<FavoritesEvent>
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(1000), EmptyResult)

    /**
     * Adds a favorite for the given stop and bus.
     */
    fun addFavorite(service: Int, index: Int, busStopCode: String, busNumber: String, favoriteName: String) {
        // The argument order here must follow FavoriteEntry's constructor, because `service` and
        // `index` are both Int and a swap would still compile.
        val entry = FavoriteEntry(service, index, busStopCode, busNumber, favoriteName)
        // The insert runs as a coroutine in `viewModelScope`, so it is cancelled if the ViewModel
        // is cleared first.
        viewModelScope.launch { stopsSource.busService.favorites().insert(entry) }
    }

    fun removeFavorite(favoriteItem: RouteStop) {
        // The row is turned back into a table entry with `toEntry()`, so the delete matches
        // whatever fields that conversion produces.
        viewModelScope.launch { stopsSource.busService.favorites().delete(favoriteItem.toEntry()) }
    }

    /** The top bar of the stop [busStopCode]: the stop, and its row when the whole stop is a favourite. */
    fun favoriteState(busStopCode: String): Flow<TorviTiaTopAppBarState> = stopsSource.observeStops().map { favorites ->
        TorviTiaTopAppBarState(
            stopsSource.busService.fetchBusStopInfo(busStopCode),
            favorites.firstOrNull { it.busStopCode == busStopCode && it.busNumber == "0SGB" }
        )
    }

    /** Removes the whole stop [busStopCode] from the favourites when [state] shows it there, else adds it. */
    fun toggleFavorite(busStopCode: String, state: TorviTiaTopAppBarState) {
        val stop = state.busStop
        if (state.favoriteBus != null && stop != null) {
            // The values -1 and 1000 are the same service and index that the add branch below
            // stores.
            removeFavorite(CoordinateResult(stop, "", -1, 1000, 0.0f))
        } else {
            // The added row has bus number "0SGB" and an empty name, which is the row
            // `favoriteState` looks for. A state whose `favoriteBus` is set but whose `busStop` is
            // null also lands here.
            addFavorite(-1, 1000, busStopCode, "0SGB", "")
        }
    }

    suspend fun currentSortOrder(): FavoritesSortOrder {
        // `first()` suspends until the store emits once, and a null sort order falls back to
        // AS_ADDED.
        return repository.observeSortOrder().first() ?: FavoritesSortOrder.AS_ADDED
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance for the life of the process.
         */
        var isInitialized = false
    }
}
