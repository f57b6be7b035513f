/*
 * Serializable model of one bus as read from the API response.
 */
package app.zendaria.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName must match the JSON key exactly; geometry has none, so its key stays "geometry".
 */
@Serializable
data class BusFromAPI(
    @SerialName("line")
    val busNumber: String,
    val geometry: Geometry,
    @SerialName("estimateArrive")
    val arrivalInSeconds: Int,
    @SerialName("DistanceBus")
    val busDistance: Int,
    @SerialName("bus")
    val numberOfVehicle : Int,
    @SerialName("destination")
    val destinationStopName : String
)
