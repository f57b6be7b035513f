package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.busstop.RoutePointKind
import app.busstops.PlacesDataSource
import app.model.City
import app.places.PlaceSearchState
import app.prefs.PreferenceStore
import app.transit.PlacePrediction
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import places.DirectionsPlace

/**
 * The trip planner's place finder: the places of the current city whose names hold the typed [query],
 * and the one chosen, stored as the trip's origin or destination.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RouteViewModelFactory(private val places: PlacesDataSource, private val preferences: PreferenceStore) : ViewModel() {
    val query = MutableStateFlow("")

    /**
     * mapLatest cancels the previous text's search when more is typed. Blank text makes no call.
     * The city is read once per query.
     */
    val uiState: StateFlow<PlaceSearchState> = query.mapLatest { text ->
        if (text.isBlank()) PlaceSearchState.Idle
        else placesCall { places.autocomplete(text, country(preferences.cityFlow.first()), null) }.fold(
            { if (it.isEmpty()) PlaceSearchState.NoPlaces else PlaceSearchState.Found(it) },
            { PlaceSearchState.Failed(it.message.orEmpty()) },
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), PlaceSearchState.Idle)

    /** Why the place last chosen could not be looked up, if it could not. */
    val failure = MutableStateFlow<String?>(null)

    /** Stores [prediction]'s place as the trip's [kind] end, then hands it to [onSelected]. */
    fun select(kind: RoutePointKind, prediction: PlacePrediction, onSelected: (DirectionsPlace) -> Unit) = viewModelScope.launch {
        // On failure nothing is stored and onSelected is not called. A null message shows as "".
        placesCall { places.fetchLatLng(prediction) }.fold({ latLng ->
            store(kind, DirectionsPlace(latLng.latitude, latLng.longitude, prediction.placeId, prediction.primaryText, prediction.secondaryText), onSelected)
        }, { failure.value = it.message.orEmpty() })
    }

    /** Stores the device's location, named [label], as the trip's [kind] end. */
    fun selectCurrentLocation(kind: RoutePointKind, label: String, onSelected: (DirectionsPlace) -> Unit) = viewModelScope.launch {
        // Stored with the CURRENT_LOCATION id. No coordinates are looked up here.
        store(kind, DirectionsPlace(0.0, 0.0, DirectionsPlace.CURRENT_LOCATION, label, ""), onSelected)
    }

    private suspend fun store(kind: RoutePointKind, place: DirectionsPlace, onSelected: (DirectionsPlace) -> Unit) {
        // Stored before the callback runs. If storing throws, onSelected is not called.
        preferences.setRoutePoint(kind, place)
        onSelected(place)
    }

    /** [call]'s answer from the Places service, or its failure (a cancelled call stays cancelled). */
    private suspend fun <T> placesCall(call: suspend () -> T): Result<T> = try {
        Result.success(call())
    } catch (e: CancellationException) {
        // Rethrown so mapLatest and the scope can still cancel. Caught as Exception, a dropped
        // search would show as Failed.
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * No else: a new City won't compile until it gets its two-letter country code here.
     */
    private fun country(city: City) = when (city) {
        City.SINGAPORE -> "sg"
        City.MADRID -> "es"
        City.HONG_KONG -> "hk"
    }
}
