package app.torvitia.ui

import app.buses.BusStop
import app.favorites.FavoriteEntry

data class TorviTiaTopAppBarState(
    val busStop: BusStop?,
    val favoriteBus: FavoriteEntry?,
)
