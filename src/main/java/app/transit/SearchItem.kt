package app.transit

import app.model.BusStop

/** A bus stop search result. */
data class SearchItem(val busStop: BusStop, val isFavorite: Boolean)
