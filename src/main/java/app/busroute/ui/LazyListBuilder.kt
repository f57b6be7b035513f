/*
 * Emits the route's stops into a lazy list as two groups: a head of indexRef.element + 2 items and
 * the tail after it, with an optional hint row between them. Each group gets an ArgumentConverter
 * key function, an IndexedListGetter and a BusStopItemContent slot, with its own mode number for
 * each group. The two branches differ only in the hint condition and in those mode numbers.
 */
package app.busroute.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.bus.Bus
import app.busdata2.RouteItem
import app.ui.actions.ActionLambda
import app.ui.content.IndexedListGetter
import app.ui.runtime.ContentSlot
import kotlin.jvm.internal.Ref

/**
 * LazyListScope builder for the bus-route list. Adds the first `indexRef + 2` items,
 * then an optional hint row, then the remaining items:
 * - mode 0 shows the hint row when a bus is selected;
 * - mode 1 shows the hint row when items remain after the first part.
 */
class LazyListBuilder private constructor(
    val mode: Int,
    val items: List<RouteItem>,
    val indexRef: Ref.IntRef,
    val expanded: Boolean,
    val selected: Bus?,
    val showHint: Boolean,
    val onItemClick: (Any) -> Unit,
    val onItemLongClick: (Any) -> Unit,
) : (LazyListScope) -> Unit {

    /**
     * Selects mode 0. It differs from the other constructor only in taking selected before
     * showHint, so the argument order alone picks the mode.
     */
    constructor(
        items: List<RouteItem>,
        indexRef: Ref.IntRef,
        expanded: Boolean,
        selected: Bus?,
        showHint: Boolean,
        onItemClick: (Any) -> Unit,
        onItemLongClick: (Any) -> Unit,
    ) : this(0, items, indexRef, expanded, selected, showHint, onItemClick, onItemLongClick)

    constructor(
        items: List<RouteItem>,
        indexRef: Ref.IntRef,
        expanded: Boolean,
        showHint: Boolean,
        selected: Bus?,
        onItemClick: (Any) -> Unit,
        onItemLongClick: (Any) -> Unit,
    ) : this(1, items, indexRef, expanded, selected, showHint, onItemClick, onItemLongClick)

    override fun invoke(scope: LazyListScope) {
        if (mode == 0) {
            val scanItems = items
            val scanExpanded = expanded
            val scanSelected = selected
            val hintFlag = showHint
            // The take call needs a count of at least zero, so indexRef.element must not be below
            // -2. A count past the end just yields the whole list. For example, with eight items
            // and indexRef.element 3, the head holds items 0 to 4.
            val idx = indexRef.element + 2
            val subList = scanItems.take(idx)
            val n = subList.size
            val keyFn = ArgumentConverter(0)
            scope.items(n,
                ActionLambda(4, keyFn, subList),
                IndexedListGetter(9, subList),
                ContentSlot(BusStopItemContent(subList, scanSelected, onItemClick, onItemLongClick, 0), true, 802480018),
            )
            // The hint appears only with a collapsed, non-empty list, a selected bus and the hint
            // flag set.
            if (!scanExpanded && scanItems.isNotEmpty() && scanSelected != null && hintFlag) {
                scope.item(content = BusRouteRows.selectionHint)
            }
            // The tail uses the same count, so it is the exact complement of the head. Eight items
            // and index 3 give remaining 3 and items 5 to 7. When the head already covers
            // everything, no tail group is added.
            val remaining = scanItems.size - (indexRef.element + 2)
            if (remaining > 0) {
                val overflowList = scanItems.takeLast(scanItems.size - (indexRef.element + 2))
                scope.items(overflowList.size,
                    ActionLambda(5, ArgumentConverter(1), overflowList),
                    IndexedListGetter(10, overflowList),
                    ContentSlot(BusStopItemContent(overflowList, scanSelected, onItemClick, onItemLongClick, 1), true, 802480018),
                )
            }
        } else {
            val scanItems = items
            val scanExpanded = expanded
            val scanSelected = selected
            val hintFlag = showHint
            val idx = indexRef.element + 2
            val subList = scanItems.take(idx)
            scope.items(subList.size,
                ActionLambda(6, ArgumentConverter(2), subList),
                IndexedListGetter(11, subList),
                ContentSlot(BusStopItemContent(subList, scanSelected, onItemClick, onItemLongClick, 2), true, 802480018),
            )
            // The test indexRef.element < size - 2 is the same as remaining > 0 below, so this
            // hint shows only when a tail group follows it.
            if (!scanExpanded && indexRef.element < scanItems.size - 2 && scanItems.isNotEmpty() && hintFlag) {
                scope.item(content = BusRouteRows.remainingHint)
            }
            val remaining = scanItems.size - (indexRef.element + 2)
            if (remaining > 0) {
                val overflowList = scanItems.takeLast(scanItems.size - (indexRef.element + 2))
                scope.items(overflowList.size,
                    ActionLambda(7, ArgumentConverter(3), overflowList),
                    IndexedListGetter(12, overflowList),
                    ContentSlot(BusStopItemContent(overflowList, scanSelected, onItemClick, onItemLongClick, 3), true, 802480018),
                )
            }
        }
    }
}
