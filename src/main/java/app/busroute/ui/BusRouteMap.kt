/*
 * Lays out a bus route screen as a map plus a scrollable stop list. They sit side by side in a row
 * when isWide is true and are stacked in a column otherwise, and the stacked layout adds a banner
 * under the list when ads are enabled and nothing is loading. The composer records which arguments
 * changed, and the body is skipped when none did and no run is forced. Otherwise it remembers the
 * target stop's index in the route, a saved MapController, a map session and a MarkerMap. It then
 * hands the same index holder, controller and marker map to the focus and sync effects, the map
 * (busRouteMap) and the list (PageController). When the group ends, the restart scope receives a
 * DataFetchLambda holding every argument, which the composer can use to rerun the call.
 */
package app.busroute.ui

import script.runtime.SerializerUtils
import app.bus.Bus
import app.busdata2.RouteItem
import app.constraints.ControllerFactory
import app.favorites.RouteSyncLambda
import app.cymerio.lambda.MapController
import app.loader.rememberMapSession
import app.maps2.LatLng2
import kotlin.jvm.internal.Ref
import layout.Arrangements
import layout.ColumnItemModifiers
import layout.ColumnPolicies
import layout.RowItemModifiers
import layout.RowPolicies
import layout.SizeModifiers
import lists.LazyLists
import markers.MarkerMap
import node.ComposeLayoutNode
import providers.ValueProvider
import runtime.ComposeEffects
import runtime.ComposeSingletons
import runtime.Composer
import runtime.NodeUpdater
import saveable.rememberSaved
import ui.Alignments
import ui.ComposedModifiers
import ui.EmptyModifier

fun BusRouteMap(
    targetBusStopCode: String,
    busRoute: List<RouteItem>,
    selectedStop: Bus?,
    isWide: Boolean,
    isLoading: Boolean,
    adsEnabled: Boolean,
    showHint: Boolean,
    latLng: LatLng2?,
    onBusStopMarkerClick: (Any) -> Unit,
    onBusStopClick: (Any) -> Unit,
    requestLocationService: (Any) -> Unit,
    composer: Composer,
    changed: Int,
    changed1: Int
) {
    composer.startRestartGroup(1035597748)
    // Each parameter's change state is folded into the dirty bit masks
    var dirty: Int = changed
    // Parameter k owns bits 3k+1 to 3k+3 of dirty, and bit 0 is passed to shouldExecute on its
    // own. A slot is probed only when the caller left it zero; it is then set to 4 if the value
    // changed or 2 if not, shifted by 3k. For example, targetBusStopCode uses 0x6 (4 or 2) and
    // busRoute uses 0x30 (32 or 16).
    if (changed and 0x6 == 0) {
        if (composer.changed(targetBusStopCode)) {
            dirty = dirty or 4
        } else {
            dirty = dirty or 2
        }
    }
    if (changed and 0x30 == 0) {
        if (composer.changedInstance(busRoute)) {
            dirty = dirty or 32
        } else {
            dirty = dirty or 16
        }
    }
    if (changed and 0x180 == 0) {
        if (composer.changedInstance(selectedStop)) {
            dirty = dirty or 256
        } else {
            dirty = dirty or 128
        }
    }
    if (changed and 0xC00 == 0) {
        if (composer.changedBoolean(isWide)) {
            dirty = dirty or 2048
        } else {
            dirty = dirty or 1024
        }
    }
    if (changed and 0x6000 == 0) {
        if (composer.changedBoolean(isLoading)) {
            dirty = dirty or 16384
        } else {
            dirty = dirty or 8192
        }
    }
    if (changed and 0x30000 == 0) {
        if (composer.changedBoolean(adsEnabled)) {
            dirty = dirty or 131072
        } else {
            dirty = dirty or 65536
        }
    }
    if (changed and 0x180000 == 0) {
        if (composer.changedBoolean(showHint)) {
            dirty = dirty or 1048576
        } else {
            dirty = dirty or 524288
        }
    }
    if (changed and 0xC00000 == 0) {
        if (composer.changed(latLng)) {
            dirty = dirty or 8388608
        } else {
            dirty = dirty or 4194304
        }
    }
    if (changed and 0x6000000 == 0) {
        if (composer.changedInstance(onBusStopMarkerClick)) {
            dirty = dirty or 67108864
        } else {
            dirty = dirty or 33554432
        }
    }
    if (changed and 0x30000000 == 0) {
        if (composer.changedInstance(onBusStopClick)) {
            dirty = dirty or 536870912
        } else {
            dirty = dirty or 268435456
        }
    }
    // dirty has room for ten slots in bits 1 to 30, so the eleventh parameter,
    // requestLocationService, uses the low slot of dirty1, coded the same way.
    var dirty1: Int = changed1
    if (changed1 and 0x6 == 0) {
        if (composer.changedInstance(requestLocationService)) {
            dirty1 = dirty1 or 4
        } else {
            dirty1 = dirty1 or 2
        }
    }
    // The second argument is false only when every slot reads as unchanged and bit 0 is clear.
    // With all eleven arguments unchanged, dirty and 0x12492493 equals 306783378 and dirty1 and
    // 0x3 equals 2, so the body may be skipped.
    if (composer.shouldExecute(dirty and 0x1, dirty and 0x12492493 != 306783378 || dirty1 and 0x3 != 2)) {
        // One mutable index holder is handed to both the focus effect and the list controller, so
        // both see the same selected position.
        val sel = Ref.IntRef()
        // dirty and 0xE == 4 means the targetBusStopCode slot was marked changed. Either that or a
        // changed busRoute forces the remembered start index to be recomputed instead of reused.
        val indexInvalid: Boolean = (dirty and 0xE == 4) or composer.changed(busRoute)
        var initialIndex: Any? = composer.rememberedValue()
        val empty = ComposeSingletons.empty
        if (indexInvalid || initialIndex === empty) {
            // Position of the target stop in the route, or 0 when it is not found
            var i: Int
            if (!busRoute.isEmpty()) {
                val iterator = busRoute.iterator()
                i = 0
                // Example: with route codes A, B, C and target C the loop stops at i = 2. With
                // target D the iterator runs out, i becomes -1 and is then clamped to 0.
                while (true) {
                    if (!iterator.hasNext()) {
                        i = -1
                        break
                    }
                    if (iterator.next().busStopCode == targetBusStopCode) {
                        break
                    }
                    i++
                }
                if (i < 0) {
                    i = 0
                }
            } else {
                i = 0
            }
            initialIndex = i
            composer.updateRememberedValue(initialIndex)
        }
        // sel is reassigned from the remembered index every time this body runs, so whatever it
        // held before is replaced here.
        sel.element = (initialIndex as Number).toInt()
        val binaryKey: Array<Any?> = arrayOf()
        val valuesKey = MapController.saver
        val stayAboveListStateBlock = ControllerFactory(ValueProvider(latLng, 24), 3)
        // The controller is restored through MapController.saver. The key array is empty, so no
        // argument acts as a key, and latLng reaches it only through the factory argument.
        val bundle: MapController = rememberSaved(binaryKey, valuesKey, stayAboveListStateBlock, composer, 0x0) as MapController
        val mapSession = rememberMapSession(composer)
        var markerMapValue: Any? = composer.rememberedValue()
        // The MarkerMap is created on first composition and reused afterwards, so the map and the
        // sync effect share the same instance.
        if (markerMapValue === empty) {
            markerMapValue = MarkerMap()
            composer.updateRememberedValue(markerMapValue)
        }
        val markerMap: MarkerMap = markerMapValue as MarkerMap
        // This effect is keyed only on whether the route is empty, not on the route itself, so
        // replacing one non-empty route with another leaves the key unchanged.
        ComposeEffects.launchedEffect(busRoute.isEmpty(), MapFocusCoroutine(busRoute, sel, bundle, targetBusStopCode, null), composer)
        // The sync lambda is rebuilt when the selected stop, the route, the map session or the
        // controller changes; otherwise the remembered one is reused.
        val syncInvalid: Boolean = composer.changedInstance(selectedStop) or composer.changedInstance(busRoute) or
                composer.changed(mapSession) or composer.changedInstance(bundle)
        var syncEffect: Any? = composer.rememberedValue()
        if (syncInvalid || syncEffect === empty) {
            syncEffect = RouteSyncLambda(selectedStop, busRoute, mapSession, bundle, markerMap, null)
            composer.updateRememberedValue(syncEffect)
        }
        // This effect is keyed on selectedStop, so each new selection gives it a new key.
        ComposeEffects.launchedEffect(selectedStop, syncEffect as Function2<*, *, *>, composer)
        val rootModifier = EmptyModifier.instance
        // In the wide layout the map and the list each get row weight 1 and so split the width
        // equally. No banner is shown here.
        if (isWide) {
            composer.startReplaceGroup(744833814)
            val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.top, composer, 0x0)
            val keyHash: Int = composer.compoundKeyHash.hashCode()
            val packageLocale = composer.currentLocalMap()
            val result = ComposedModifiers.materialize(rootModifier, composer)
            val nodeFactory = ComposeLayoutNode.factory
            // On insertion a new layout node is created from the factory; otherwise the existing
            // node is used and the updaters below run against it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.update(rowPolicy, ComposeLayoutNode.setMeasurePolicy, composer)
            NodeUpdater.update(packageLocale, ComposeLayoutNode.setLocalMap, composer)
            NodeUpdater.updateKeyHash(composer, keyHash, ComposeLayoutNode.setKeyHash)
            NodeUpdater.updateOnAttach(composer, ComposeLayoutNode.onAttach)
            NodeUpdater.update(result, ComposeLayoutNode.setModifier, composer)
            val alignment = RowItemModifiers.rowWeight(rootModifier, 1f)
            // The callee's flags are built from this function's slots. busRoute (0x70) and
            // selectedStop (0x380) keep their bit positions. The two click callbacks move down 15
            // bits, so bits 25 to 30 become 10 to 15. requestLocationService's dirty1 slot moves
            // up 18 bits into 0x380000, and 0x30000 is a fixed value for the markerMap slot.
            val shifted: Int = dirty shr 15
            busRouteMap(bundle, busRoute, selectedStop, onBusStopMarkerClick, onBusStopClick, markerMap, requestLocationService, alignment, composer,
                0x30000 or (dirty and 0x70) or (dirty and 0x380) or (shifted and 0x1C00) or (shifted and 0xE000) or (dirty1 shl 18 and 0x380000))
            LazyLists.lazyColumn(RowItemModifiers.rowWeight(rootModifier, 1f), mapSession, null, null, null, null, false, null,
                PageController(busRoute, sel, isLoading, selectedStop, showHint, onBusStopClick, onBusStopMarkerClick), composer, 0x0, 0x1FC)
            // These calls close the layout node and then the replace group, the reverse of the
            // order in which they were opened.
            composer.endGroup(true)
            composer.endGroup(false)
        } else {
            // In the narrow layout a full-size column gives the map 0.55 of the height and the
            // list 0.45, both at full width.
            composer.startReplaceGroup(747225712)
            val default = SizeModifiers.fillSize
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0x0)
            val renderer: Int = composer.compoundKeyHash.hashCode()
            val modifier = composer.currentLocalMap()
            val result = ComposedModifiers.materialize(default, composer)
            val nodeFactory = ComposeLayoutNode.factory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.update(columnPolicy, ComposeLayoutNode.setMeasurePolicy, composer)
            NodeUpdater.update(modifier, ComposeLayoutNode.setLocalMap, composer)
            NodeUpdater.updateKeyHash(composer, renderer, ComposeLayoutNode.setKeyHash)
            NodeUpdater.updateOnAttach(composer, ComposeLayoutNode.onAttach)
            NodeUpdater.update(result, ComposeLayoutNode.setModifier, composer)
            val mapModifier = SizeModifiers.fillWidth(ColumnItemModifiers.columnWeight(rootModifier, 0.55f), 1f)
            val shifted: Int = dirty shr 15
            busRouteMap(bundle, busRoute, selectedStop, onBusStopMarkerClick, onBusStopClick, markerMap, requestLocationService, mapModifier, composer,
                0x30000 or (dirty and 0x70) or (dirty and 0x380) or (shifted and 0x1C00) or (shifted and 0xE000) or (dirty1 shl 18 and 0x380000))
            LazyLists.lazyColumn(SizeModifiers.fillWidth(ColumnItemModifiers.columnWeight(rootModifier, 0.45f), 1f), mapSession, null, null, null, null, false, null,
                PageController(busRoute, sel, isLoading, selectedStop, showHint, onBusStopClick, onBusStopMarkerClick), composer, 0x0, 0x1FC)
            // The banner appears only when loading has finished and ads are enabled. The other
            // branch opens an empty group with its own key, so the two cases remain distinct
            // groups.
            if (!isLoading && adsEnabled) {
                composer.startReplaceGroup(-1312967863)
                SerializerUtils.showBanner("ca-app-pub-0000000000000000/0000000000", "bus-route", composer, 48)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-1312815064)
                composer.endGroup(false)
            }
            composer.endGroup(true)
            composer.endGroup(false)
        }
    } else {
        // Here nothing changed and no run was forced, so the previous output is kept.
        composer.skipToGroupEnd()
    }
    // When a restart scope is returned, its block gets a DataFetchLambda with every argument plus
    // the caller's original changed and changed1 masks, not the computed dirty ones.
    val updateKeys = composer.endRestartGroup()
    if (updateKeys != null) {
        updateKeys.block = DataFetchLambda(targetBusStopCode, busRoute, selectedStop, isWide, isLoading, adsEnabled, showHint, latLng, onBusStopMarkerClick, onBusStopClick, requestLocationService, changed, changed1)
    }
}
