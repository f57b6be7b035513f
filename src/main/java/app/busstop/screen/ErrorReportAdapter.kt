/*
 * Forwards the five callback arguments to addFavorite by position: the three strings fill
 * busStopCode, busNumber and favoriteName, and the two Int values fill service and index.
 */
package app.busstop.screen

import app.favorites.FavoritesViewModel

/**
 * Adapts FavoritesViewModel.addFavorite to the five-argument callback signature.
 */
class ErrorReportAdapter(
    private val favoritesViewModel: FavoritesViewModel
) : (String, String, String, Int, Int) -> Unit {
    override fun invoke(
        serviceNo: String,
        type: String,
        operator: String,
        lat: Int,
        lng: Int
    ) {
        favoritesViewModel.addFavorite(
            service = lat,
            index = lng,
            busStopCode = serviceNo,
            busNumber = type,
            favoriteName = operator
        )
    }
}
