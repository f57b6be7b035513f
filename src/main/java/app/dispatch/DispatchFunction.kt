/*
 * Routes many small callbacks through one class. Each instance holds two captured values plus a
 * kind code, and invoke casts those values and its two arguments to the types that kind expects,
 * then runs that kind's body. Most kinds are composable bodies: arg1 is the ComposeSession and
 * arg2 carries change flags. Others compute grid column widths, measure a lazy layout, build a
 * text context menu, move sheet drag state, build a transit directions URL, or sort out slot
 * records. The caller must pair each kind with the argument types its case casts to, or invoke
 * throws ClassCastException.
 */
package app.dispatch

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.textclassifier.TextClassification
import actions.ProcessTextMenus2
import app.compat.FloatAnimator
import arrangement.GridCellProvider
import arrangement.ItemSlot
import arrangement.TextRangeOffsetHolder
import app.bus.Bus
import app.bus.BusArrivalInfo
import app.busdata2.BusDataDispatcher
import app.busstop.screen.BusState
import app.busstop.screen.BusStopScreenKt
import collections.CollectionOps
import column.ListColumn
import column.ListController
import com.google.android.gms.internal.ads.RememberTracker
import composables.MapComposables
import contextmenu.TextContextMenuState
import detail.DetailState
import diagnostics.ComposeLogger
import drawables.DrawableLoader
import events.EventCallback
import app.favorites2.FavoritesScreenKt
import app.favorites2.PlaceMarker
import grid.GridSpec
import icons.ActionIcon
import images.ListImageLoader
import items.ItemState
import items.ItemStateLoaded
import layout.PlaceableScope
import lazy.LazyEntryScope
import app.ui.LazyItemCache
import app.ui.LazyItemRenderer
import lazy.LazyItemsState
import app.ui.LazyLayoutKey
import app.ui.LazyLayoutPolicy
import app.ui.LazyListContent
import app.cymerio.lambda.MapCallbackFactory
import app.cymerio.lambda.MapController
import app.cymerio.lambda.MapKeys
import app.cymerio.lambda.MapLambda
import map.MapLocals
import app.cymerio.lambda.MapStateMapper
import app.cymerio.lambda.MapViewHolder
import mapview.MapCallbacks
import material.ActionBarContent
import material.ButtonItem
import material.ComposeModifier
import material.ContentRenderer
import R.ListPair
import menus.ImageRenderer
import menus.TextContextMenuContent
import app.runner.Modifier2
import app.session.ApiOptions
import places.DirectionsPlace
import platform.LocalCompositionKey
import app.textmenu.ProcessTextMenus
import app.database.update.GridRenderer
import routes.MapRouteModel
import runtime.ComposeRuntime
import runtime.ComposeSession
import runtime.ComposeSingletons
import runtime.CompositionDisposable
import runtime.CompositionHelper
import runtime.CompositionNode
import runtime.CompositionRecord
import runtime.CompositionRef
import runtime.Effects
import runtime.MutableValue
import runtime.ObservedValue
import runtime.SlotRecords
import app.ads.ui.BusScreen
import screens.ScreenLocals
import sections.GridSection
import selection.RemoteActions
import selection.SelectionState
import selection.TextClassificationDefaults
import selection.TextClassificationResult
import selection.TextClassificationState
import app.ui.dialog.SettingsComponentsKt
import sheet.SheetDragHandle
import slots.ContentSlot
import slots.ContentSlots
import tasks.TaskScope
import app.lambda.TextRangeOffset
import text.TextRanges
import textmenu.ClickHandler
import textmenu.Closeable2
import textmenu.TextContextMenuData
import unit.DensityScope
import unit.LayoutConstraints
import unit.LayoutDirection
import app.torvitia.ui.DatabaseUpdaterComposablesKt
import vectors.ApplierStack

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlin.jvm.internal.Ref

// One two-argument lambda class shared by many call sites; [kind] picks which body runs.
class DispatchFunction(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Function2<Any?, Any?, Any?> {

    // Only the later of the two indices is kept as the kind.
    constructor(first: Any?, variant: Int, kind: Int, second: Any?) : this(kind, first, second)

    /**
     * Puts state in first and onAction in second under kind 27, which matches the casts in case
     * 27. Swapping them here would make that case fail at its first cast.
     */
    constructor(onAction: Function1<*, *>, state: BusDataDispatcher) : this(27, state, onAction)

    /**
     * Returns Unit for every kind except 7 and 9. Kind 7 returns an ApiOptions of column sizes and
     * offsets, and kind 9 returns the policy's measure result. Any kind that no branch names,
     * including values above 28, runs the final else branch.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Composable kinds that read arg2 use the same guard. If shouldCompose rejects the flags,
        // skipToGroupEnd keeps the group's earlier output instead of running the body again. Kinds
        // that ignore arg2 instead pass flags from ComposeRuntime.updateFlags into the function
        // they call.
        when (kind) {
            0 -> {
                val modifier = first as Modifier2
                val onClick = second as Function1<*, *>
                val c = arg1 as ComposeSession
                ClipModifier.compose(modifier, onClick, c, ComposeRuntime.updateFlags(1))
                return Unit
            }
            1 -> {
                val controller = first as ListController
                val column = second as ListColumn
                val c = arg1 as ComposeSession
                controller.content(column, c, ComposeRuntime.updateFlags(1))
                return Unit
            }
            2 -> {
                val itemState = first as ItemState
                val onRemove = second as Function0<*>
                val c = arg1 as ComposeSession
                val flags = arg2 as Int
                // When the body is skipped, skipToGroupEnd must still run so the session stays
                // aligned with the group it is inside.
                if (c.shouldCompose(flags and 1, (flags and 3) != 2)) {
                    // The two branches open replace groups with different keys, so a switch
                    // between loaded and not-loaded state replaces the group's content. The empty
                    // group in the else branch keeps start and end calls balanced.
                    if (itemState is ItemStateLoaded) {
                        c.startReplaceGroup(-1249452104)
                        ButtonItem.render(onRemove, null, false, null, null, null, SettingsComponentsKt.buttonContent, c, 805306368, 510)
                        c.end(false)
                    } else {
                        c.startReplaceGroup(-1249276241)
                        c.end(false)
                    }
                } else {
                    c.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val onResolve = first as Function0<*>
                val onReject = second as Function0<*>
                val c = arg1 as ComposeSession
                SettingsComponentsKt.confirmDialog(onResolve, onReject, c, ComposeRuntime.updateFlags(49))
                return Unit
            }
            4 -> {
                val stateHolder = first as Ref.FloatRef
                val clampFn = second as FloatAnimator
                val value = arg1 as Float
                // Adds only the adjusted difference between the new value and the stored one. For
                // example, if stored is 10, the value is 15 and adjust returns 3 for a delta of 5,
                // stored becomes 13.
                stateHolder.element += clampFn.adjust(value - stateHolder.element)
                return Unit
            }
            5 -> {
                val list = first as List<*>
                val addressList = second as Collection<*>
                val c = arg1 as ComposeSession
                ListImageLoader.show(list, addressList, c, ComposeRuntime.updateFlags(1))
                return Unit
            }
            6 -> {
                val section = first as GridSection
                val content = second as ContentSlot
                val c = arg1 as ComposeSession
                GridRenderer.section(section, content, c, ComposeRuntime.updateFlags(1))
                return Unit
            }
            7 -> {
                val state = first as GridSpec
                val density = second as GridCellProvider
                val scope = arg1 as DensityScope
                val constraints = arg2 as LayoutConstraints
                // An unbounded maximum width is only reported here. The computation below still
                // uses that width as it stands.
                if (LayoutConstraints.maxWidth(constraints.value) == Int.MAX_VALUE) {
                    ComposeLogger.report("LazyVerticalGrid's width should be bound by parent.")
                }
                val totalSize = LayoutConstraints.maxWidth(constraints.value)
                val gridSpacing = scope.roundToPixels(density.spacing())
                // Fits as many columns of at least minSize as the width allows, counting one gap
                // between each pair, with a minimum of one. Example: width 1000, spacing 10,
                // minSize 100 gives (1000+10)/(100+10) = 9 columns.
                val columnCount = Math.max((totalSize + gridSpacing) / (scope.roundToPixels(state.minSize) + gridSpacing), 1)
                // Removes the gaps between columns from the width. Continuing the example, 1000 -
                // 8*10 = 920 pixels are shared by 9 columns.
                val totalInternalSpace = totalSize - (columnCount - 1) * gridSpacing
                val columnWidth = totalInternalSpace / columnCount
                // 920 / 9 is 102 with remainder 2, so the loop below gives the first 2 columns 103
                // pixels and the other 7 get 102. The widths then add up to exactly 920.
                val extraSpace = totalInternalSpace % columnCount
                val list = ArrayList<Int>(columnCount)
                for (i in 0 until columnCount) {
                    list.add(columnWidth + (if (i < extraSpace) 1 else 0))
                }
                val columnSizes = CollectionOps.toIntArray(list)
                val mutableList = IntArray(columnSizes.size)
                // arrange receives the widths and an empty array of the same length to fill. Both
                // arrays go into the returned ApiOptions.
                density.arrange(scope, totalSize, columnSizes, LayoutDirection.Ltr, mutableList)
                return ApiOptions(25, columnSizes, mutableList)
            }
            8 -> {
                val interactionSource = first as LazyItemsState
                val visibleItem = second as LazyItemCache
                val c = arg1 as ComposeSession
                val flags = arg2 as Int
                if (c.shouldCompose(flags and 1, (flags and 3) != 2)) {
                    val state = interactionSource.contentSource.current() as LazyListContent
                    var index = visibleItem.index
                    val key = visibleItem.key
                    // The stored index is trusted only while it is in range and still holds the
                    // same key. Otherwise the key is looked up again, so the item follows its key
                    // when the list changes.
                    if (index >= state.itemCount() || state.keyAt(index) != key) {
                        index = state.indexOf(key)
                        if (index != -1) {
                            visibleItem.index = index
                        }
                    }
                    // An index of -1 means the key is gone from the content. Then an empty replace
                    // group with a different key is opened instead of rendering the item, and one
                    // end call closes whichever group was opened.
                    if (index != -1) {
                        c.startReplaceGroup(-1664741271)
                        val scope = interactionSource.holder
                        LazyItemRenderer.item(state, scope, index, visibleItem.key, c, 0)
                    } else {
                        c.startReplaceGroup(-1668376610)
                    }
                    c.end(false)
                    // A new disposer holder is made only when a different visibleItem instance
                    // arrives; otherwise the remembered one is reused.
                    val changed = c.changedInstance(visibleItem)
                    var cached = c.rememberedValue()
                    if (changed || cached === ComposeSingletons.EMPTY) {
                        cached = Function1Holder(visibleItem, 15)
                        c.updateRememberedValue(cached)
                    }
                    val disposerFn = cached as Function1<*, *>
                    // The effect is keyed on the item's key, so its disposer runs when that key
                    // leaves the composition or changes.
                    Effects.disposableEffect(key, disposerFn, c)
                } else {
                    c.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val interactionSource = first as LazyItemsState
                val policy = second as LazyLayoutPolicy
                val it = arg1 as PlaceableScope
                val constraints = arg2 as LayoutConstraints
                // Wraps the items state and the placeable scope into a layout key and hands the
                // raw constraints value to the policy. The result is passed back unchanged.
                return policy.measure(LazyLayoutKey(interactionSource, it), constraints.value)
            }
            10 -> {
                val content = first as ContentSlot
                val lazyItemScope = second as LazyEntryScope
                val c = arg1 as ComposeSession
                val flags = arg2 as Int
                // The content renders with changed flags of 0 and receives the lazy item scope
                // captured in second.
                if (c.shouldCompose(flags and 1, (flags and 3) != 2)) {
                    content.render(lazyItemScope, c, 0)
                } else {
                    c.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val contextMenuState = first as TextContextMenuState
                val closeable = second as Closeable2
                val c = arg1 as ComposeSession
                val flags = arg2 as Int
                if (c.shouldCompose(flags and 1, (flags and 3) != 2)) {
                    // The derived state is rebuilt only when contextMenuState changes or nothing
                    // is remembered yet. Until then the same derived value is reused across
                    // compositions.
                    val state = c.changed(contextMenuState)
                    var cached = c.rememberedValue()
                    if (state || cached === ComposeSingletons.EMPTY) {
                        // The derived state reads the menu state's data through a property
                        // reference. Reading provider.value below therefore tracks changes to that
                        // data.
                        cached = ComposeRuntime.derivedState(Function0Holder(0, contextMenuState, TextContextMenuState::class.java, "data", "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0, 7))
                        c.updateRememberedValue(cached)
                    }
                    val provider = cached as ObservedValue
                    // The menu data may be null here; it is passed to show as it is.
                    TextContextMenuContent.show(closeable, provider.value as TextContextMenuData?, c, 0)
                } else {
                    c.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val content = first as Closeable2
                val data = second as TextContextMenuData
                val c = arg1 as ComposeSession
                // Same call as case 11, but with data captured directly instead of read through
                // derived state.
                TextContextMenuContent.show(content, data, c, ComposeRuntime.updateFlags(1))
                return Unit
            }
            13 -> {
                val keyHolder = first as ImageRenderer
                val flags = second as Drawable
                val c = arg1 as ComposeSession
                // The Drawable captured in second is the icon that is drawn. The extra argument is
                // only the change flags.
                keyHolder.icon(flags, c, ComposeRuntime.updateFlags(49))
                return Unit
            }
            14 -> {
                val state = first as MapStateMapper
                val onDispose = state.controllerState
                val content = second as Function2<*, *, *>
                val c = arg1 as ComposeSession
                val flags = arg2 as Int
                // Builds or reuses the map view node, pushes its settings into it, then provides
                // the map controller to content.
                if (c.shouldCompose(flags and 1, (flags and 3) != 2)) {
                    c.startReplaceGroup(-1929098053)
                    val applier = c.applier
                    val viewHolder2 = applier as MapViewHolder
                    val callbacks = viewHolder2.callbacks
                    val mapView: View = viewHolder2.view
                    // Sets important-for-accessibility to 4, which in the Android View API hides
                    // the map view and its descendants from accessibility services.
                    if (state.hidden.value as Boolean) {
                        mapView.setImportantForAccessibility(4)
                    }
                    val localDensity = c.currentValue(LocalCompositionKey.density) as DensityScope
                    val layoutDirection = c.currentValue(LocalCompositionKey.layoutDirection) as LayoutDirection
                    // Uses the non-short-circuit or, so all four change checks run on every
                    // composition. A new MapLambda factory is made when the state, callbacks
                    // instance, density or layout direction changes.
                    val changed = c.changed(state) or c.changedInstance(callbacks) or c.changed(localDensity) or c.changedInt(layoutDirection.ordinal)
                    var cached = c.rememberedValue()
                    val capturedCallbacks: MapCallbacks
                    if (changed || cached === ComposeSingletons.EMPTY) {
                        capturedCallbacks = callbacks
                        cached = MapLambda(state, capturedCallbacks, localDensity, layoutDirection, 0)
                        c.updateRememberedValue(cached)
                    } else {
                        capturedCallbacks = callbacks
                    }
                    val factory = cached as Function0<*>
                    if (applier !is MapViewHolder) {
                        ComposeRuntime.invalidApplier()
                        throw NullPointerException()
                    }
                    // Opens the node group. If the session is inserting, the remembered factory
                    // creates a new node; otherwise the existing node is reused and only the
                    // updates below apply to it.
                    c.start(null, 125, 1, null)
                    c.nodeExpected = true
                    if (c.inserting) {
                        c.createNode(factory)
                    } else {
                        c.useNode()
                    }
                    // The node values are set in a fixed sequence on every composition. Each
                    // update is compared against the value stored for it before, so adding,
                    // removing or reordering a call shifts which stored value each later call is
                    // checked against.
                    ComposeRuntime.setNodeValue(localDensity, MapKeys.density, c)
                    ComposeRuntime.setNodeValue(layoutDirection, MapKeys.layoutDirection, c)
                    ComposeRuntime.setNodeValue(state.description.value as String?, MapKeys.description, c)
                    // Each MapCallbackFactory pairs the captured callbacks with a numeric
                    // selector. It is passed as the updater for the value beside it.
                    ComposeRuntime.setNodeValue(state.padding.value as TextRangeOffsetHolder?, MapCallbackFactory(capturedCallbacks, 16), c)

                    if (state.style.value != null) {
                        throw ClassCastException()
                    }
                    ComposeRuntime.updateNodeValue(null, MapCallbackFactory(capturedCallbacks, 17), c)
                    state.properties()
                    ComposeRuntime.updateNodeValue(java.lang.Boolean.FALSE, MapCallbackFactory(capturedCallbacks, 18), c)
                    state.properties()
                    ComposeRuntime.updateNodeValue(java.lang.Boolean.FALSE, MapCallbackFactory(capturedCallbacks, 19), c)
                    // Of the properties updates, only the layer, camera bounds, map type and zoom
                    // limits read live values. The others pass fixed null or FALSE.
                    ComposeRuntime.updateNodeValue(state.properties().layerEnabled, MapCallbackFactory(capturedCallbacks, 20), c)
                    state.properties()
                    ComposeRuntime.updateNodeValue(java.lang.Boolean.FALSE, MapCallbackFactory(capturedCallbacks, 21), c)
                    state.properties()
                    ComposeRuntime.updateNodeValue(null, MapCallbackFactory(capturedCallbacks, 0), c)
                    ComposeRuntime.updateNodeValue(state.properties().cameraBounds, MapCallbackFactory(capturedCallbacks, 1), c)
                    ComposeRuntime.updateNodeValue(state.properties().mapType, MapCallbackFactory(capturedCallbacks, 2), c)
                    ComposeRuntime.updateNodeValue(state.properties().maxZoom, MapCallbackFactory(capturedCallbacks, 3), c)
                    ComposeRuntime.updateNodeValue(state.properties().minZoom, MapCallbackFactory(capturedCallbacks, 4), c)
                    // Of the UI settings updates, only gesturesEnabled reads a live value; the
                    // rest pass TRUE.
                    ComposeRuntime.updateNodeValue(state.colorScheme.value as Int?, MapCallbackFactory(capturedCallbacks, 5), c)
                    state.uiSettings()
                    ComposeRuntime.updateNodeValue(java.lang.Boolean.TRUE, MapCallbackFactory(capturedCallbacks, 6), c)
                    state.uiSettings()
                    ComposeRuntime.updateNodeValue(java.lang.Boolean.TRUE, MapCallbackFactory(capturedCallbacks, 7), c)
                    state.uiSettings()
                    ComposeRuntime.updateNodeValue(java.lang.Boolean.TRUE, MapCallbackFactory(capturedCallbacks, 8), c)
                    state.uiSettings()
                    ComposeRuntime.updateNodeValue(java.lang.Boolean.TRUE, MapCallbackFactory(capturedCallbacks, 9), c)
                    state.uiSettings()
                    ComposeRuntime.updateNodeValue(java.lang.Boolean.TRUE, MapCallbackFactory(capturedCallbacks, 10), c)
                    state.uiSettings()
                    ComposeRuntime.updateNodeValue(java.lang.Boolean.TRUE, MapCallbackFactory(capturedCallbacks, 11), c)
                    state.uiSettings()
                    ComposeRuntime.updateNodeValue(java.lang.Boolean.TRUE, MapCallbackFactory(capturedCallbacks, 12), c)
                    state.uiSettings()
                    ComposeRuntime.updateNodeValue(java.lang.Boolean.TRUE, MapCallbackFactory(capturedCallbacks, 13), c)
                    ComposeRuntime.updateNodeValue(state.uiSettings().gesturesEnabled, MapCallbackFactory(capturedCallbacks, 14), c)
                    state.uiSettings()
                    ComposeRuntime.updateNodeValue(java.lang.Boolean.TRUE, MapCallbackFactory(capturedCallbacks, 15), c)

                    // The controller is set last, after all settings updates. end(true) then
                    // closes the node group, and end(false) closes the replace group opened at the
                    // top.
                    ComposeRuntime.setNodeValue(onDispose.value as MapController?, MapKeys.controller, c)
                    c.end(true)
                    c.end(false)
                    MapComposables.finish(0, c)

                    // Child content can read the current controller through MapLocals.controller.
                    // The value may be null if the controller state holds none.
                    val mapController = MapLocals.controller.provides(onDispose.value as MapController?)
                    ComposeRuntime.provideLocal(mapController, content, c, 8)
                } else {
                    c.skipToGroupEnd()
                }
                return Unit
            }
            15 -> {
                val provider = first as MutablePropertyReference0Impl
                val keyFn = second as Function0<*>
                val c = arg1 as ComposeSession
                // The property reference and key function are passed straight to the editor.
                MapComposables.propertyEditor(provider, keyFn, c, ComposeRuntime.updateFlags(1))
                return Unit
            }
            16 -> {
                val cmState = first as SelectionState
                val cmAction = second as TaskScope
                val menuAnchor = arg1 as ListPair
                val anchorY = arg2 as Context
                // The menu is filled from the selection state. The Context supplies process-text
                // items, and the TaskScope goes to the base action handler.
                val editable = cmState.isEditable()
                val classifyText = cmState.currentText()
                val text = classifyText?.text
                val mSelection = cmState.selection
                val selection: TextRangeOffset?
                if (mSelection != null) {
                    // The packed selection holds the start in its high 32 bits and the end in its
                    // low 32 bits. Example: (3 shl 32) or 7 gives start 3 and end 7. Each side is
                    // mapped through offsetMapping before it is packed again.
                    val packed = mSelection.packed
                    val mTextLayoutResult = cmState.offsetMapping
                    val start = mTextLayoutResult.map((packed shr 32).toInt())
                    val offset = mTextLayoutResult.map((packed and 0xffffffffL).toInt())
                    selection = TextRangeOffset(TextRanges.pack(start, offset))
                } else {
                    selection = null
                }
                val anchor2 = cmState.classifier
                val cmActionHandler = ProcessTextMenus2(cmState, cmAction, anchorY, 14)
                var hold: TextClassification? = null
                val textClassification = TextClassificationDefaults.local
                // Below API 28 no classification items are added. Only the base actions are added,
                // plus process-text items when both text and selection exist.
                if (Build.VERSION.SDK_INT < 28) {
                    cmActionHandler.invoke(menuAnchor)
                    if (text != null && selection != null) {
                        ProcessTextMenus.addItems(menuAnchor, anchorY, editable, text, selection.packed)
                    }
                } else if (text == null || selection == null || anchor2 == null) {
                    // Do not show text classification menu items
                    cmActionHandler.invoke(menuAnchor)
                    // Process-text items need both text and a selection. Without either, only the
                    // base actions appear.
                    if (text != null && selection != null) {
                        ProcessTextMenus.addItems(menuAnchor, anchorY, editable, text, selection.packed)
                    }
                } else if (anchor2 !is TextClassificationState) {
                    // Do not show text classification menu items
                    cmActionHandler.invoke(menuAnchor)
                    // The classifier is not a TextClassificationState, so only base and
                    // process-text items are added.
                    ProcessTextMenus.addItems(menuAnchor, anchorY, editable, text, selection.packed)
                } else {
                    val selectionRange = selection.packed
                    val delegateMenuCallback = anchor2.anchor
                    val mAsyncTask = anchor2.lock
                    // The lock is only tried, never waited on. If it is held elsewhere, hold stays
                    // null and the menu falls back to base items.
                    if (mAsyncTask.tryAcquire()) {
                        val classificationResult = anchor2.lastResult.value as TextClassificationResult?
                        hold = if (classificationResult != null) {
                            val offset = classificationResult.range
                            // A cached result is used only if its range equals the current
                            // selection and its text equals the current text. A stale
                            // classification is dropped.
                            if (TextRangeOffset.equal(selectionRange, offset) && text == classificationResult.text) {
                                classificationResult.classification
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        // The lock is released on the path where it was acquired, whether or not
                        // the result matched.
                        mAsyncTask.release(null)
                    }
                    // With no usable classification, the menu gets the same items as the paths
                    // above.
                    if (hold == null) {
                        cmActionHandler.invoke(menuAnchor)
                        ProcessTextMenus.addItems(menuAnchor, anchorY, editable, text, selection.packed)
                    } else {
                        // The first classification action goes in front of the base actions at
                        // index 0. If there are no actions but there is an icon or label with an
                        // intent or click listener, one item is added at index -1.
                        if (!hold.actions.isEmpty()) {
                            val item = ClickHandler(delegateMenuCallback, hold, 0)
                            menuAnchor.items.add(item)
                        } else if (hold.icon != null || !TextUtils.isEmpty(hold.label)) {
                            if (hold.intent != null || hold.onClickListener != null) {
                                val item = ClickHandler(delegateMenuCallback, hold, -1)
                                menuAnchor.items.add(item)
                            }
                        }
                        // The base actions come after the leading classification item and before
                        // the rest of the actions.
                        cmActionHandler.invoke(menuAnchor)
                        val it = hold.actions
                        var anchor3 = 0
                        for (menuItem in it) {
                            RemoteActions.check(menuItem)
                            // Index 0 was already added above, so only actions from index 1 onward
                            // are added here. RemoteActions.check still runs for each action,
                            // including the first.
                            if (anchor3 > 0) {
                                val item = ClickHandler(delegateMenuCallback, hold, anchor3)
                                menuAnchor.items.add(item)
                            }
                            anchor3++
                        }
                        // Process-text items are added last in this path as well.
                        ProcessTextMenus.addItems(menuAnchor, anchorY, editable, text, selection.packed)
                    }
                }
                return Unit
            }
            17 -> {
                val sliderState = first as SheetDragHandle
                val stateHolder = second as Ref.FloatRef
                val valueFloat = arg1 as Float
                val velocityFloat = arg2 as Float
                val sheetDraggableState = sliderState.state
                // Pushes the new offset and velocity into the sheet's draggable state. The same
                // offset is kept in stateHolder for the caller.
                sheetDraggableState.offset.set(valueFloat)
                sheetDraggableState.velocity.set(velocityFloat)
                stateHolder.element = valueFloat
                return Unit
            }
            18 -> {
                val content = first as String
                val onNavigate = second as BusScreen
                val c = arg1 as ComposeSession
                // The string and the BusScreen are passed to the loader along with the session.
                DrawableLoader.load(content, onNavigate, c, ComposeRuntime.updateFlags(49))
                return Unit
            }
            19 -> {
                val navigator = first as DetailState
                val content = second as ContentSlot
                val c = arg1 as ComposeSession
                val flags = arg2 as Int
                if (c.shouldCompose(flags and 1, (flags and 3) != 2)) {
                    val state = ScreenLocals.navigator.provides(navigator)
                    // The content is wrapped in a remembered slot and shown inside a scope where
                    // ScreenLocals.navigator provides this DetailState.
                    val composableLambda = ContentSlots.rememberSlot(121521459, ItemSlot(content, 3, 0.toByte()), c)
                    ComposeRuntime.provideLocal(state, composableLambda, c, 56)
                } else {
                    c.skipToGroupEnd()
                }
                return Unit
            }
            20 -> {
                val content = first as ActionBarContent
                val composableName = second as ActionIcon
                val c = arg1 as ComposeSession
                content.render(composableName, c, ComposeRuntime.updateFlags(1))
                return Unit
            }
            21 -> {
                val composableName = first as ContentRenderer
                val block = second as ComposeModifier
                val c = arg1 as ComposeSession
                composableName.render(block, c, ComposeRuntime.updateFlags(1))
                return Unit
            }
            22 -> {
                val onApplyChanges = first as MutableValue
                val fnName = second as MutableValue
                val c = arg1 as ComposeSession
                val flags = arg2 as Int
                // Here the guard is inverted, so the skip comes first and the body is in the else
                // branch.
                if (!c.shouldCompose(flags and 1, (flags and 3) != 2)) {
                    c.skipToGroupEnd()
                } else {
                    var onBackPress = c.rememberedValue()
                    // This value is remembered with no key, so the callback is built once from the
                    // first pair of values. Later compositions reuse it even if different
                    // MutableValue instances are passed.
                    if (onBackPress === ComposeSingletons.EMPTY) {
                        onBackPress = EventCallback(4, onApplyChanges, fnName)
                        c.updateRememberedValue(onBackPress)
                    }
                    val onDiscardChanges = onBackPress as Function0<*>
                    // The remembered callback is the button's click action.
                    ButtonItem.render(onDiscardChanges, null, false, null, null, null, DatabaseUpdaterComposablesKt.discardContent, c, 805306374, 510)
                }
                return Unit
            }
            23 -> {
                val tracker = first as RememberTracker
                val rememberManager = second as CompositionHelper
                val groupIndex = arg1 as Int
                // Sorts arg2 by type. A CompositionRef is added to the tracker's observers, a
                // CompositionNode is ignored, and any other type falls through unhandled.
                if (arg2 is CompositionRef) {
                    val ref = arg2 as CompositionRef
                    (tracker.observers as ApplierStack).add(ref)
                } else if (arg2 !is CompositionNode) {
                    // Both records and disposables are first removed from the slot records at
                    // groupIndex. A record is then handed to the tracker.
                    if (arg2 is CompositionRecord) {
                        SlotRecords.remove(rememberManager, groupIndex, arg2)
                        val remember = arg2 as CompositionRecord
                        tracker.track(remember)
                    } else if (arg2 is CompositionDisposable) {
                        // A disposable is released right away instead of being tracked.
                        SlotRecords.remove(rememberManager, groupIndex, arg2)
                        val fn = arg2 as CompositionDisposable
                        fn.release()
                    }
                }
                return Unit
            }
            24 -> {
                val busStop = first as Bus
                val clock = second as Function0<*>
                val c = arg1 as ComposeSession
                // Renders the header for the captured bus. The clock function is passed through as
                // well.
                BusStopScreenKt.busHeader(busStop, clock, c, ComposeRuntime.updateFlags(49))
                return Unit
            }
            25 -> {
                val the = first as String
                val busInfo = second as BusArrivalInfo
                val c = arg1 as ComposeSession
                // Renders one arrival row from the captured string and arrival info.
                BusStopScreenKt.arrivalRow(the, busInfo, c, ComposeRuntime.updateFlags(1))
                return Unit
            }
            26 -> {
                val busScreenState = first as BusState
                val navHostState = second as Function1<*, *>
                val c = arg1 as ComposeSession
                // Renders the stop content from the captured screen state and callback.
                BusStopScreenKt.stopContent(busScreenState, navHostState, c, ComposeRuntime.updateFlags(1))
                return Unit
            }
            27 -> {
                // first and second are swapped compared with the other kinds, matching the
                // two-argument constructor.
                val onAction = second as Function1<String, Unit>
                val state = first as BusDataDispatcher
                val origin = arg1 as DirectionsPlace
                val dest = arg2 as DirectionsPlace
                // Both addresses are passed through state.encode before they go into the query.
                // The place IDs are inserted as they are.
                val encodedOriginAddress = state.encode(origin.address)
                val encodedDest = state.encode(dest.address)
                val originPlaceId = origin.placeId
                val destPlaceId = dest.placeId
                // Builds a directions link in transit mode from origin to destination and passes
                // the finished string to onAction. Nothing else is done with it.
                val url = "https://www.google.com/maps/dir/?api=1&origin=$encodedOriginAddress&destination=$encodedDest&origin_place_id=$originPlaceId&destination_place_id=$destPlaceId&travelmode=transit"
                onAction.invoke(url)
                return Unit
            }
            28 -> {
                val route = first as MapRouteModel
                val onStopClick = second as Function1<*, *>
                val c = arg1 as ComposeSession
                // Draws the captured route, passing along the stop click callback.
                MapComposables.route(route, onStopClick, c, ComposeRuntime.updateFlags(1))
                return Unit
            }
            else -> {
                // This branch catches every kind not listed above and renders a marker row for a
                // favorite place.
                val placeMarker = first as PlaceMarker
                val openMapApp = second as Function1<*, *>
                val c = arg1 as ComposeSession
                FavoritesScreenKt.markerRow(placeMarker, openMapApp, c, ComposeRuntime.updateFlags(1))
                return Unit
            }
        }
    }
}
