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
    val name: String get() = primaryText

    /** The place as a search for it reads: its name and where it is. */
    val address: String get() = listOf(primaryText, secondaryText).filter { it.isNotBlank() }.joinToString(", ")

    /** Whether this stands for the device's location, known only when a trip is planned. */
    fun isCurrentLocation(): Boolean = placeId == CURRENT_LOCATION

    /**
     * Returns a copy with the same id and texts, so a current-location place still counts as one.
     */
    fun withLocation(latitude: Double, longitude: Double): DirectionsPlace = copy(latitude = latitude, longitude = longitude)

    fun toJson(): String = Json.encodeToString(serializer(), this)

    companion object {
        // A placeId that marks the device's location instead of a real place.
        const val CURRENT_LOCATION = "current_location"

        // Throws on malformed JSON or on a missing field, because no field has a default.
        fun fromJson(json: String): DirectionsPlace = Json.decodeFromString(serializer(), json)
    }
}
