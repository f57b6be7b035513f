package app.userpreferences.ui

import app.model.City

/** The name the screens show for [city]. */
fun City.Companion.displayName(city: City): String =
    when (city) {
        // Fixed English names, not string resources, so they aren't translated.
        City.SINGAPORE -> "Singapore"
        City.MADRID -> "Madrid"
        City.HONG_KONG -> "Hong Kong"
    }
