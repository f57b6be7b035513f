// Stand-in for the Google Places SDK's FindAutocompletePredictionsRequest and its response
// (com.google.android.libraries.places), which can't be had here.
package com.google.android.libraries.places.api.net

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken

class FindAutocompletePredictionsRequest(
    val query: String?,
    val sessionToken: AutocompleteSessionToken?,
    val countries: List<String>,
    val origin: LatLng?,
) {
    /**
     * This stub's builder has only these four setters, while the SDK's builder also takes a
     * location bias, a location restriction and a type filter.
     */
    class Builder {
        private var query: String? = null
        private var sessionToken: AutocompleteSessionToken? = null
        private var countries: List<String> = emptyList()
        private var origin: LatLng? = null

        fun setQuery(query: String?): Builder = apply { this.query = query }

        fun setSessionToken(token: AutocompleteSessionToken?): Builder = apply { sessionToken = token }

        fun setCountries(vararg countries: String): Builder = apply { this.countries = countries.toList() }

        fun setOrigin(origin: LatLng?): Builder = apply { this.origin = origin }

        fun build(): FindAutocompletePredictionsRequest =
            FindAutocompletePredictionsRequest(query, sessionToken, countries, origin)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)
