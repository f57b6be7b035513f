package app.busstop.screen

import app.compat.Conversions

data class NoBusOperationalState(
    val busStopCode: String,
    /** Having buses but no estimated arrival time. */
    val noEstimationBuses: Conversions
) : BusState() {
    override fun toString(): String =
        "NoBusOperational(busStopCode=" + busStopCode + ", noEstimationBuses=" + noEstimationBuses + ")"
}
