package app.model

/** A stop near a location, its [distance] in metres and the numbers of the services calling there. */
data class NearbyBusStop(val stop: BusStop, val distance: Float, val buses: List<String>)
