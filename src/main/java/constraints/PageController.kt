/*
 * Dispatches one zero-argument call to one of seventeen unrelated small tasks, chosen by kind,
 * which casts the three stored inputs to the types that task needs. The tasks include
 * unregistering a network callback, completing pending scroll-into-view requests, recording worker
 * progress inside a database transaction, and building list item providers. Others share a bus
 * stop, toggle a favorite and rebuild a reminder with a new start time. Each call reads only its
 * own three inputs, so the same instance can be invoked again, but a wrong kind for the stored
 * values fails with a ClassCastException at the first cast. Most branches return Unit, and some
 * return the object they build or the result of the call they make.
 */
package constraints

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import blocks.StateBlock
import changes.OperationTrace
import changes.SlotArranger
import collectionutils.CollectionOps
import app.favorites2.CoordinateResult
import coroutines.CoroutineBuilder
import coroutines.TaskScope
import dbutil.JobUtils
import di.KoinApp
import diagnostics.ComposeLogger
import dicore.KoinContainer
import app.favorites.FavoritesViewModel
import geometry.Bounds
import keys.RangeKeyIndexMap
import layout.DensityScope
import lazylist.ItemScope
import lazylist.ListContent
import lazylist.ListItemProvider
import lazylist.ListState
import material.LayoutUtils
import material.TimeOfDay
import material.TouchTarget
import model.ProgressEntry
import progress.ProgressUpdater
import reminders.FavoriteBus
import resolver.ResolverContext
import resolver.ResolverHome
import resolver.ResolverRoot
import responder.IntoViewResponder
import bounds.BoundsProvider
import runtime.ComposeValueHolder
import runtime.CompositionDriver
import runtime.FrameSink
import runtime.GroupAnchor
import app.loader.MapSession
import runtime.MovableReference
import runtime.MutableStateHolder
import runtime.SlotEditor
import app.compat.ResultBox
import scrolling.ScrollIntoViewNode
import scrolling.ScrollSpec
import scrolling.ViewRequest
import settings.SettingsAction
import settings.SettingsHost
import stops.BusStopItem
import sync.ObservableState
import sync.Sentinel
import taskargs.TaskArgument
import tasks.TaskHandle
import app.torvitia.ui.TorviTiaTopAppBarState
import traces.DataFetchResult
import traces.TraceBuilder
import traces.TraceResult
import units.DensityConverter
import units.PackedSize
import work.ListBuilders
import work.LogFactory
import work.ProgressData
import work.WorkState
import java.util.NoSuchElementException
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Zero-argument callback that runs one of several small tasks; [kind] picks the task
 * and [primary], [secondary] and [tertiary] are its inputs.
 */
class PageController(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Maps the four composition arguments onto kind 12; reference is accepted but not stored, so
     * branch 12 never sees it.
     */
    constructor(
        composer: CompositionDriver,
        slots: SlotArranger,
        holder: FrameSink,
        reference: MovableReference?,
    ) : this(composer, slots, holder, 12)

    /**
     * The unchecked casts rely on each constructor call pairing kind with inputs of matching
     * types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (kind) {
            // Kind 0 unregisters the callback only when the flag says a request was registered, so
            // running it twice or before registering does nothing.
            0 -> {
                val networkRequested = primary as Ref.BooleanRef
                val connectivityManager = secondary as ConnectivityManager
                val networkCallback = tertiary as ConstraintNetworkCallback
                if (networkRequested.element) {
                    LogFactory.get()
                        .debug(TAG, "NetworkRequestConstraintController unregister callback")
                    connectivityManager.unregisterNetworkCallback(networkCallback)
                }
                Unit
            }

            // Kind 1 returns the TaskHandle that the stored block creates from the given context
            // and argument.
            1 -> {
                val block = primary as (CoroutineContext, TaskArgument) -> TaskHandle
                block.invoke(
                    secondary as CoroutineContext,
                    tertiary as TaskArgument
                )
            }

            // Kind 2 walks the pending requests from the newest end, completing and removing each
            // one for which checkAndRemove returns true. It stops at the first request that fails
            // the check, then stores the offset for location in out.
            2 -> {
                val self = primary as ScrollIntoViewNode
                val out = secondary as ResultBox
                val location = tertiary as ScrollSpec
                val accessor = self.chainHolder
                while (true) {
                    // The entries are read again on each pass because the removal below shrinks
                    // the same vector.
                    val entries = accessor.entries
                    var history = entries.size
                    if (history == 0) break
                    if (history == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    history--
                    val trapKey = (entries.content[history] as ViewRequest).node.invoke() as Bounds?
                    // A request without bounds counts as visible and is completed as well.
                    if (trapKey != null && !self.checkAndRemove(trapKey)) break
                    val current = accessor.entries
                    val disposable = current.removeAt(current.size - 1) as ViewRequest
                    disposable.deferred.complete(Unit)
                }
                // A dirty flag is cleared only when the pending bounds exist and pass the same
                // check; otherwise it stays set for a later call.
                if (self.dirty) {
                    val key = self.pending.invoke() as Bounds?
                    if (key != null && self.checkAndRemove(key)) {
                        self.dirty = false
                    }
                }
                out.value = self.computeOffset(location, 0L)
                Unit
            }

            // Kind 3 passes the stop's name and the given string to the setter, in that order.
            3 -> {
                val setter = primary as (Any?, String) -> Unit
                val bus = secondary as BusStopItem
                val stop = tertiary as String
                setter.invoke(
                    bus.busStopName,
                    stop
                )
                Unit
            }

            // Kind 4 stores a progress reading for the work identified by id. It returns null
            // whether the spec was running or not.
            4 -> {
                val storage = primary as ProgressUpdater
                val id = secondary as UUID
                val reading = tertiary as ProgressData
                val key = id.toString()
                LogFactory.get().debug(
                    ProgressUpdater.TAG,
                    "Updating progress for $id ($reading)"
                )
                val workDatabase = storage.workDatabase
                // Everything from the lookup to setTransactionSuccessful runs in one transaction,
                // and endTransaction in the finally block closes it on every path.
                workDatabase.beginTransaction()
                try {
                    val workSpecDao = workDatabase.workSpecDao()
                    // A missing spec throws, so the catch block logs the error, rethrows it, and
                    // the transaction ends without being marked successful.
                    val spec = workSpecDao.getWorkSpec(
                        key
                    ) ?: throw IllegalStateException(
                        "Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
                    )
                    // Progress is written only for RUNNING work; any other state logs a warning
                    // but still commits the transaction, which holds no writes.
                    if (spec.state == WorkState.RUNNING) {
                        val fresh = ProgressEntry(key, reading)
                        val progressDao = workDatabase.workProgressDao()
                        JobUtils.execute(
                            progressDao.db,
                            false,
                            true,
                            ActionThunk(17, progressDao, fresh)
                        )
                    } else {
                        LogFactory.get()
                            .warning(
                                ProgressUpdater.TAG,
                                "Ignoring setProgressAsync(...). WorkSpec ($key) is not in a RUNNING state."
                            )
                    }
                    // Reached only when nothing above threw, so a failed write rolls the
                    // transaction back.
                    workDatabase.setTransactionSuccessful()
                } catch (throwable: Throwable) {
                    LogFactory.get().error(
                        ProgressUpdater.TAG,
                        "Error updating Worker progress",
                        throwable
                    )
                    throw throwable
                } finally {
                    workDatabase.endTransaction()
                }
                null
            }

            // Kind 5 returns whatever the sink resolves for the definition's key and the home's
            // values; a null sink fails with a NullPointerException before anything is resolved.
            5 -> {
                val root = primary as ResolverRoot
                val home = secondary as ResolverHome
                val ctx = tertiary as ResolverContext
                val sink = root.sink!!
                val language = home.values()
                sink.resolve(
                    ctx.definition.key,
                    language
                )
            }

            // Kind 6 builds a list item provider whose key map covers only the nearest range of
            // the current scroll position, using the session value as the list content.
            6 -> {
                val configuration = primary as MapSession
                val builder = secondary as ListState
                val measurePolicy = tertiary as ItemScope
                val density = configuration.value as ListContent
                val children = RangeKeyIndexMap(
                    builder.scrollPosition.nearestRange.value as IntRange,
                    density
                )
                ListItemProvider(builder, density, measurePolicy, children)
            }

            // Kind 7 returns null when no local bounds exist, and otherwise returns those bounds
            // moved by the negated relocation offset.
            7 -> {
                val responder = primary as IntoViewResponder
                val key = secondary as DensityScope
                val value = tertiary as BoundsProvider
                val bounds = responder.localBounds(key, value)
                if (bounds == null) {
                    null
                } else {
                    val layoutNode = responder.scrollNode
                    // A viewport size that equals 0L means the parents are not yet placed, and
                    // this is reported through ComposeLogger.illegalState before the offset is
                    // computed.
                    if (PackedSize.equal(layoutNode.viewportSize, 0L)) {
                        ComposeLogger.illegalState(
                            "Expected BringIntoViewRequester to not be used before parents are placed."
                        )
                    }
                    // Flipping the sign bit of both packed floats negates the offset.
                    bounds.translate(
                        layoutNode.relocationOffset(
                            bounds,
                            layoutNode.viewportSize,
                            0L
                        ) xor -0x7FFFFFFF80000000L
                    )
                }
            }

            // Kind 8 wraps the app locale, the two-argument callback and the untyped text into a
            // SettingsAction and returns it.
            8 -> {
                val state = primary as SettingsHost
                val snackbarHostState = secondary as Function2<*, *, *>
                val localeText = tertiary
                SettingsAction(state.appLocale, snackbarHostState, localeText)
            }

            // Kind 9 returns whether the scaled position lies inside the stored bounds. The high
            // 32 bits of the packed value hold the first float and the low 32 bits hold the
            // second.
            9 -> {
                val scope = primary as TouchTarget
                val computeOffset = secondary as DensityConverter
                val offsetState = tertiary as ComposeValueHolder
                val snapshot = LayoutUtils.positionOf(scope)
                val p = computeOffset.toPx(Float.fromBits((snapshot shr 32).toInt()))
                val v1 = computeOffset.toPx(Float.fromBits((snapshot and 4294967295L).toInt()))
                // Each half is repacked the way it was read. The mask on the low half is needed
                // because toLong sign-extends: a negative float such as -1f has its sign bit set,
                // and without the mask the high half would fill with ones.
                val coords = (p.toRawBits().toLong() shl 32) or
                    (v1.toRawBits().toLong() and 4294967295L)
                val anchor = offsetState.value as Bounds
                anchor.contains(coords)
            }

            // Kind 10 shares the current stop as plain text through a chooser, and does nothing
            // when no stop is set.
            10 -> {
                val holder = primary as MutableStateHolder
                val headline = secondary as String
                val prefix = tertiary as String
                val payload = holder.value as TorviTiaTopAppBarState
                val stop = payload.busStop
                if (stop != null) {
                    // The Context comes from the Koin root scope, so this branch throws if Koin
                    // has not been started.
                    val application = KoinApp.application
                        ?: throw IllegalStateException("KoinApplication has not been started")
                    val registry = (application.container as KoinContainer).rootScope
                        .get(Context::class, null, null) as Context
                    val stopId = stop.latitude
                    val busLine = stop.longitude
                    // trimIndent removes the common leading indentation, and the coordinates go in
                    // latitude first, then longitude.
                    val readability = """
            $headline - ${stop.name} (${stop.code}).
            
            https://www.google.com/maps/search/?api=1&query=$stopId,$busLine
            
             by Bus Buddy
        """.trimIndent()
                    val dispatch = Intent()
                    dispatch.action = "android.intent.action.SEND"
                    dispatch.putExtra(
                        "android.intent.extra.TEXT",
                        readability
                    )
                    dispatch.type = "text/plain"
                    val share = Intent.createChooser(
                        dispatch,
                        prefix
                    )
                    // This value is Intent.FLAG_ACTIVITY_NEW_TASK, which an application Context
                    // needs to start an activity outside any task.
                    share.addFlags(
                        268435456
                    )
                    registry.startActivity(
                        share
                    )
                }
                Unit
            }

            // Kind 11 toggles the favorite. It removes it only when both a favorite and a stop are
            // present, and in every other case, including a favorite without a stop, it adds one
            // under stopName.
            11 -> {
                val repository = primary as FavoritesViewModel
                val stopName = secondary as String
                val state = tertiary as MutableStateHolder
                val stop = (state.value as TorviTiaTopAppBarState).busStop
                if ((state.value as TorviTiaTopAppBarState).favoriteBus != null
                    && stop != null
                ) {
                    val coordinateResult = CoordinateResult(stop, "", -1, 1000, 0.0f)
                    repository.removeFavorite(
                        coordinateResult
                    )
                } else {
                    repository.addFavorite(-1, 1000, stopName, "0SGB", "")
                }
                Unit
            }

            // Kind 12 swaps in the given slots, sink and cleared node counts, and turns the
            // recorder off. The nested finally blocks then restore them in reverse order, so the
            // exception thrown inside leaves the driver as it was before the call.
            12 -> {
                val magnifier = primary as CompositionDriver
                val slots = secondary as SlotArranger
                val holder = tertiary as FrameSink
                val group = magnifier.changeRecorder
                val overlay = group.target
                try {
                    group.target = slots
                    val previousSink = magnifier.currentSink
                    val view = magnifier.nodeCounts
                    val composition = magnifier.nodeCountMap
                    magnifier.nodeCounts = null
                    magnifier.nodeCountMap = null
                    try {
                        magnifier.currentSink = holder
                        val previousEnabled = group.enabled
                        try {
                            group.enabled = false
                            // The block to run here is always null, so this always fails.
                            throw NullPointerException()
                        } finally {
                            group.enabled = previousEnabled
                        }
                    } finally {
                        magnifier.currentSink = previousSink
                        magnifier.nodeCounts = view
                        magnifier.nodeCountMap = composition
                    }
                } finally {
                    group.target = overlay
                }
            }

            // Kind 13 builds a trace from the editor's current group to the root, followed by the
            // frames recorded for the innermost data index.
            13 -> {
                val trackerRef = primary as GroupAnchor?
                val anchorScrollHelper = secondary as SlotEditor
                val initialVisibleBlock = tertiary as OperationTrace
                // With an anchor, the editor is first moved by the gap from its current group to
                // the anchor. For example, an anchor at index 10 and a current group of 4 give
                // advanceBy(6).
                if (trackerRef != null) {
                    val trackerStart = anchorScrollHelper.anchorIndex(trackerRef)
                    val nodeEnd = anchorScrollHelper.currentGroup
                    val distance = trackerStart - nodeEnd
                    anchorScrollHelper.advanceBy(distance)
                }
                val nodes = TraceBuilder.build(
                    anchorScrollHelper,
                    null,
                    anchorScrollHelper.currentGroup,
                    null
                )
                // An empty trace gives a null index, which is still passed to framesFor, but the
                // first-frame replacement below is then skipped.
                val anchor = CollectionOps.lastOrNull(nodes) as DataFetchResult?
                val index = anchor?.dataIndex
                var safeBlock = initialVisibleBlock.framesFor(index)
                // The first frame keeps its position but is replaced by one carrying the trace's
                // data index and a null second field; the remaining frames stay in order.
                if (index != null && safeBlock.isNotEmpty()) {
                    val firstFrame = CollectionOps.first(safeBlock) as DataFetchResult
                    val rest = CollectionOps.drop(safeBlock, 1)
                    val replacement = DataFetchResult(firstFrame.position, null, index)
                    safeBlock = CollectionOps.plus(ListBuilders.singleton(replacement), rest)
                }
                TraceResult(CollectionOps.plus(nodes, safeBlock))
            }

            // Kind 14 signals the sentinel, then atomically decrements the shared state word. For
            // example, with state (3 shl 27) + 5 and a captured value of 3, it becomes (3 shl 27)
            // + 4.
            14 -> {
                val navigator = primary as Sentinel
                val session = secondary as ObservableState
                val screen = tertiary as Ref.IntRef
                navigator.signal()
                val state = session.state
                val currentValue = screen.element
                while (true) {
                    val state2 = state.get()
                    // Decrements only while bits 27-30 hold the captured value.
                    val next = if ((state2 ushr 27 and 15) == currentValue) {
                        state2 - 1
                    } else {
                        state2
                    }
                    // A failed compareAndSet means another thread changed the word, so the loop
                    // rereads it and checks again. When the field does not match, it writes the
                    // same value back and exits.
                    if (state.compareAndSet(state2, next)) break
                }
                Unit
            }

            // Kind 15 launches a StateBlock built from the block and holder in the given scope,
            // and returns without waiting for it.
            15 -> {
                val scope = primary as TaskScope
                val block = secondary as Function1<*, *>
                val valueHolder = tertiary as ComposeValueHolder
                CoroutineBuilder.launch(
                    scope,
                    null,
                    null,
                    StateBlock(block, valueHolder, null, 5),
                    3
                )
                Unit
            }

            else -> {
                // Every other kind rebuilds the reminder with a new start in minutes of the day
                // and keeps all other fields. For example, 7:30 gives 7 * 60 + 30 = 450. The
                // handler receives the new reminder together with the old start, so it can tell
                // which time changed.
                val handler = primary as (FavoriteBus, Int) -> Unit
                val route = secondary as FavoriteBus
                val dest = tertiary as TimeOfDay
                val id = route.reminderId
                val fromMinutes = dest.hour * 60
                val fromDate = dest.minute
                val time1 = fromDate + fromMinutes
                val busNumber = route.busNumber
                val busStopCode = route.busStopCode
                val busStopName = route.busStopName
                val toTime = route.toMinOfDay
                val reminderId = FavoriteBus(
                    reminderId = id,
                    busNumber = busNumber,
                    busStopCode = busStopCode,
                    busStopName = busStopName,
                    fromMinOfDay = time1,
                    toMinOfDay = toTime
                )
                handler.invoke(
                    reminderId,
                    route.fromMinOfDay
                )
                Unit
            }
        }
}
