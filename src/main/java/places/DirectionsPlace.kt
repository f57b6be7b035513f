package places

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** A place picked as a trip's origin or destination; stored in the preferences as JSON. */
@Serializable
data class DirectionsPlace(
    val latitude: Double,
    val longitude: Double,
    val placeId: String,
    val primaryText: String,
    val secondaryText: String
) {
    companion object {
        fun fromJson(json: String): DirectionsPlace = Json.decodeFromString(serializer(), json)
    }
}
