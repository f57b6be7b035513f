/*
 * Serializable wrapper; its data field holds the list of arrive blocks.
 */
package app.zendaria.data

import kotlinx.serialization.Serializable

@Serializable
data class BusArrivalAPIResult(
    val data : List<BusApiArriveBlock>
)
