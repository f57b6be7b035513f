package app.transit

import busstop.BusStop

/** A bus stop search result. */
data class SearchItem(val busStop: BusStop, val isFavorite: Boolean)
