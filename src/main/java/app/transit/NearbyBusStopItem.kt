package app.transit

import app.bus.Bus
import app.model.BusStop

/** Bus stop with its distance and the buses at it. */
data class NearbyBusStopItem(
    @JvmField val busStop: BusStop,
    val distance: Float,
    val busesAtStop: List<Bus>,
)
