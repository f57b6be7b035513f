/*
 * Decodes the arrival API's JSON, whose "data" array becomes BusFromAPI entries.
 */
package app.busdata

import kotlinx.serialization.Serializable

@Serializable
data class BusArrivalAPIResult(
    val data: List<BusFromAPI>
)
