/*
 * Holds one bus arrival record with the same fields as BusArrivalInfoFromLTAApi, except that
 * visitNumber is an Int; BusFromCloudRunApiSerializer maps it to and from short keys.
 */
package busdata

import kotlinx.serialization.Serializable

@Serializable(with = BusFromCloudRunApiSerializer::class)
data class BusFromCloudRunApi(
    val arrivalTime: String = "",
    val visitNumber: Int = 0,
    val load: String = "",
    val feature: String = "",
    val type: String = "",
    val latitude: String = "0.0",
    val longitude: String = "0.0",
    val originBusStopCode: String = "",
    val destinationBusStopCode: String = "",
    val isRealTime: Int = 1
)
