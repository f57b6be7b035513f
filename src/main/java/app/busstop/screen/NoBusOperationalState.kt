package app.busstop.screen

import model.ListWrapper

/**
 * Carries no buses list, only the buses without an estimated arrival.
 */
data class NoBusOperationalState(
    val busStopCode: String,
    /** Having buses but no estimated arrival time. */
    val noEstimationBuses: ListWrapper
) : BusState() {
    override fun toString(): String =
        "NoBusOperational(busStopCode=" + busStopCode + ", noEstimationBuses=" + noEstimationBuses + ")"
}
