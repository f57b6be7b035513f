package app.favorites

import app.model.City
import app.prefs.PreferenceStore

/**
 * The entries of a city's bus number pickers: [alphabet] for the first (a hundreds digit or a letter),
 * [keywords] for the last (the letters after the number); [separators] are keywords that may also lead it.
 */
data class BusNumberDials(val alphabet: List<String>, val keywords: List<String>, val separators: List<String> = emptyList()) {
    /**
     * Each City must have its dials here. The `when` has no else, so a new City won't compile
     * until it gets a branch.
     */
    companion object {
        private val digits = (0..9).map { it.toString() }

        fun of(city: City): BusNumberDials = when (city) {
            // The keywords start with "", so the last picker's first entry is a number with no
            // letter after it.
            City.SINGAPORE -> BusNumberDials(digits, listOf("", "A", "B", "C", "e", "G", "M", "N", "T", "W", "X"))
            // Madrid's only keyword is "", so its last picker has the single empty entry.
            City.MADRID -> BusNumberDials(digits + listOf("C", "E", "H", "M", "N", "T", "U"), listOf(""))
            City.HONG_KONG -> BusNumberDials(
                digits + listOf("A", "B", "E", "N", "S", "X"),
                listOf("", "A", "B", "C", "D", "E", "F", "H", "K", "M", "N", "P", "R", "S", "X"),
            )
        }
    }
}

/** The pickers' entries for the current city. */
fun PreferenceStore.toMapRegion(): BusNumberDials = BusNumberDials.of(getCurrentCity())
