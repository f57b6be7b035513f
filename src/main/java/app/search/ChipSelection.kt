package app.search

/** Which of the stop search chips (stop code, stop name, road) are switched on. */
data class ChipSelection(val code: Boolean, val name: Boolean, val road: Boolean)
