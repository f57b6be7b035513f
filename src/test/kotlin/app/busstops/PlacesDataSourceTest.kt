/*
 * Tests PlacesDataSource over a PlacesClient fake whose place fetch always fails and whose
 * autocomplete records each request and returns two fixed predictions. Autocomplete results are
 * mapped to PlacePrediction values with their categories. The country filter and origin are passed
 * on. One session token is reused across calls, including after a failed place lookup.
 */
package app.busstops

import android.os.Looper
import app.location.LatLng
import app.model.PlaceCategory
import app.transit.PlacePrediction
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlacesDataSourceTest {
    private val requests = mutableListOf<FindAutocompletePredictionsRequest>()
    /**
     * One instance, so the failed lookup can be matched by its message.
     */
    private val failure = IllegalStateException("PLACES_API_ACCESS_NOT_CONFIGURED")

    private val client = object : PlacesClient {
        override fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> = Tasks.forException(failure)

        override fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
            // Kept in call order, so requests[0] and requests[1] are a test's first and second
            // autocomplete; JUnit makes a new test instance, and list, for each test.
            requests += request
            val predictions = listOf(
                AutocompletePrediction("p1", "Changi Airport", "Airport Blvd", 17_000, listOf(Place.Type.AIRPORT)),
                AutocompletePrediction("p2", "Lau Pa Sat", "Raffles Quay", null, listOf(Place.Type.FOOD, Place.Type.RESTAURANT)),
            )
            return Tasks.forResult(FindAutocompletePredictionsResponse(predictions))
        }
    }

    private fun <T> await(block: suspend () -> T): Result<T> {
        // The block runs on the default dispatcher while this thread idles the main looper until
        // it completes, so work the block posts to the main thread can run; runCatching turns a
        // failure into a Result instead of a thrown exception.
        val deferred = GlobalScope.async(Dispatchers.Default) { runCatching { block() } }
        while (!deferred.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        return deferred.getCompleted()
    }

    @Test
    fun autocompleteMapsPredictionsAndKeepsOneSessionUntilAPlaceIsFetched() {
        val source = PlacesDataSource(client)

        val predictions = await { source.autocomplete("changi", "sg", LatLng(1.3, 103.8)) }.getOrThrow()
        // A second query, with no origin, gives the request whose token is compared below.
        await { source.autocomplete("lau pa", "sg", null) }

        // Each Place.Type is expected to map to the PlaceCategory of the same name, and a null
        // distance stays null.
        assertEquals(
            listOf(
                PlacePrediction("Changi Airport", "Airport Blvd", "p1", 17_000, listOf(PlaceCategory.AIRPORT)),
                PlacePrediction("Lau Pa Sat", "Raffles Quay", "p2", null, listOf(PlaceCategory.FOOD, PlaceCategory.RESTAURANT)),
            ),
            predictions,
        )
        assertEquals(listOf("sg"), requests[0].countries)
        assertEquals(1.3, requests[0].origin!!.latitude, 0.0)
        assertSame(requests[0].sessionToken, requests[1].sessionToken)
    }

    @Test
    fun aFailedPlaceLookupReachesTheCallerAndKeepsTheSession() {
        val source = PlacesDataSource(client)
        await { source.autocomplete("changi", "sg", null) }

        val result = await { source.fetchLatLng(PlacePrediction("Changi Airport", "", "p1", null, emptyList())) }

        // The client's exception reaches the caller with its message intact.
        assertEquals(failure.message, result.exceptionOrNull()?.message)
        await { source.autocomplete("changi", "sg", null) }
        assertSame(requests[0].sessionToken, requests[1].sessionToken)
    }
}
