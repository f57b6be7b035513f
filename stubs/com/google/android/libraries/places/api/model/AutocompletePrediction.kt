// Stand-in for the Google Places SDK's AutocompletePrediction (com.google.android.libraries.places),
// which can't be had here: one suggestion of an autocomplete request.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle

class AutocompletePrediction(
    val placeId: String,
    private val primaryText: String,
    private val secondaryText: String,
    val distanceMeters: Int?,
    val placeTypes: List<Place.Type>,
) {
    /**
     * The style is ignored; the SDK applies it to the text that matched.
     */
    fun getPrimaryText(style: CharacterStyle?): SpannableString = SpannableString(primaryText)

    fun getSecondaryText(style: CharacterStyle?): SpannableString = SpannableString(secondaryText)
}
