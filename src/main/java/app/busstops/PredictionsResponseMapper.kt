/*
 * Serves as the success listener for an autocomplete request: it converts the response into
 * PlacePrediction values and resumes the waiting coroutine with them.
 */
package app.busstops

import app.model.PlaceCategory
import app.transit.PlacePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PredictionsResponseMapper(private val continuation: Continuation<List<PlacePrediction>>) :
    (FindAutocompletePredictionsResponse) -> Unit {

    override fun invoke(response: FindAutocompletePredictionsResponse) {
        // Text is read with a null style, giving plain strings, and predictions keep the order in
        // which they were returned.
        val predictions = response.autocompletePredictions.map {
            PlacePrediction(
                it.getPrimaryText(null).toString(),
                it.getSecondaryText(null).toString(),
                it.placeId,
                it.distanceMeters,
                it.placeTypes.map { type ->
                    when (type) {
                        Place.Type.FOOD -> PlaceCategory.FOOD
                        Place.Type.HEALTH -> PlaceCategory.HEALTH
                        Place.Type.HOSPITAL -> PlaceCategory.HOSPITAL
                        Place.Type.SCHOOL -> PlaceCategory.SCHOOL
                        Place.Type.UNIVERSITY -> PlaceCategory.UNIVERSITY
                        Place.Type.RESTAURANT -> PlaceCategory.RESTAURANT
                        Place.Type.SHOPPING_MALL -> PlaceCategory.SHOPPING_MALL
                        Place.Type.STORE -> PlaceCategory.STORE
                        Place.Type.AIRPORT -> PlaceCategory.AIRPORT
                        else -> PlaceCategory.OTHER
                    }
                }
            )
        }
        // Runs once per response; a continuation must not be resumed a second time.
        this.continuation.resume(predictions)
    }
}
