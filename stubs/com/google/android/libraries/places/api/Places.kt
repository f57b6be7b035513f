// Stand-in for the Google Places SDK's Places entry point (com.google.android.libraries.places), which
// can't be had here: its client answers from the few places of each city listed in KnownPlaces.kt.
package com.google.android.libraries.places.api

import android.content.Context
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    @JvmStatic
    fun createClient(context: Context): PlacesClient = KnownPlacesClient(KNOWN_PLACES)
}

/** Suggests the [places] of the asked countries whose texts hold every word typed, nearest to the request's origin first. */
private class KnownPlacesClient(private val places: List<KnownPlace>) : PlacesClient {
    override fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val words = request.query.orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
        val found = places.filter { place ->
            (request.countries.isEmpty() || request.countries.any { it.equals(place.country, ignoreCase = true) }) &&
                words.isNotEmpty() && words.all { "${place.primaryText} ${place.secondaryText}".lowercase().contains(it) }
        }.map { place ->
            val distance = request.origin?.let { origin ->
                FloatArray(1).also { Location.distanceBetween(origin.latitude, origin.longitude, place.latitude, place.longitude, it) }[0].toInt()
            }
            AutocompletePrediction(place.placeId, place.primaryText, place.secondaryText, distance, place.types)
        }.sortedBy { it.distanceMeters ?: 0 }
        return Tasks.forResult(FindAutocompletePredictionsResponse(found))
    }

    override fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        // The Places SDK fails an unknown ID with an ApiException, while this stub fails it with
        // an IllegalArgumentException, and its Place fills only latLng, whatever fields were
        // asked.
        val place = places.firstOrNull { it.placeId == request.placeId }
            ?: return Tasks.forException(IllegalArgumentException("NOT_FOUND: no place ${request.placeId}"))
        return Tasks.forResult(FetchPlaceResponse(Place(LatLng(place.latitude, place.longitude))))
    }
}
