/*
 * Picks one function body from kind values 0 to 28, and any other kind takes the final native-ad
 * branch. f1 and f2 hold the captured values and arg is the call's parameter. The bodies are
 * unrelated: they release an interaction handle and complete a waiter, build lazy item scopes,
 * draw hover highlights, place children, merge link styles, clip to a text selection, collect
 * regex match bounds, create a compose view, load container modules and background work, add sheet
 * accessibility actions, batch database inserts and show snackbars. Each body casts its captures
 * and arg to the types it needs, so a kind paired with the wrong captures fails with
 * ClassCastException. Most bodies return Unit; some return a built object, and kind 10 returns an
 * empty string.
 */
package app.ui

import android.content.Context
import app.animation.AnimationSpec
import app.compat.FloatAccumulator
import app.config.ConfigBuilder
import app.connection.ConnectionHolder
import app.container.Container
import app.coroutines.CoroutineScope
import app.busdata2.BusEtaApi
import app.dao.EtaDao
import app.dao.RouteDao
import app.database.DatabaseModule
import app.dependencies.DependencyModule
import app.dialog.ModuleInit
import app.dialog.ScopedAction
import app.drawing.DrawingUtils
import app.feedback.JsValue
import app.gestures.RoutineController
import app.gestures.TouchTarget
import app.graphics.BrushHolder
import app.graphics.ComponentCallbacks
import app.graphics.HandleObserver
import app.graphics.Path
import app.handlers.HandlerHolder
import app.input.ItemKeyCallback
import app.lambda.ParagraphHolder
import app.lambda.SelectionInfo
import app.lambda.TextLayoutWrapper
import app.lambdas.LayoutModifier
import app.lambdas.ModifierHolder
import app.lambdas.ParagraphContainer
import app.lambdas.ParagraphUtils
import app.lambdas.PathHolder
import app.lambdas.SelectionManager
import app.lambdas.SwitchState
import app.layout.DrawScope
import app.logger.AndroidLogger
import app.logging.LogLevel
import app.modules.CacheModule
import app.modules.ClientModule
import app.modules.ConverterModule
import app.modules.MapperModule
import app.modules.ParserModule
import app.modules.RepositoryModule
import app.modules.UseCaseModule
import app.maps.NetworkModule
import app.overlay.Closeable2
import app.placement.Placeable
import app.placement.PlacementScope
import app.net.plugins.PreferencesModule
import app.constraints.ActionWrapper
import app.runtime.ComposeValueHolder
import app.saveable.StateHolder
import app.saveable.StateRegistry
import app.scheduler.WorkScheduler
import app.scopes.ScopeRegistry
import app.semantics.DelegateUtils
import app.semantics.ModifierNode
import app.semantics.SemanticsAction
import app.semantics.SemanticsKeys
import app.sheet.DragEvent
import app.sheet.ScrollHandler
import app.sheet.SheetCallback
import app.sheet.SheetState
import app.sql.SqlConnection
import app.storage.ConnectionState
import app.storage.FavouriteDao
import app.storage.HistoryDao
import app.storage.StopDao
import app.tasks.ErrorReport
import app.transit.ui.showSnackbar
import app.ui.content.LambdaHolder
import app.units.Measurement
import app.viewmodels.ViewModelModule
import app.views.ComposeView
import app.cymerio.lambda.AttachListener
import app.cymerio.lambda.DisposableTag
import app.cymerio.lambda.ViewTreeDisposer
import app.work.DelegatingFactory
import app.work.Lists
import app.work.WorkConfiguration
import app.workers.InjectingWorkerFactory
import billing.ModuleBuilder
import di.bootstrap.BootstrapHolder
import com.google.android.gms.ads.nativead.NativeAd
import com.syleren.BusApplication
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult

/** Shared single-argument body; [kind] picks the branch, [f1] and [f2] are its captured values. */
class DataFetchLambda(
    val kind: Int,
    val f1: Any?,
    val f2: Any?,
) : Function1<Any?, Any?> {
    /** Builds the link-style branch; [selectable] is not kept. */
    constructor(selectable: SelectionManager, selection: SelectionInfo, f: ModifierHolder) : this(
        7, f2 = f, f1 = selection,
    )

    override fun invoke(arg: Any?): Any? = if (kind == 0) {
        val service = f1 as InteractionNode
        val job = f2 as WaiterElement
        // Releases and clears any pending handle, then completes and clears the element's waiter,
        // so the next await on that element creates a fresh waiter.
        service.pendingHandle?.release()
        service.pendingHandle = null
        job.waiter?.complete(Unit)
        job.waiter = null
        Unit
    } else if (kind == 1) {
        val r = f1 as LazyItemScope
        val key = f2
        // Drops the key from the composed set and returns a ScopedAction built from the scope and
        // key.
        r.composedKeys.remove(key)
        ScopedAction(3, r, key)
    } else if (kind == 2) {
        val registry = f1 as StateRegistry
        val holder = f2 as StateHolder
        // arg is the restored map, handed to the new LazyItemScope together with the captured
        // registry and holder.
        LazyItemScope(registry, arg as Map<*, *>, holder)
    } else if (kind == 3) {
        val m = f1 as ItemKeyCallback
        val tag = f2 as Function1<Any?, Any?>
        val v = arg as ItemKeyCallback
        // Calls tag only when the new callback differs from the captured one by equals; an equal
        // callback is ignored.
        if (m != v) tag.invoke(v)
        Unit
    } else if (kind == 4) {
        val s = f1 as SwitchState
        val fade = f2 as BrushHolder
        val dc = arg as DrawScope
        // Content is drawn first so the highlight path lies over it; the highlight is drawn when
        // either hovered or focused is true.
        dc.drawContent()
        if (s.isHovered.value as Boolean || s.isFocused.value as Boolean) {
            DrawingUtils.drawPath(dc, fade, 0L, 0L, 0f, null, 0, 126)
        }
        Unit
    } else if (kind == 5) {
        val placeables = f1 as List<*>
        val r = f2 as ParagraphContainer
        val scope = arg as PlacementScope
        // A null result from collectPlacements places nothing; a pair whose supplier is null is
        // placed at packed position 0L.
        val absPlaceables = ParagraphUtils.collectPlacements(placeables, r.layout)
        if (absPlaceables != null) {
            for (p in absPlaceables) {
                val pair = p as Pair<*, *>
                val supplier = pair.second as Function0<*>?
                scope.place(pair.first as Placeable, if (supplier != null) (supplier.invoke() as Measurement).packedValue else 0L)
            }
        }
        Unit
    } else if (kind == 6) {
        val r = f1 as ComposeValueHolder
        val m = f2 as AnimationSpec
        // Builds a ScopedAction from the holder and spec without reading arg.
        ScopedAction(4, r, m)
    } else if (kind == 7) {
        // Merges the link's base style with its focused, hovered and pressed styles as the state bits allow.
        val pressRaw = f1 as SelectionInfo
        val selection = (f2 as ModifierHolder).interactionState
        val feq = arg as LayoutModifier
        val link = pressRaw.item as ParagraphHolder
        val oldS = link.styles()?.style
        // Each bit of intValue gates one style: bit 1 focused, bit 2 hovered, bit 4 pressed, and a
        // cleared bit contributes null. Example: intValue 5 merges base, then focused, then
        // pressed, and skips hovered.
        var inner = if ((selection.intValue and 1) != 0) link.styles()?.focusedStyle else null
        if (oldS != null) inner = oldS.merge(inner)
        var outer = if ((selection.intValue and 2) != 0) link.styles()?.hoveredStyle else null
        // With no base or focused style, the hovered style alone (or null) carries on to the
        // pressed step.
        if (inner != null) outer = inner.merge(outer)
        val pressedStyle = if ((selection.intValue and 4) != 0) link.styles()?.pressedStyle else null
        val newSpanStyle = if (outer != null) outer.merge(pressedStyle) else pressedStyle
        val box = Ref.BooleanRef()
        // The modifier is rebuilt from baseModifier on each call, so style holders from earlier
        // calls do not pile up.
        feq.modifier = feq.baseModifier.chain(LambdaHolder(box, pressRaw, newSpanStyle, 9))
        Unit
    } else if (kind == 8) {
        val r = f1 as SelectionManager
        val endRaw = f2 as SelectionInfo
        val obs = arg as HandleObserver
        val interaction = r.text
        val layout = (r.layoutState.value as TextLayoutWrapper?)?.layoutInput?.text
        var path: Path? = null
        // The path is built only while the manager's text equals the laid-out text; otherwise no
        // shape or clip is set on the observer.
        if (interaction == layout) {
            val lc = r.layoutState.value as TextLayoutWrapper?
            if (lc != null) {
                val ts = lc.layoutCache
                // A null visible range leaves path null, so the observer is left untouched.
                val sel = SelectionManager.visibleRange(endRaw, lc)
                if (sel != null) {
                    val s = sel.end
                    val c = sel.start
                    val p = lc.pathForRange(c, s)
                    val firstBbox = lc.boundingBox(c)
                    val lastBbox = lc.boundingBox(s - 1)
                    // sel.end is exclusive, so s - 1 is the last character. On one line the offset
                    // uses the smaller left edge of the first and last characters; across lines no
                    // horizontal offset is used. Example: left edges 40f and 10f give pad 10f.
                    val pad = if (ts.lineForOffset(c) == ts.lineForOffset(s - 1)) Math.min(lastBbox.left, firstBbox.left) else 0f
                    // Packs (pad, top) as two floats and flips both sign bits to move the path by the negated offset.
                    p.translate(
                        ((pad.toRawBits().toLong() shl 32) or (firstBbox.top.toRawBits().toLong() and 0xffffffffL)) xor
                            (Long.MIN_VALUE or 0x80000000L),
                    )
                    path = p
                }
            }
        }
        val pathHolder = path?.let { PathHolder(it) }
        if (pathHolder != null) {
            obs.setShape(pathHolder)
            obs.setClip(true)
        }
        Unit
    } else if (kind == 9) {
        val left = f1 as List<*>?
        val right = f2 as List<*>?
        val scope = arg as PlacementScope
        // Left pairs carry a fixed Measurement, while right pairs carry a supplier read at
        // placement time; either list may be null and is then skipped.
        if (left != null) {
            for (p in left) {
                val pair = p as Pair<*, *>
                scope.place(pair.first as Placeable, (pair.second as Measurement).packedValue)
            }
        }
        if (right != null) {
            for (p in right) {
                val pair = p as Pair<*, *>
                val supplier = pair.second as Function0<*>?
                scope.place(pair.first as Placeable, if (supplier != null) (supplier.invoke() as Measurement).packedValue else 0L)
            }
        }
        Unit
    } else if (kind == 10) {
        // Records the first match start once and the end of the latest match, replacing each match with "".
        val minIndex = f1 as Ref.IntRef
        val maxIndex = f2 as Ref.IntRef
        val mr = arg as MatchResult
        // -1 marks that no match has been seen yet. Example: matches at 2..4 and then 9..10 leave
        // min 2 and max 11.
        if (minIndex.element == -1) minIndex.element = mr.range.first
        maxIndex.element = mr.range.last + 1
        ""
    } else if (kind == 11) {
        val factory = f1 as Function2<Context, Any?, Any?>
        val viewModelStoreOwner = f2 as Function0<Any?>
        val context = arg as Context
        // The owner supplier is invoked once here, and the view it helps build is the one returned
        // and wired up below.
        val composeView = factory.invoke(context, viewModelStoreOwner.invoke()) as ComposeView
        val onConfigurationChangeCallback = ComponentCallbacks(composeView, 1)
        context.registerComponentCallbacks(onConfigurationChangeCallback)
        val disposer = ViewTreeDisposer(composeView)
        // The tag holds the configuration callback together with the disposer, and the
        // attach-state listener is given the same disposer.
        composeView.tag = DisposableTag(onConfigurationChangeCallback, disposer)
        composeView.addOnAttachStateChangeListener(AttachListener(disposer))
        composeView
    } else if (kind == 12) {
        val handlerHolder = f1 as HandlerHolder
        val delayedTask = f2 as ErrorReport
        // Removes the queued error report from the holder's handler.
        handlerHolder.handler.removeCallbacks(delayedTask)
        Unit
    } else if (kind == 13) {
        // Runs the block, then closes unless the optional condition says otherwise.
        val block = f1 as Function0<*>
        val condition = f2 as Function0<*>?
        val resource = arg as Closeable2
        block.invoke()
        // Example: a condition that returns false keeps the resource open. The block runs in every
        // case, and an exception from the block skips close.
        if (condition == null || condition.invoke() as Boolean) resource.close()
        Unit
    } else if (kind == 14) {
        val dlg = f1 as ModuleBuilder
        val busApp = f2 as BusApplication
        val level = LogLevel.INFO
        val container = dlg.container as Container
        // The INFO logger is put on the container before anything is logged, so the init message
        // goes through it.
        val logger: Logger = AndroidLogger(0)
        logger.level = level
        container.logger = logger
        if (level <= level) {
            (container.logger as Logger).log(level, "[init] declare Android Context")
        }
        val contextModule = DependencyModule()
        ModuleInit(busApp, 1).invoke(contextModule)
        // Loads the module filled by ModuleInit with the application before the Context lookup
        // below reads the root scope.
        container.loadModules(Lists.of(contextModule), true)
        // Reads the current scheduler under its lock; null means neither instance exists, and only
        // then is work scheduling initialized.
        val scheduler = synchronized(WorkScheduler.LOCK) {
            WorkScheduler.instance ?: WorkScheduler.defaultInstance
        }
        // Initializes background work once, with workers created through the container.
        if (scheduler == null) {
            val factory = DelegatingFactory()
            factory.factories.add(InjectingWorkerFactory())
            val builder = ConfigBuilder(15, false)
            builder.workerFactory = factory
            val configuration = WorkConfiguration(builder)
            WorkScheduler.initialize(
                (container.scopeRegistry as ScopeRegistry).rootScope.get(Context::class, null, null) as Context,
                configuration,
            )
        }
        dlg.modules(
            RepositoryModule.module,
            BootstrapHolder.module,
            ViewModelModule.module,
            NetworkModule.module,
            DatabaseModule.module,
            PreferencesModule.module,
            UseCaseModule.module,
        )
        dlg.modules(
            MapperModule.module,
            ParserModule.module,
            CacheModule.module,
            ClientModule.module,
            ConverterModule.module,
        )
        Unit
    } else if (kind == 15) {
        // Sheet accessibility actions: dismiss, then expand or collapse depending on the half-expanded state.
        val sheetGesturesState = f1 as SheetState
        val scope = f2 as CoroutineScope
        val semantics = arg as ModifierNode
        val swipeable = sheetGesturesState.dragState
        if (swipeable.currentState.value != DragEvent.Hidden) {
            val toDismiss = SheetCallback(sheetGesturesState, scope, 0)
            semantics.put(SemanticsKeys.dismiss, SemanticsAction(null, toDismiss))
            if (swipeable.currentState.value == DragEvent.HalfExpanded) {
                val toExpand = SheetCallback(sheetGesturesState, scope, 1)
                semantics.put(SemanticsKeys.expand, SemanticsAction(null, toExpand))
            } else if (swipeable.anchors().positions.containsKey(DragEvent.HalfExpanded)) {
                val toHalf = SheetCallback(sheetGesturesState, scope, 2)
                semantics.put(SemanticsKeys.collapse, SemanticsAction(null, toHalf))
            }
        }
        Unit
    } else if (kind == 16) {
        val label = f1 as String
        val onClick = f2 as Function0<*>
        val self = arg as ModifierNode
        // Sets the content description to label and adds an onClick semantics action that wraps
        // the captured click function.
        DelegateUtils.setDescription(self, label)
        val action = ActionWrapper(5, onClick)
        self.put(SemanticsKeys.onClick, SemanticsAction(null, action))
        Unit
    } else if (kind == 17) {
        val filter = f1 as TouchTarget
        val callback = f2 as Function1<*, *>
        // Returns a new ScrollHandler built from arg, filter and callback.
        ScrollHandler(arg, filter, callback)
    } else if (kind == 18) {
        // Forwards only the change since the previous frame's value.
        val c = f1 as FloatAccumulator
        val prev = f2 as Ref.FloatRef
        val it = arg as RoutineController
        // Example: prev 10f and a current value of 14f consume 4f, and then prev becomes 14f.
        c.consume((it.currentValue() as Number).toFloat() - prev.element)
        prev.element = (it.currentValue() as Number).toFloat()
        Unit
    } else if (kind == 19) {
        val holder = f1 as ConnectionHolder
        val handle = f2 as SurfaceHandle
        // Kinds 19 and 20 register their captured object with the holder and return a ScopedAction
        // that carries both.
        holder.register(handle)
        ScopedAction(8, holder, handle)
    } else if (kind == 20) {
        val holder = f1 as ConnectionHolder
        val channel = f2 as SurfaceChannel
        holder.register(channel)
        ScopedAction(9, holder, channel)
    } else if (kind == 21) {
        (f1 as BusEtaApi).insertAdapter.insertAll(arg as SqlConnection, f2 as List<Any?>)
        // Kinds 21 to 27 share one shape: the captured list goes to that object's insertAll on the
        // connection given as arg, and Unit is returned.
        Unit
    } else if (kind == 22) {
        (f1 as EtaDao).insertAdapter.insertAll(arg as SqlConnection, f2 as List<Any?>)
        Unit
    } else if (kind == 23) {
        (f1 as RouteDao).insertAdapter.insertAll(arg as SqlConnection, f2 as List<Any?>)
        Unit
    } else if (kind == 24) {
        (f1 as ConnectionState).insertAdapter.insertAll(arg as SqlConnection, f2 as List<Any?>)
        Unit
    } else if (kind == 25) {
        (f1 as StopDao).insertAdapter.insertAll(arg as SqlConnection, f2 as List<Any?>)
        Unit
    } else if (kind == 26) {
        (f1 as FavouriteDao).insertAdapter.insertAll(arg as SqlConnection, f2 as List<Any?>)
        Unit
    } else if (kind == 27) {
        (f1 as HistoryDao).insertAdapter.insertAll(arg as SqlConnection, f2 as List<Any?>)
        Unit
    } else if (kind == 28) {
        val scope = f1 as CoroutineScope
        val result = f2 as JsValue
        val message = arg as String
        // arg is the message text, shown through the captured scope and result.
        showSnackbar(scope, result, message)
        Unit
    } else {
        // Keeps the ad only while nothing is shown yet; otherwise it is destroyed.
        val shown = f1 as ComposeValueHolder
        val adState = f2 as ComposeValueHolder
        val nativeAd = arg as NativeAd
        // Example: with shown false the ad is stored in adState; with shown true it is destroyed
        // at once and adState keeps its old value.
        if (!(shown.value as Boolean)) adState.value = nativeAd else nativeAd.destroy()
        Unit
    }
}
