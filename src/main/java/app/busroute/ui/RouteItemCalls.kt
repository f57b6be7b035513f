package app.busroute.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.bus.Bus
import app.busdata2.RouteItem

// The calls that the decompiled route rows (BusStopItemContent) make in their compiled form: Compose's
// shouldExecute, changed(Int) and the end of a replace group (endGroup(false)) or node (endGroup(true)) in the
// order and names they use, and routeItem with an explicit Composer.

internal fun Composer.shouldExecute(skipped: Int, parametersChanged: Boolean) = shouldExecute(parametersChanged, skipped)

internal fun Composer.changedInt(value: Int) = changed(value)

/**
 * true ends a node and false a replace group. The wrong flag leaves the composer's groups
 * unbalanced.
 */
internal fun Composer.endGroup(node: Boolean) = if (node) endNode() else endReplaceGroup()

/**
 * Lets a caller that holds a Composer invoke the composable routeItem directly.
 */
fun routeItem(item: RouteItem, bus: Bus?, onRouteItemClick: (Any) -> Unit, onLocateBusStopClick: (Any) -> Unit, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { routeItem(item, bus, onRouteItemClick, onLocateBusStopClick) }
    // A composable lambda takes the composer and the changed flags as its two parameters.
    @Suppress("UNCHECKED_CAST") (content as (Composer, Int) -> Unit)(composer, changed)
}
