package app.favorites

import kotlinx.coroutines.flow.first

/** FavoritesViewModel's work once per process: reports how many favourites there are, and how many are whole stops. */
class FavoriteSyncLambda(private val viewModel: FavoritesViewModel) {
    suspend operator fun invoke() {
        // first() reads the current list once and stops collecting. With no favourites, both
        // counts are zero.
        val favorites = viewModel.stopsSource.observeStops().first()
        viewModel.settings.logEvent(
            "favorites_count",
            mapOf(
                "favorites_count" to favorites.size.toLong(),
                "full_bus_stop_count" to favorites.count { it.busNumber == "0SGB" }.toLong(),
            )
        )
    }
}
