/*
 * Routes flow emissions to one of several behaviours picked by the integer `kind`, so one
 * collector class can serve many flows. `receiver` and `payload` are cast to different types in
 * each branch. Some branches transform or filter a value and forward it to a downstream collector
 * held in one of those fields. Others update shared state instead: an event list, a bar's
 * visibility, an offset animation or an overlay's pending-event stack. The types passed at
 * construction must match what the chosen branch casts, because a mismatch only fails as a cast
 * error on the first emit.
 */
package app.constraints

import app.animations.AnimateToOffset
import app.buses.ui.FavoriteSetupItem
import app.dialog.OverlayAnimation
import app.events.FavoriteEvent
import app.evolution.ValuePredicate
import app.favorites.MarkerStateFactory
import app.favorites.RouteState
import app.favorites.SessionState
import app.favorites.SettingsViewModel
import app.geometry.PackedOffset
import app.layer.OverlayState
import app.layout.LayoutNodeUtils
import app.maps2.LatLng2
import app.model.City
import app.model.HomeSection
import app.motion.Animatable
import app.motion.FadeSpec
import app.motion.MotionDefaults
import app.motion.RoutineController
import app.overlay.OverlayHost
import app.overlay.OverlayMotion
import app.prefs.PreferenceEditor
import app.prefs.PreferenceKey
import app.results.ListWrapper
import app.routes.RoutePointWriter
import app.sorting.BusNumberComparator
import app.widgets.BarView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch

import window.embedding.ComposeValueHolder

class ResumableCollector(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?
) : FlowCollector<Any?> {

    /**
     * Builds a kind-8 collector: `b` is a side effect run on each value, and `a` is the downstream
     * collector that then receives it.
     */
    constructor(a: FlowCollector<Any?>, b: suspend (Any?) -> Unit) : this(8, a, b)

    /**
     * Every `kind` not matched by 0 to 10 falls through to the preference-reading branch at the
     * end.
     */
    override suspend fun emit(value: Any?) {
        when (this.kind) {
            0 -> {
                val route = value as CoreNode
                (this.receiver as BusRouteRows).bind(this.payload as E3.o_2?, route)
            }
            1 -> {
                // Added events are appended and Removed events remove their origin; any other
                // event leaves the list as it is but still republishes whether it is non-empty.
                // Example: Added A, Added B, Removed(origin A) leaves [B], so the holder is set to
                // true.
                val event = value as FavoriteEvent
                val favorites = this.receiver as ArrayList<FavoriteEvent>
                when (event) {
                    is FavoriteEvent.Added -> favorites.add(event)
                    is FavoriteEvent.Removed -> favorites.remove(event.origin)
                }
                (this.payload as ComposeValueHolder).setValue(favorites.isNotEmpty())
            }
            2 -> {
                // A location passes only while the location section is selected
                val emitter = this.receiver as FlowCollector<Any?>
                // A null value passes without reading settings; otherwise `first()` suspends until
                // the home-section flow yields a value.
                val pass = value == null || (this.payload as RouteState).settings.homeSection().first() == HomeSection.LOCATION
                if (pass) emitter.emit(value)
            }
            3 -> {
                val emitter = this.receiver as FlowCollector<Any?>
                val location = value as LatLng2?
                val result = if (location == null) {
                    ListWrapper(emptyList())
                } else {
                    // The value 20 is passed as the last argument to the nearby-stop loader.
                    ListWrapper(((this.payload as MarkerStateFactory).stopLoader).loadNearbyBusStops(location.latitude, location.longitude, 20))
                }
                emitter.emit(result)
            }
            4 -> {
                // Search stops three ways and attach the bus numbers serving each stop
                val emitter = this.receiver as FlowCollector<Any?>
                val query = value as String
                val database = (this.payload as SessionState).database
                // An empty query returns an empty list without touching the database.
                val results = if (query.isEmpty()) {
                    emptyList<FavoriteSetupItem>()
                } else {
                    // The three searches are concatenated in this order, so exact matches come
                    // before similar ones and before road matches.
                    val matchedStops = database.stopRepository().searchStops(query, 3) +
                        database.stopRepository().searchSimilarStops(query, 4) +
                        database.stopRepository().searchStopsOnRoad(query)
                    matchedStops.map { stop ->
                        val buses = database.stopRepository().busesAtStop(stop.code)
                        val busNumbers = buses.map { bus -> bus.busNumber }
                        FavoriteSetupItem(
                            stopId = stop.code,
                            stopName = stop.name,
                            roadName = stop.road,
                            buses = C9.e_2.J0(BusNumberComparator(6), C9.e_2.Q0(C9.e_2.T0(busNumbers))),
                            destinations = emptyList()
                        )
                    }
                }
                emitter.emit(results)
            }
            5 -> {
                val emitter = this.receiver as FlowCollector<Any?>
                emitter.emit(((this.payload as SettingsViewModel).stateHolder).timeOffset(value as City))
            }
            6 -> {
                // Both offsets are compared as raw packed longs; the previous one comes from the
                // controller's current value.
                val next = (value as PackedOffset).packedValue
                val debounce = this.receiver as RoutineController
                val previous = (debounce.current() as PackedOffset).packedValue
                val scope = this.payload as CoroutineScope
                // Animate only when both offsets are specified and the vertical position changed
                val changed = (previous and 0x7fffffff7fffffffL) != 0x7fc000007fc00000L &&
                    (next and 0x7fffffff7fffffffL) != 0x7fc000007fc00000L &&
                    Float.fromBits(previous.toInt()) != Float.fromBits(next.toInt())
                if (changed) scope.launch(block = AnimateToOffset(debounce, next, null, 5))
                else debounce.jumpTo(PackedOffset(next))
            }
            7 -> {
                val test = this.receiver as ValuePredicate
                val output = this.payload as FlowCollector<Any?>
                // A value that fails the predicate is not emitted; the abort exception carries
                // this collector so the surrounding operator can tell its own early stop apart.
                if (test(value)) output.emit(value) else throw AbortFlowException(this)
            }
            8 -> {
                val action = this.receiver as FlowCollector<Any?>
                val emitter = this.payload as suspend (Any?) -> Unit
                // The side effect finishes before the downstream collector sees the value, so the
                // two always run in this order.
                emitter.invoke(value)
                action.emit(value)
            }
            9 -> {
                val event = value as FavoriteEvent
                val content = this.receiver as OverlayHost
                when (event) {
                    is FavoriteEvent.Reordered -> {
                        // When not attached, reorder events are queued on the channel; `send` may
                        // suspend until they are taken.
                        if (content.isAttached) content.onReordered(event)
                        else content.eventChannel.send(event)
                    }
                    else -> {
                        val scope = this.payload as CoroutineScope
                        var state = content.overlayState
                        // Overlay state is created lazily on the first non-reorder event. The node
                        // is invalidated before the new state is stored.
                        if (state == null) {
                            state = OverlayState()
                            state.flag = content.initialFlag
                            state.provider = content.provider
                            state.animatable = Animatable(0.0f)
                            state.pending = mutableListOf()
                            LayoutNodeUtils.invalidate(content)
                            content.overlayState = state
                        }
                        val pendingQueue = state.pending
                        // The pending list works as a stack whose last entry wins. Any other event
                        // type returns at once, and no animation starts.
                        when (event) {
                            is FavoriteEvent.Pinned -> pendingQueue.add(event)
                            is FavoriteEvent.Unpinned -> pendingQueue.remove(event.origin)
                            is FavoriteEvent.Added -> pendingQueue.add(event)
                            is FavoriteEvent.Removed -> pendingQueue.remove(event.origin)
                            is FavoriteEvent.Highlighted -> pendingQueue.add(event)
                            is FavoriteEvent.Unhighlighted -> pendingQueue.remove(event.origin)
                            is FavoriteEvent.Dismissed -> pendingQueue.remove(event.origin)
                            else -> return
                        }
                        val target = pendingQueue.lastOrNull()
                        // An animation launches only when the top of the stack changes. Example:
                        // with [Pinned P], adding Highlighted H makes H the target, and the
                        // overlay animates to the highlighted level using FadeSpec(45, ...).
                        if (state.last != target) {
                            if (target == null) {
                                val previous = state.last
                                // When the stack empties, the fade-out spec depends on the event
                                // that was last shown: Highlighted uses FadeSpec(150, ...), and
                                // every other event uses the default.
                                val spec: FadeSpec =
                                    if (previous is FavoriteEvent.Pinned || previous is FavoriteEvent.Added) {
                                        OverlayMotion.defaultSpec
                                    } else {
                                        if (previous is FavoriteEvent.Highlighted) FadeSpec(150, MotionDefaults.defaultEasing, 2) else OverlayMotion.defaultSpec
                                    }
                                scope.launch(block = RoutePointWriter(state, spec, null, 4))
                            } else {
                                // The provider is invoked for each animation, so the levels are
                                // read fresh every time.
                                val dpFactor = (state.provider)()
                                scope.launch(
                                    block = OverlayAnimation(state, when (target) {
                                        is FavoriteEvent.Pinned -> dpFactor.pinnedLevel
                                        is FavoriteEvent.Added -> dpFactor.addedLevel
                                        is FavoriteEvent.Highlighted -> dpFactor.highlightedLevel
                                        else -> 0.0f
                                    }, when (target) {
                                        is FavoriteEvent.Pinned -> OverlayMotion.defaultSpec
                                        is FavoriteEvent.Added -> FadeSpec(45, MotionDefaults.defaultEasing, 2)
                                        else -> if (target is FavoriteEvent.Highlighted) FadeSpec(45, MotionDefaults.defaultEasing, 2) else OverlayMotion.defaultSpec
                                    }, null)
                                )
                            }
                            // Recording the target makes the next event compare against what is
                            // now shown.
                            state.last = target
                        }
                    }
                }
            }
            10 -> {
                val event = value as FavoriteEvent
                val content = this.receiver as ArrayList<FavoriteEvent>
                when (event) {
                    is FavoriteEvent.Added -> content.add(event)
                    is FavoriteEvent.Removed -> content.remove(event.origin)
                }
                val view = this.payload as BarView
                // The bar is touched only when its visibility actually flips, so repeated Added
                // events do not call updateVisibility again.
                if (content.isNotEmpty() != view.visible) {
                    view.visible = content.isNotEmpty()
                    view.updateVisibility()
                }
            }
            else -> {
                val emitter = this.receiver as FlowCollector<Any?>
                // A missing or null preference value is emitted as 0L.
                emitter.emit((value as PreferenceEditor).get(this.payload as PreferenceKey) as Long? ?: 0L)
            }
        }
    }
}
