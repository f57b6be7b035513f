/*
 * Holds the top bar's optional bus stop and favorite entry.
 */
package app.torvitia.ui

import app.model.BusStop
import app.favorites.FavoriteEntry

data class TorviTiaTopAppBarState(
    val busStop: BusStop?,
    val favoriteBus: FavoriteEntry?,
)
