/*
 * Chooses which setup tips to show for a screen state, using the session's isLoaded flag, tutorial
 * progress, the city, the item count and the stored favourites. NATIVE_AD depends only on the
 * count. At most one of the two tutorials is shown, and the favourite and taxi tips appear only
 * when neither tutorial is.
 */
package app.favorites

import app.busstop.screen.BusState
import app.busstop.screen.TorviTiaState as BusStopSetupItem
import app.model.City
import app.busstop.ui.SetupTip

internal class SetupTipsLambda(
        private val session: RouteViewModel,
) {
    fun computeTips(
            state: BusState,
            favoritesTutorialDone: Boolean,
            remindersTutorialDone: Boolean,
            country: City,
            itemTotal: Int,
            favoriteItems: List<FavoriteEntry>,
    ): List<SetupTip> {
        return buildList {
            if (itemTotal > 3) {
                add(SetupTip.NATIVE_AD)
            }
            // Example: with 4 items and both tutorials done, a bus-stop state whose stop has no
            // whole-stop favourite yields NATIVE_AD, then ADD_BUS_STOP_TO_FAVORITES, and the early
            // return skips the taxi tip.
            if (itemTotal > 1 && !favoritesTutorialDone && !session.isLoaded) {
                add(SetupTip.FAVORITES_TUTORIAL)
            } else if (itemTotal > 1 && !remindersTutorialDone && !session.isLoaded) {
                add(SetupTip.REMINDERS_TUTORIAL)
            } else {
                val isBusStopItem = state is BusStopSetupItem
                if (state is BusStopSetupItem) {
                    val busStopCode = state.busStopCode
                    // Only whole-stop rows count, meaning those with the bus number
                    // QuickSetupCompleteLambda writes for a stop with no bus chosen. A stop saved
                    // only for single buses still gets the tip.
                    val isFavorite =
                            favoriteItems.any { it.busNumber == "0SGB" && it.busStopCode == busStopCode }
                    if (!isFavorite) {
                        add(SetupTip.ADD_BUS_STOP_TO_FAVORITES)
                        return@buildList
                    }
                }
                if (country == City.SINGAPORE && !session.isLoaded && isBusStopItem && itemTotal > 3) {
                    add(SetupTip.SHOW_NEARBY_TAXI)
                }
            }
        }
    }
}
