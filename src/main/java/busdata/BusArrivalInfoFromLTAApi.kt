/*
 * Holds one upcoming-bus entry: arrival time, visit number, load, position and stop codes, mostly
 * as strings, with defaults and isRealTime an Int defaulting to 1.
 */
package busdata

import kotlinx.serialization.Serializable

@Serializable(with = BusArrivalInfoFromLTAApiSerializer::class)
data class BusArrivalInfoFromLTAApi(
    val arrivalTime: String = "",
    val visitNumber: String = "",
    val load: String = "",
    val feature: String = "",
    val type: String = "",
    val latitude: String = "0.0",
    val longitude: String = "0.0",
    val originBusStopCode: String = "",
    val destinationBusStopCode: String = "",
    val isRealTime: Int = 1
)
