/*
 * Supplies the content for one row of a lazy stop list. It reads the stop at the given index from
 * busRoute and renders it through routeItem, passing selectedStop only to the row whose stop code
 * matches. caseIndex chooses among four branches whose code is identical except for the key given
 * to startReplaceGroup, so each use of the class gets its own group key. Each branch first works
 * out whether scope or index changed and skips the row when neither did.
 */
package app.busroute.ui

import app.bus.Bus
import app.busdata2.RouteItem
import app.loader.LazyItemScope
import runtime.Composer

/**
 * Holds the route, the selection and both click callbacks shared by every row. caseIndex is read
 * only to pick a branch, and any value other than 0, 1 or 2 takes the last one.
 */
class BusStopItemContent(
    val busRoute: List<RouteItem>,
    val selectedStop: Bus?,
    val onMarkerClick: (Any) -> Unit,
    val onStopClick: (Any) -> Unit,
    val caseIndex: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, flags: Int) {
        when (caseIndex) {
            0 -> {
                var dirty: Int
                // The 0x6 slot of flags is for scope and 0x30 is for index. Each slot is probed
                // only when the caller left it zero, giving 4 or 32 when the value changed and 2
                // or 16 when it did not.
                if (flags and 6 == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or flags
                } else {
                    dirty = flags
                }
                if (flags and 0x30 == 0) {
                    dirty = dirty or if (composer.changedInt(index)) 32 else 16
                }
                // The masked flags equal 146 (bits 2, 16 and 128 set, bit 0 clear) only when scope
                // and index both read as unchanged; only then is the second argument false.
                // Example: unchanged scope (2), unchanged index (16) and caller bit 128 add up to
                // 146.
                if (composer.shouldExecute(dirty and 1, dirty and 0x93 != 146)) {
                    // index must lie within busRoute, because the stop is read straight from the
                    // list by position.
                    val stop: RouteItem = busRoute[index]
                    composer.startReplaceGroup(-353313493)
                    val codeA: Any = stop.busStopCode
                    // With no selection codeB is null while the stop's code is a non-null value,
                    // so the comparison fails and the row gets null.
                    val codeB: Any? = selectedStop?.busStopCode
                    // Only the row of the selected stop gets the selection passed down
                    val selected: Bus? = if (codeA == codeB) selectedStop else null
                    routeItem(stop, selected, onMarkerClick, onStopClick, composer, 0x0)
                    composer.endGroup(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                var dirty: Int
                if (flags and 6 == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or flags
                } else {
                    dirty = flags
                }
                if (flags and 0x30 == 0) {
                    dirty = dirty or if (composer.changedInt(index)) 32 else 16
                }
                // This branch follows the same steps as the first one; only the group key differs.
                if (composer.shouldExecute(dirty and 1, dirty and 0x93 != 146)) {
                    val stop: RouteItem = busRoute[index]
                    composer.startReplaceGroup(377057385)
                    val codeA: Any = stop.busStopCode
                    val codeB: Any? = selectedStop?.busStopCode
                    val selected: Bus? = if (codeA == codeB) selectedStop else null
                    routeItem(stop, selected, onMarkerClick, onStopClick, composer, 0x0)
                    composer.endGroup(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                var dirty: Int
                if (flags and 6 == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or flags
                } else {
                    dirty = flags
                }
                if (flags and 0x30 == 0) {
                    dirty = dirty or if (composer.changedInt(index)) 32 else 16
                }
                if (composer.shouldExecute(dirty and 1, dirty and 0x93 != 146)) {
                    val stop: RouteItem = busRoute[index]
                    composer.startReplaceGroup(323284678)
                    val codeA: Any = stop.busStopCode
                    val codeB: Any? = selectedStop?.busStopCode
                    val selected: Bus? = if (codeA == codeB) selectedStop else null
                    routeItem(stop, selected, onMarkerClick, onStopClick, composer, 0x0)
                    composer.endGroup(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                var dirty: Int
                if (flags and 6 == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or flags
                } else {
                    dirty = flags
                }
                if (flags and 0x30 == 0) {
                    dirty = dirty or if (composer.changedInt(index)) 32 else 16
                }
                if (composer.shouldExecute(dirty and 1, dirty and 0x93 != 146)) {
                    val stop: RouteItem = busRoute[index]
                    composer.startReplaceGroup(1495828740)
                    val codeA: Any = stop.busStopCode
                    val codeB: Any? = selectedStop?.busStopCode
                    val selected: Bus? = if (codeA == codeB) selectedStop else null
                    routeItem(stop, selected, onMarkerClick, onStopClick, composer, 0x0)
                    composer.endGroup(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
