package app.zendaria.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Point position as [longitude, latitude].
 */
@Serializable
@SerialName("com.syleren.madridbusdata.data.Geometry")
data class Geometry(val coordinates: List<Double>)
