package app.transit

import app.model.PlaceCategory

/**
 * A place prediction.
 *
 * @property primaryText Main display text.
 * @property secondaryText Secondary display text.
 * @property placeId Identifier of the place.
 * @property distanceMeters Distance in meters, if available.
 * @property placeTypes Types/categories of this place.
 */
data class PlacePrediction(
    val primaryText: String,
    val secondaryText: String,
    val placeId: String,
    val distanceMeters: Int?,
    val placeTypes: List<PlaceCategory>
)
