/*
 * Serializable pair read from the "Direction" and "stopId" keys into road and code.
 */
package app.zendaria.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleren.madridbusdata.data.StopInfoBlock")
data class StopInfoBlock(
    @SerialName("Direction")
    val road: String,
    @SerialName("stopId")
    val code: String
)
