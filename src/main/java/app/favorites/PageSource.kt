package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.AlertRepository
import app.bus.Bus
import app.busdata2.RouteItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The bus route screen's route: the stops of a bus's route from the city database, and the bus's next arrivals at the chosen stop. */
class PageSource(private val repository: AlertRepository) : ViewModel() {
    val busRoute = MutableStateFlow<List<RouteItem>>(emptyList())

    val bus = MutableStateFlow<Bus?>(null)

    /** Loads [busNumber]'s route in [direction] and its arrivals at [busStopCode]. */
    fun loadRoute(busNumber: String, direction: Int, busStopCode: String) {
        // Earlier loads are not cancelled. With two quick calls, whichever finishes last sets each
        // value.
        viewModelScope.launch {
            // The route is set before the arrivals are asked for, so a slow route call delays the
            // arrivals too.
            busRoute.value = repository.busService.fetchBusRoute(busNumber, direction)
            // Arrivals are fetched only after the route call returns. A failure in the route call
            // stops this line from running.
            bus.value = repository.busService.fetchBusArrivalTimings(busStopCode, busNumber, null)
        }
    }
}
