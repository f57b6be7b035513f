package app.busdata2

import app.model.NearbyBusStop

/** The service [service] in [direction] at [stop], a stop within walking distance of one end of a trip. */
data class BusStep(val service: String, val direction: Int, val stop: NearbyBusStop)

/** A way between two places on buses: where it boards (its first step) and where it gets off (its last). */
data class BusJourney(val steps: List<BusStep>)
