package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.busstops.BusStopRepository
import app.location.LatLng
import app.maps2.LocationStatusSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/** The nearby stops screen's view model: the device's location and the city database's stops nearest to it. */
class MarkerStateFactory(
    @JvmField val locationRepository: LocationStatusSource,
    @JvmField val stopLoader: BusStopRepository,
) : ViewModel() {
    /**
     * Each new location launches its own load (RouteLoadLambda, handed this view model) without
     * cancelling the last, so loads can overlap. The lock and cache are plain fields that code
     * reaches. Location stays watched 5 s after the screen stops.
     */
    @JvmField val mutex = Mutex()

    /** The stops around the last location, null until they are first loaded. */
    @JvmField val cache = MutableStateFlow<NearbyStopsState?>(null)

    /** The device's location while the screen watches it, null until known; each new one loads the stops around it. */
    val location: StateFlow<LatLng?> = locationRepository.observe()
        .onEach { if (it != null) viewModelScope.launch(block = RouteLoadLambda(this, it.latitude, it.longitude)) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
}
