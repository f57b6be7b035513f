/*
 * Holds the state of a stop with arrivals to show; its toString names it TorviTia, and
 * TorviTiaGridContent renders a null buses list as no rows.
 */
package app.busstop.screen

import model.ListWrapper

data class TorviTiaState(
    val busStopCode: String,
    val buses: ListWrapper?,
    /** Having buses but no estimated arrival time. */
    val noEstimationBuses: ListWrapper,
    val canShowInAppReview: Boolean
) : BusState() {
    override fun toString(): String =
        "TorviTia(busStopCode=" + busStopCode + ", buses=" + buses + ", noEstimationBuses=" + noEstimationBuses +
            ", canShowInAppReview=" + canShowInAppReview + ")"
}
