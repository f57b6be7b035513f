/*
 * Fills a lazy grid for the TorviTia state, with one row per bus first and then one item per entry
 * of sections. Bus rows get stable keys built from three bus fields, while section items are added
 * without keys. Sections are matched by their enum ordinal, so reordering the SetupTip constants
 * changes which item each entry produces.
 */
package app.busstop.screen

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import app.bus.Bus
import app.busstop.ui.SetupTip as BusStopSection
import app.platform.Platform
import app.platform.currentPlatform
import app.ui.content.BusArrivalRow
import app.ui.content.BusStopContentLambda
import app.ui.content.BusStopHeader

class TorviTiaGridContent(
    private val torviTia: TorviTiaState,
    private val sections: List<BusStopSection>,
    private val onBusClick: (String, String, String) -> Unit,
    private val title: String,
    private val subtitle: String,
    private val onSelect: (String) -> Unit,
    private val showDetails: Boolean,
    private val onNavigate: (String) -> Unit,
    private val hidePlatformItem: Boolean,
    private val onHeaderAction: (String) -> Unit,
    private val onRefresh: () -> Unit,
    private val onOpenLink: (String) -> Unit,
    private val link: String,
    private val onOpenSecondaryLink: (String) -> Unit,
    private val secondaryLink: String
) : (LazyGridScope) -> Unit {

    override fun invoke(lazyGridScope: LazyGridScope) {
        // A null buses list gives no rows, and list items that are not Bus are dropped.
        val buses = torviTia.buses?.items.orEmpty().filterIsInstance<Bus>()
        // Keys join busNumber, direction and destinationBusStopName with slashes; lazy grid keys
        // must be unique, so two buses that match in all three fields would clash.
        lazyGridScope.items(buses, key = { it.busNumber + "/" + it.direction + "/" + it.destinationBusStopName }) { bus ->
            BusArrivalRow(
                bus,
                onBusClick,
                title,
                subtitle,
                onSelect,
                showDetails,
                onNavigate
            )
        }

        // Each section kind adds its own grid item, in the order of the list
        for (section in sections) {
            // Any ordinal above 4 throws NoWhenBranchMatchedException, so a new constant needs its
            // own branch here.
            when (section.ordinal) {
                0 -> lazyGridScope.item {
                    BusStopHeader(torviTia, onHeaderAction)
                }

                1 -> lazyGridScope.item {
                    BusStopContentLambda(onRefresh)
                }

                2 -> lazyGridScope.item {
                    BusStopItemContent(onOpenLink, link, 0)
                }

                3 -> lazyGridScope.item {
                    BusStopItemContent(onOpenSecondaryLink, secondaryLink, 1)
                }

                // Ordinal 4 can add nothing, so the grid may hold fewer section items than
                // sections has entries.
                4 -> {
                    // Only shown on Android and when not hidden
                    if (!hidePlatformItem && currentPlatform == Platform.Android) {
                        lazyGridScope.item(content = ComposeSingletons.androidOnlyItem)
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
