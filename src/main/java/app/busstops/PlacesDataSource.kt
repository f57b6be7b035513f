/*
 * Wraps the callback-based Places client in suspend calls: autocomplete turns a typed query into
 * predictions, and fetchLatLng turns a chosen prediction into coordinates. Both share one session
 * token, which autocomplete creates on demand and fetchLatLng passes along and then clears, so a
 * run of autocomplete calls followed by one fetch forms a single session.
 */
package app.busstops

import app.location.LatLng
import app.maps.toGoogleLatLng
import app.transit.PlacePrediction
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PlacesDataSource(private val placesClient: PlacesClient) {
    private var sessionToken: AutocompleteSessionToken? = null

    suspend fun fetchLatLng(prediction: PlacePrediction): LatLng {
        // A failed fetch throws out of here before the token is reset, so the same session carries
        // on.
        val latLng = withContext(Dispatchers.IO) {
            // The success and failure listeners run on the main thread, and each resumes the
            // continuation once with the point or the error.
            suspendCancellableCoroutine<LatLng> { continuation ->
                val request = FetchPlaceRequest.builder(prediction.placeId, listOf(Place.Field.LAT_LNG))
                    .setSessionToken(sessionToken)
                    .build()
                placesClient.fetchPlace(request)
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
                        it.place.latLng!!.let { r ->
                            continuation.resume(LatLng(r.latitude, r.longitude))
                        }
                    }
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                        continuation.resumeWithException(it)
                    }
            }
        }
        // The autocomplete session ends once a place has been fetched.
        sessionToken = null
        return latLng
    }

    suspend fun autocomplete(query: String, country: String, origin: LatLng?): List<PlacePrediction> =
        withContext(Dispatchers.IO) {
            // A new token is made only when none is held, so successive queries reuse it until
            // fetchLatLng ends the session.
            if (sessionToken == null) {
                sessionToken = AutocompleteSessionToken.newInstance()
            }
            suspendCancellableCoroutine<List<PlacePrediction>> { continuation ->
                placesClient.findAutocompletePredictions(FindAutocompletePredictionsRequest.builder().apply {
                    setQuery(query)
                    setSessionToken(this@PlacesDataSource.sessionToken)
                    // Predictions are limited to the given country, and distances are measured
                    // from origin only when it is non-null.
                    setCountries(country)
                    setOrigin(origin?.toGoogleLatLng())
                }.build())
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, PredictionsResponseMapper(continuation))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD) { e -> continuation.resumeWithException(e) }
            }
        }
}
