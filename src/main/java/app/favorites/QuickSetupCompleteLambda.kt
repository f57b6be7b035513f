/*
 * Finishes quick setup from the view model's current state. It logs one analytics event with the
 * chosen country and the favourite counts, then inserts one favourite row per chosen bus, or one
 * whole-stop row for a stop with none, and then saves the city. Both state flows are read once at
 * the start, so later changes are not picked up.
 */
package app.favorites

internal class QuickSetupCompleteLambda(
        private val viewModel: QuickSetupViewModel,
) {
    suspend fun invoke() {
        val country = viewModel.selectedCountryState.value.name
        val favorites = viewModel.favoritesState.value
        // Example: stop A has buses 10 and 12 and stop B has none. The favourites count is 2, the
        // full-stop count is 1, and three rows are inserted.
        val fullStops = favorites.filter { it.selectedBusNumbers.isEmpty() }

        viewModel.analytics.logEvent(
                eventName = "quick_setup_completed",
                parameters =
                        mapOf(
                                "selected_country" to country,
                                "quick_setup_favorites_count" to favorites.size.toLong(),
                                "quick_setup_full_bus_stop_count" to fullStops.size.toLong(),
                        )
        )

        for (item in favorites) {
            if (item.selectedBusNumbers.isNotEmpty()) {
                item.selectedBusNumbers.forEach { busNumber ->
                    viewModel.eventSender.busService.favorites().insert(
                            FavoriteEntry(-1, 1000, item.busStopCode, busNumber, "")
                    )
                }
            } else {
                // No bus numbers selected: one entry for the whole stop
                viewModel.eventSender.busService.favorites().insert(
                        FavoriteEntry(-1, 1000, item.busStopCode, "0SGB", "")
                )
            }
        }

        // Runs only after every insert has returned, so an insert that throws leaves the city
        // unsaved.
        viewModel.setupRepository.setCity(viewModel.selectedCountryState.value)
        viewModel.setupRepository.withContext(taskId = 6)
    }
}
