package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.AlertRepository
import app.billing.BillingManager
import app.bus.Bus
import app.busdata2.RouteItem
import app.busstops.PlacesLookup
import app.maps2.LocationStatusSource
import app.model.SkuState
import app.remoteconfig.AppConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The bus route screen's state: the stops of a bus's route from the city database, the bus's next
 * arrivals at the chosen stop, whether the pro version is owned, the route's ad flags and the device's location.
 */
class PageSource(
    private val repository: AlertRepository,
    placesLookup: PlacesLookup,
    config: AppConfig,
    val locationRepository: LocationStatusSource,
) : ViewModel() {
    val busRoute = MutableStateFlow<List<RouteItem>>(emptyList())

    val bus = MutableStateFlow<Bus?>(null)

    val isProVersion: StateFlow<Boolean> = placesLookup.billing.skuStates.getValue(BillingManager.PRO_VERSION_SKU)
        .map { it == SkuState.SKU_STATE_PURCHASED || it == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val showBannerAd = config.getBoolean("SHOW_BUS_ROUTE_BANNER_AD")

    val showNativeAd = config.getBoolean("SHOW_BUS_ROUTE_NATIVE_AD")

    /** Loads [busNumber]'s route in [direction] and its arrivals at [busStopCode]. */
    fun loadRoute(busNumber: String, direction: Int, busStopCode: String) {
        viewModelScope.launch {
            busRoute.value = repository.busService.fetchBusRoute(busNumber, direction)
            bus.value = repository.busService.fetchBusArrivalTimings(busStopCode, busNumber, null)
        }
    }
}
