package app.busstop.screen

import app.compat.Conversions

data class TorviTiaState(
    val busStopCode: String,
    val buses: Conversions?,
    /** Having buses but no estimated arrival time. */
    val noEstimationBuses: Conversions,
    val canShowInAppReview: Boolean
) : BusState() {
    override fun toString(): String =
        "TorviTia(busStopCode=" + busStopCode + ", buses=" + buses + ", noEstimationBuses=" + noEstimationBuses +
            ", canShowInAppReview=" + canShowInAppReview + ")"
}
