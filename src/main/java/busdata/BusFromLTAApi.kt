/*
 * Groups a bus service number and operator with its next three arrival entries;
 * BusFromLtaApiSerializer defines the wire form.
 */
package busdata

import kotlinx.serialization.Serializable

@Serializable(with = BusFromLtaApiSerializer::class)
data class BusFromLTAApi(
    val busNumber: String,
    val operator: String,
    val firstBusInfo: BusArrivalInfoFromLTAApi,
    val secondBusInfo: BusArrivalInfoFromLTAApi,
    val thirdBusInfo: BusArrivalInfoFromLTAApi
)
