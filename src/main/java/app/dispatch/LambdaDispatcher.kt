/*
 * Routes a one-argument function call to one of many small, unrelated behaviours, picked by the
 * fixed caseIndex, with captured holding the object that behaviour reads or changes. Each branch
 * casts captured and the argument to the types it expects, so an index paired with objects of the
 * wrong types throws ClassCastException when invoked. The largest branch turns a shape outline,
 * brush and width into border drawing, caching a path, bitmap, canvas and draw scope on the
 * captured RouteState. Two branches turn drag deltas into whole-pixel list or grid scrolls and
 * carry the fractional remainder between calls. Others format collection and type text, resolve
 * navigation entries, update status holders, install client plugins and release resources, while
 * the dispatcher keeps no state beyond its two fields.
 */
package app.dispatch

import android.graphics.drawable.Drawable
import android.util.Log
import app.appset.ServiceHolder
import app.attributes.AttributeMap
import app.autofill.AutofillInput
import app.compat.RangeMapper
import app.compose.ValueSource
import app.constraints.DispatchLambda
import app.constraints.FallbackLambda
import app.constraints.LaunchTask
import app.coroutines.CoroutineBuilder
import app.database.DatabaseDelegate
import app.datastore.DataCorruptionError
import app.diagnostics.ComposeLogger
import app.draw.DrawCacheScope
import app.drawing.BitmapDrawScope
import app.drawing.DrawingScope
import app.drawing.FillStyle
import app.drawing.PaintStyle
import app.drawing.StrokeStyle
import app.effects.DisposeCallback
import app.favorites.SettingsViewModel
import app.geometry.PackedOffset
import app.geometry.RoundedBounds
import app.geometry.SizeMath
import app.graphics.BitmapConfig
import app.graphics.BitmapImage
import app.graphics.Colors
import app.graphics.GraphicsPath
import app.graphics.NativeCanvases
import app.graphics.PathOutline
import app.graphics.Paths
import app.graphics.RectOutline
import app.graphics.RoundedOutline
import app.graphics.ShapeOutline
import app.graphics.TintFilter
import app.grid.GridItemProvider
import app.grid.GridSession
import app.grid.GridSnapshot
import app.handles.HandleKind
import app.handles.ScrollRange
import app.home.HomeSection
import app.http.HttpClientHost
import app.http.lambdas.ClientLambda
import app.http.plugins.PluginFactory
import app.http.plugins.PluginKeys
import app.io.ClosableSource
import app.layout.LayerOwner
import app.layout.OwnerNode
import app.loader.MapSession
import app.lazy.MeasureSnapshot
import app.lazy.PageHolderOwner
import app.lifecycle.ViewModelScopes
import app.map.MapController
import app.navigation.BackStackEntry
import app.navigation.DestinationNavigator
import app.navigation.NavigationOptions
import app.node.LayoutListener
import app.node.NodeCoordinates
import app.places.UiHelpers
import app.playservices.MainThreadCheck
import app.playservices.ResolutionResult
import app.reminders.ReminderCreator
import app.saveable.ScopeResolver
import app.selection.CursorState
import app.selection.HandleAnchor
import app.selection.HandleInfo
import app.selection.HandleKeys
import app.semantics.ModifierNode
import app.semantics.SemanticKeys
import app.sessions.SessionData
import app.sessions.SessionStore
import app.sizes.SizeConversions
import app.sqlite.SqlDatabase
import app.state.EffectScope
import app.tasks.PreferenceQuery
import app.text.HandleState
import app.text.SelectionHolder
import app.toggle.ToggleState
import app.transform.DrawTransform
import app.transit.CameraState
import app.unit.DpMath
import app.updates.InAppUpdateStatus
import app.updates.ServiceDisabled
import app.updates.Unavailable
import app.updates.UpdateRequired
import app.zoom.ZoomBand
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/**
 * caseIndex picks the branch of invoke and never changes after construction; captured must be of
 * the type that branch casts it to. Indexes 0 to 28 have their own branches, and any other value
 * falls into the last branch, which draws a Drawable.
 */
class LambdaDispatcher(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : (Any?) -> Any? {

    /**
     * Binds the navigator to case 8, so invoke treats its argument as a BackStackEntry and
     * resolves it through this navigator.
     */
    constructor(navigator: DestinationNavigator, options: NavigationOptions) : this(navigator, 8)

    /**
     * The result type depends on the branch: Unit for side-effect cases, Float for the drag cases,
     * String for the formatting cases, and a drawing result, entry or value elsewhere.
     */
    override fun invoke(p1: Any?): Any? {
        val receiver = p1
        return when (caseIndex) {
            // Builds border drawing for state.shape using state.brush and state.width, choosing a
            // strategy by outline kind: path, rounded rectangle or plain rectangle.
            0 -> {
                val state = captured as RouteState
                val scope = receiver as DrawCacheScope
                val width = state.width
                // Border drawing runs only when the scaled width is non-negative and the smaller
                // side of the layout is positive. A zero-area layout or a negative width goes to
                // FallbackLambda instead.
                val drawResult = if (scope.density() * width >= 0f &&
                    SizeMath.minDimension(scope.params.size()) > 0f
                ) {
                    // A width equal to zero becomes a one-pixel stroke rather than no stroke.
                    // Otherwise the width is scaled by density and rounded up, for example 1.3 at
                    // density 2.5 gives 3.25 and then 4.
                    val scaledTargetDp = if (DpMath.equal(state.width, 0f)) {
                        1f
                    } else {
                        ceil(scope.density() * state.width)
                    }
                    // Caps the stroke at half the smaller side, rounded up. For a 10 by 6 layout
                    // the cap is 3, so a requested 4 becomes 3. This keeps the stroke from
                    // spilling past the middle of the shape.
                    val halfDp = min(
                        scaledTargetDp,
                        ceil(SizeMath.minDimension(scope.params.size()) / 2),
                    )
                    // Packs the half-stroke into both halves of one Long, x in the high 32 bits
                    // and y in the low 32 bits, matching how scope.params.size() packs width and
                    // height. It is used as the top-left of the inset stroke rectangle.
                    val halfStroke = halfDp / 2f
                    val halfStrokeOffset = (halfStroke.toRawBits().toLong() shl 32) or
                        (halfStroke.toRawBits().toLong() and 4294967295L)
                    // The inset size takes one full stroke off each axis, half on each side. For
                    // example, 100 by 40 with a stroke of 4 gives 96 by 36 placed at offset (2,
                    // 2), so a centred stroke stays inside the layout.
                    val insetWidth = Float.fromBits((scope.params.size() shr 32).toInt()) - halfDp
                    val insetHeight = Float.fromBits((scope.params.size() and 4294967295L).toInt()) - halfDp
                    val insetSize = (insetWidth.toRawBits().toLong() shl 32) or
                        (insetHeight.toRawBits().toLong() and 4294967295L)
                    // The doubled value is what the fill test compares against the smaller side.
                    // For example, a smaller side of 7 gives a cap of 4 and a doubled value of 8,
                    // so the shape is filled. A smaller side of 6 gives a cap of 3 and a doubled
                    // value of 6, which is not greater, so it is stroked.
                    val strokeWidth = halfDp * 2
                    // The stroke covers the whole shape, so it is filled instead
                    val fillArea = strokeWidth > SizeMath.minDimension(scope.params.size())
                    // The scope is passed as the density, so outline sizes follow the same pixel
                    // scale as the stroke computed above.
                    val outline = state.shape.createOutline(scope.params.size(), scope.params.layoutDirection, scope)
                    when (outline) {
                        is PathOutline -> {
                            val brush = state.brush
                            val path = outline.path
                            // When the stroke would cover everything, the whole outline is handed
                            // to DispatchLambda with the brush, and no bitmap caching happens.
                            if (fillArea) {
                                scope.drawWith(
                                    DispatchLambda(
                                        4,
                                        outline,
                                        brush,
                                    ),
                                )
                            } else {
                                val colorFilter: TintFilter?
                                val config: Int
                                // A non-null brush gives a TintFilter made from its colour at full
                                // alpha and bitmap config 1. No brush gives config 0 and no
                                // filter. The config value also decides below whether a cached
                                // bitmap can be reused.
                                if (brush != null) {
                                    colorFilter = TintFilter(
                                        5,
                                        Colors.withAlpha(1f, brush.color),
                                    )
                                    config = 1
                                } else {
                                    config = 0
                                    colorFilter = null
                                }
                                // The path bounds' top-left is later translated to the bitmap
                                // origin, so the bitmap only needs to be as large as the path.
                                val bounds = path.bounds()
                                val top = bounds.top
                                val left = bounds.left
                                // The cache is created once per RouteState and then reused on
                                // every draw, along with its path, bitmap, canvas and draw scope.
                                if (state.cache == null) {
                                    state.cache = PageHolder()
                                }
                                val borderCache = state.cache!!
                                val cachePath = borderCache.path ?: Paths.create().also { borderCache.path = it }
                                // Resetting first keeps contours from earlier frames from piling
                                // up in the reused path. The bounds rectangle is then combined
                                // with the outline path.
                                cachePath.reset()
                                GraphicsPath.addBounds(cachePath, bounds)
                                cachePath.combine(cachePath, path, 0)
                                val bitmapRef = Ref.ObjectRef<BitmapImage>()
                                // The bitmap size is the bounds extent rounded up on each axis and
                                // packed as integers, width high and height low. For example,
                                // bounds from 0.5 to 20.2 give 19.7, which becomes 20.
                                val bitmapSize = (ceil(bounds.right - left).toInt().toLong() shl 32) or
                                    (ceil(bounds.bottom - top).toInt().toLong() and 4294967295L)
                                val cacheHolder = state.cache!!
                                var bitmap = cacheHolder.bitmap
                                var canvas = cacheHolder.canvas
                                // With no bitmap, the config check gives false. With an existing
                                // config value of 0, any requested config is accepted. Otherwise
                                // the existing config must equal the requested one, so an existing
                                // 1 with a requested 0 forces a new bitmap.
                                val existingConfig = bitmap?.let { BitmapConfig(it.config()) }
                                val configCompatible = if (existingConfig == null || existingConfig.value != 0) {
                                    val currentConfig = bitmap?.let { BitmapConfig(it.config()) }
                                    currentConfig != null && config == currentConfig.value
                                } else {
                                    true
                                }
                                // A new bitmap and canvas are made when either is missing, when
                                // the layout is wider or taller than the cached bitmap, or when
                                // the config does not match. A larger cached bitmap is otherwise
                                // reused as is.
                                if (bitmap == null || canvas == null ||
                                    Float.fromBits((scope.params.size() shr 32).toInt()) > bitmap.bitmap.width ||
                                    Float.fromBits((scope.params.size() and 4294967295L).toInt()) > bitmap.bitmap.height ||
                                    !configCompatible
                                ) {
                                    bitmap = ShapeOutline.createBitmap(
                                        (bitmapSize shr 32).toInt(),
                                        (bitmapSize and 4294967295L).toInt(),
                                        config,
                                        24,
                                    )
                                    cacheHolder.bitmap = bitmap
                                    canvas = ShapeOutline.canvasFor(bitmap)
                                    cacheHolder.canvas = canvas
                                }
                                // The draw scope is cached like the bitmap. Its parameters are
                                // borrowed for this draw and put back afterwards.
                                val drawScope = cacheHolder.drawScope ?: BitmapDrawScope().also { cacheHolder.drawScope = it }
                                val drawContext = drawScope.context
                                val drawParams = drawScope.drawParams
                                val drawSize = SizeConversions.toSize(bitmapSize)
                                val layoutDirection = scope.params.layoutDirection
                                // The current density, direction, canvas and size are saved here
                                // and restored after drawing. This leaves the shared draw scope as
                                // it was while it temporarily targets the bitmap canvas.
                                val previousDensity = drawParams.density
                                val previousLayoutDirection = drawParams.layoutDirection
                                val previousCanvas = drawParams.canvas
                                val previousSize = drawParams.size
                                drawParams.density = scope
                                drawParams.layoutDirection = layoutDirection
                                drawParams.canvas = canvas
                                drawParams.size = drawSize
                                // This save is paired with the canvas.restore after the drawing
                                // block, so the bitmap canvas state does not leak into the next
                                // reuse.
                                canvas.save()
                                // Paints the whole bitmap with the base colour before translation,
                                // so content from a previous frame in the reused bitmap is
                                // covered.
                                DrawingScope.drawRectDefault(drawScope, Colors.baseColor, 0L, drawSize, 0f, 58)
                                // Shifting by minus the bounds origin maps the path into bitmap
                                // space. For example, a point at (10, 5) on bounds starting at
                                // (10, 5) lands at (0, 0). The finally block shifts back even if
                                // drawing throws.
                                val translateX = -left
                                val translateY = -top
                                (drawContext.transform as DrawTransform).translate(translateX, translateY)
                                try {
                                    // Draws the outline with the doubled stroke width, so the half
                                    // that falls inside the outline has the clamped width.
                                    val stroke = StrokeStyle(strokeWidth, 0f, 0, 0, null, 30)
                                    DrawingScope.drawPathDefault(drawScope, outline.path, brush, 0f, stroke, 52)
                                    // The scale grows the drawing by one pixel per axis. For
                                    // example, a 50-wide bitmap gives 51/50 = 1.02. The combined
                                    // path is then drawn with this scale around the centre.
                                    val scaleX = (Float.fromBits((drawScope.size() shr 32).toInt()) + 1f) /
                                        Float.fromBits((drawScope.size() shr 32).toInt())
                                    val scaleY = (Float.fromBits((drawScope.size() and 4294967295L).toInt()) + 1f) /
                                        Float.fromBits((drawScope.size() and 4294967295L).toInt())
                                    val center = drawScope.center()
                                    // The context size is saved so the inner finally can restore
                                    // both the canvas and the size after the scaled draw.
                                    val previousContextSize = drawContext.currentSize()
                                    drawContext.canvas().save()
                                    try {
                                        (drawContext.transform as DrawTransform).scale(scaleX, scaleY, center)
                                        DrawingScope.drawPathDefault(drawScope, cachePath, brush, 0f, null, 28)
                                    } finally {
                                        drawContext.canvas().restore()
                                        drawContext.resize(previousContextSize)
                                    }
                                } finally {
                                    (drawContext.transform as DrawTransform).translate(-translateX, -translateY)
                                }
                                canvas.restore()
                                drawParams.density = previousDensity
                                drawParams.layoutDirection = previousLayoutDirection
                                drawParams.canvas = previousCanvas
                                drawParams.size = previousSize
                                // Asks Android to build the bitmap's drawing caches before the
                                // first on-screen draw.
                                bitmap.bitmap.prepareToDraw()
                                bitmapRef.element = bitmap
                                // Draws the cached bitmap at the path bounds with the optional
                                // tint filter. The bitmap is passed through the ObjectRef set just
                                // above.
                                scope.drawWith(
                                    CachedBorderDraw(
                                        bounds,
                                        bitmapRef,
                                        bitmapSize,
                                        colorFilter,
                                    ),
                                )
                            }
                        }
                        is RoundedOutline -> {
                            val brush = state.brush
                            val roundRect = outline.roundRect
                            // When all corners share one radius, a single stroked rounded
                            // rectangle is drawn from the precomputed inset values, with no path
                            // or cache.
                            if (UiHelpers.hasUniformCorners(roundRect)) {
                                val cornerRadius = roundRect.topLeftRadius
                                val stroke = StrokeStyle(halfDp, 0f, 0, 0, null, 30)
                                scope.drawWith(
                                    RoundRectBorderDraw(
                                        fillArea,
                                        brush,
                                        cornerRadius,
                                        halfStroke,
                                        halfDp,
                                        halfStrokeOffset,
                                        insetSize,
                                        stroke,
                                    ),
                                )
                            } else {
                                // Corners of different sizes need a real path, built in the cached
                                // path object and reset each time.
                                if (state.cache == null) {
                                    state.cache = PageHolder()
                                }
                                val borderCache = state.cache!!
                                val borderPath = borderCache.path ?: Paths.create().also { borderCache.path = it }
                                borderPath.reset()
                                GraphicsPath.addRoundedBounds(borderPath, roundRect)
                                // When stroking, an inner rounded rectangle, inset by the full
                                // clamped width and with each radius shrunk by
                                // BorderMath.shrinkCorner, is combined with the outer one. When
                                // filling, the outer path is drawn alone.
                                if (!fillArea) {
                                    val innerPath = Paths.create()
                                    val innerRight = roundRect.width() - halfDp
                                    val innerBottom = roundRect.height() - halfDp
                                    val topLeft = BorderMath.shrinkCorner(halfDp, roundRect.topLeftRadius)
                                    val topRight = BorderMath.shrinkCorner(halfDp, roundRect.topRightRadius)
                                    val bottomLeft = BorderMath.shrinkCorner(halfDp, roundRect.bottomLeftRadius)
                                    val bottomRight = BorderMath.shrinkCorner(halfDp, roundRect.bottomRightRadius)
                                    GraphicsPath.addRoundedBounds(
                                        innerPath,
                                        RoundedBounds(halfDp, halfDp, innerRight, innerBottom, topLeft, topRight, bottomRight, bottomLeft),
                                    )
                                    borderPath.combine(borderPath, innerPath, 0)
                                }
                                scope.drawWith(
                                    DispatchLambda(
                                        3,
                                        borderPath,
                                        brush,
                                    ),
                                )
                            }
                        }
                        is RectOutline -> {
                            val brush = state.brush
                            // Filling uses the full layout from the origin. Stroking uses the
                            // inset rectangle at the half-stroke offset. For example, 100 by 40
                            // with a stroke of 4 is stroked as 96 by 36 at (2, 2).
                            val topLeft = if (fillArea) 0L else halfStrokeOffset
                            val borderSize = if (fillArea) scope.params.size() else insetSize
                            val style: PaintStyle = if (fillArea) FillStyle else StrokeStyle(halfDp, 0f, 0, 0, null, 30)
                            scope.drawWith(
                                CountUpdateLambda(
                                    brush,
                                    topLeft,
                                    borderSize,
                                    style,
                                ),
                            )
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    scope.drawWith(FallbackLambda(7))
                }
                // Whatever drawWith returned is the result of this case.
                drawResult
            }
            1 -> {
                val cache = captured as LazyItemCache
                val lambda = receiver as PackedOffset?
                if (cache.active) {
                    cache.invalidator.invalidate()
                }
                Unit
            }
            2 -> {
                val child = captured as LayerOwner
                val context = receiver as DrawingScope?
                child.redraw()
                Unit
            }
            // Applies a fractional drag to an integer position, carrying the leftover fraction
            // into the next call.
            3 -> {
                val animation = captured as ScrollAccumulator
                val delta = receiver as Float
                val position = animation.position
                // Trace: position 10, delta 2.7 and remainder 0.4 give 13.1, so the position
                // becomes 13, the remainder becomes 0.1, and 2.7 is returned. At position 98, a
                // delta of 5 clamps to a maximum of 100, so the position becomes 100 and 2 is
                // returned.
                val offset = position.current() + delta + animation.remainder
                val lowerBound = offset.coerceIn(0f, animation.maxPosition.current())
                val zeroToOneLowerBoundary = offset == lowerBound
                val error = lowerBound - position.current()
                val rounded = Math.round(error)
                position.update(position.current() + rounded)
                animation.remainder = error - rounded
                // An unclamped target returns the full delta. A clamped one returns only the
                // distance actually available.
                if (zeroToOneLowerBoundary) delta else error
            }
            4 -> {
                val dp = captured as CameraState
                val range = receiver as ZoomBand
                // Returns 1 below the band, -1 above it and 0 inside it, with both ends inclusive.
                // For example, a band from 10 to 15 with zoom 9 gives 1.
                if (dp.zoom < range.from) 1 else if (dp.zoom > range.to) -1 else 0
            }
            5 -> {
                val receiver2 = captured as AbstractCollection<*>
                val next = receiver
                // Writes "(this Collection)" instead of calling toString on the collection itself,
                // which would recurse. A null element prints as "null".
                if (next === receiver2) "(this Collection)" else next.toString()
            }
            6 -> {
                val receiver2 = captured as AbstractMap<*, *>
                val next = receiver as Map.Entry<*, *>
                val key = next.key
                "${if (key === receiver2) "(this Map)" else key.toString()}=${if (next.value === receiver2) "(this Map)" else next.value.toString()}"
            }
            7 -> {
                val onEnd = captured as RangeMapper
                val lambda = receiver as PackedOffset
                // Maps the packed offset through the mapper's own start and end, and returns the
                // result wrapped as a new PackedOffset.
                val updated = onEnd.map(onEnd.start, lambda.packed, onEnd.end)
                PackedOffset(updated)
            }
            8 -> {
                val bundleManager = captured as DestinationNavigator
                val backStackEntry = receiver as BackStackEntry
                val savedState = backStackEntry.savedState
                val destination = backStackEntry.destination
                // An entry without a destination, or one the navigator cannot resolve, yields
                // null.
                if (destination != null) {
                    savedState.arguments()
                    val tryUpLocalDestination = bundleManager.navigate(destination)
                    if (tryUpLocalDestination != null) {
                        // Resolving to the same destination returns the original entry. A
                        // different destination gets a new entry whose arguments are the new
                        // destination's defaults combined with the saved arguments.
                        if (tryUpLocalDestination == destination) {
                            backStackEntry
                        } else {
                            bundleManager.state().createEntry(
                                tryUpLocalDestination,
                                tryUpLocalDestination.withDefaultArguments(savedState.arguments()),
                            )
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            9 -> {
                val viewModel = captured as SettingsViewModel
                val expanded = receiver as Boolean
                // true selects LOCATION and false selects BUS_STOPS_FIRST, both passed with the
                // route name to a task launched in the view model's scope. invoke returns before
                // the task finishes.
                val target =
                    if (expanded) HomeSection.LOCATION else HomeSection.BUS_STOPS_FIRST
                CoroutineBuilder.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    null,
                    LaunchTask(
                        viewModel,
                        target,
                        "welcome_screen_route",
                        null,
                        28,
                    ),
                    3,
                )
                Unit
            }
            10 -> {
                val cache = captured as ServiceHolder
                val dp = receiver as NodeCoordinates?
                val drawables = cache.items
                // Notifies the first size items of the holder. Each must be a LayoutListener, or
                // the cast throws.
                val count = cache.size
                for (i in 0 until count) {
                    (drawables[i] as LayoutListener).onLayoutChanged()
                }
                Unit
            }
            11 -> {
                val holder = captured as PageHolderOwner
                val slot = receiver as Int
                // Resolves the slot against the holder's own scope.
                holder.resolve(slot, holder.scope)
            }
            12 -> {
                val session = captured as MapSession
                // The incoming delta is negated here and the result is negated again on return, so
                // callers see the consumed amount in their own sign.
                var deltaDp = -(receiver as Float)
                // A drag toward a side that cannot scroll consumes nothing and returns 0.
                val dragResult = if ((!(deltaDp < 0f) || session.canScrollBackward()) &&
                    (!(deltaDp > 0f) || session.canScrollForward())
                ) {
                    // More than half a pixel still pending on entry is reported as unexpected, and
                    // processing still continues.
                    if (!(0.5f >= kotlin.math.abs(session.pendingScroll))) {
                        ComposeLogger.report("entered drag with non-zero pending scroll")
                    }
                    session.scrollStarted = true
                    session.pendingScroll += deltaDp
                    // Pending scroll only turns into a shift once it passes half a pixel. It is
                    // rounded, so 0.2 pending plus 3.4 gives 3.6, which becomes 4.
                    if (kotlin.math.abs(session.pendingScroll) > 0.5f) {
                        val previousPending = session.pendingScroll
                        val px = Math.round(previousPending)
                        var maybePage: MeasureSnapshot? = null
                        // The current snapshot is shifted and, if present, the pending result is
                        // shifted too. The page is applied only when every needed shift succeeds;
                        // otherwise a remeasure is forced.
                        val data = (session.layoutInfoState.value as MeasureSnapshot)
                            .shiftedBy(px, !session.isReversed)
                        if (data != null) {
                            val peek = session.pendingResult
                            if (peek != null) {
                                val peeked = peek.shiftedBy(px, true)
                                if (peeked != null) {
                                    session.pendingResult = peeked
                                    maybePage = data
                                }
                            } else {
                                maybePage = data
                            }
                        }
                        if (maybePage != null) {
                            session.applyResult(
                                maybePage,
                                session.isReversed,
                                true,
                            )
                            session.scrollTrigger.value = Unit
                            // onScrolled receives how much pendingScroll dropped while the shift
                            // was applied.
                            session.onScrolled(
                                previousPending - session.pendingScroll,
                                maybePage,
                            )
                        } else {
                            val remeasurement = session.remeasurement
                            if (remeasurement != null) {
                                (remeasurement as OwnerNode).forceRemeasure()
                            }
                            session.onScrolled(previousPending - session.pendingScroll, session.currentResult())
                        }
                    }
                    // If at most half a pixel remains, the whole delta counts as consumed.
                    // Otherwise the leftover is subtracted and cleared, so 3.4 with 1.2 left
                    // reports 2.2.
                    if (0.5f >= kotlin.math.abs(session.pendingScroll)) {
                        deltaDp
                    } else {
                        deltaDp -= session.pendingScroll
                        session.pendingScroll = 0f
                        deltaDp
                    }
                } else {
                    0f
                }
                -dragResult
            }
            13 -> {
                val pageData = captured as GridItemProvider
                val pageOffsetY = receiver as Int
                pageData.itemAt(pageOffsetY)
            }
            // Uses the same drag algorithm as case 12 on a grid session, except that no
            // scroll-started flag is set.
            14 -> {
                val session = captured as GridSession
                var deltaDp = -(receiver as Float)
                val dragResult = if ((!(deltaDp < 0f) || session.canScrollBackward()) &&
                    (!(deltaDp > 0f) || session.canScrollForward())
                ) {
                    if (!(0.5f >= kotlin.math.abs(session.pendingScroll))) {
                        ComposeLogger.report("entered drag with non-zero pending scroll")
                    }
                    session.pendingScroll += deltaDp
                    if (kotlin.math.abs(session.pendingScroll) > 0.5f) {
                        val previousPending = session.pendingScroll
                        // roundToInt rounds to the nearest integer like Math.round in case 12, but
                        // it throws on NaN.
                        val px = previousPending.roundToInt()
                        var maybePage: GridSnapshot? = null
                        val data = (session.layoutInfoState.value as GridSnapshot)
                            .shiftedBy(px, !session.isReversed)
                        if (data != null) {
                            val peek = session.pendingResult
                            if (peek != null) {
                                val peeked = peek.shiftedBy(px, true)
                                if (peeked != null) {
                                    session.pendingResult = peeked
                                    maybePage = data
                                }
                            } else {
                                maybePage = data
                            }
                        }
                        if (maybePage != null) {
                            session.applyResult(
                                maybePage,
                                session.isReversed,
                                true,
                            )
                            session.scrollTrigger.value = Unit
                            session.onScrolled(
                                previousPending - session.pendingScroll,
                                maybePage,
                            )
                        } else {
                            val remeasurement = session.remeasurement
                            if (remeasurement != null) {
                                (remeasurement as OwnerNode).forceRemeasure()
                            }
                            session.onScrolled(previousPending - session.pendingScroll, session.currentResult())
                        }
                    }
                    if (0.5f >= kotlin.math.abs(session.pendingScroll)) {
                        deltaDp
                    } else {
                        deltaDp -= session.pendingScroll
                        session.pendingScroll = 0f
                        deltaDp
                    }
                } else {
                    0f
                }
                -dragResult
            }
            15 -> {
                val cache = captured as SelectionHolder
                val effectScope = receiver as EffectScope?
                DisposeCallback(cache, 2)
            }
            16 -> {
                val stateHolder = captured as HandleState
                val effectScope = receiver as EffectScope?
                DisposeCallback(stateHolder, 4)
            }
            17 -> {
                val resolver = captured as ScopeResolver?
                if (resolver != null) {
                    resolver.canBeSaved(receiver)
                } else {
                    true
                }
            }
            18 -> {
                val defaultManager = captured as SessionStore
                val error = receiver as DataCorruptionError
                // Logs the corruption and returns new session data built from a freshly generated
                // value, so the corrupted contents are replaced rather than read.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", error)
                SessionData(
                    defaultManager.generator.generate(null),
                    null,
                    null,
                )
            }
            19 -> {
                val scheduler = captured as ReminderCreator
                val result = receiver as ResolutionResult
                // Must run on the main thread. The preference check below blocks that thread until
                // it finishes.
                MainThreadCheck.verify()
                val connection = result.resolution
                // Status changes only when the result carries a resolution and the preference
                // query returns true.
                if (connection != null) {
                    val repository = scheduler.repository
                    val status = scheduler.status
                    if (CoroutineBuilder.runBlocking(
                            EmptyCoroutineContext,
                            PreferenceQuery(
                                repository,
                                null,
                                3,
                            ),
                        ) as Boolean
                    ) {
                        // Status code 2 sets UpdateRequired and keeps the result, 3 sets
                        // ServiceDisabled, and any other code sets Unavailable.
                        when (result.statusCode) {
                            2 -> {
                                // The compare-and-set loop retries until its swap wins against
                                // concurrent writers. The cast throws if the stored value is not
                                // an InAppUpdateStatus.
                                do {
                                    val current = status.value
                                    current as InAppUpdateStatus
                                } while (!status.compareAndSet(current, UpdateRequired))
                                scheduler.lastResult = result
                            }
                            3 -> {
                                do {
                                    val current = status.value
                                    current as InAppUpdateStatus
                                } while (!status.compareAndSet(current, ServiceDisabled))
                            }
                            else -> {
                                do {
                                    val current = status.value
                                    current as InAppUpdateStatus
                                } while (!status.compareAndSet(current, Unavailable))
                            }
                        }
                    }
                }
                Unit
            }
            20 -> {
                val playgroundActivity = captured as MapController
                val dp = receiver as CameraState
                val width = playgroundActivity.routeOptions
                // The routeOptions value is read and discarded, and the controller's selection is
                // returned.
                playgroundActivity.selection
            }
            21 -> {
                val injector = captured as ModifierNode
                val keyEvent = receiver as AutofillInput
                // Only toggle inputs with a non-null value set the toggle state and return true.
                // All other inputs return false and leave the node unchanged.
                val result =
                    if (keyEvent.value.isToggle()) keyEvent.value.getToggleValue() else null
                if (result != null) {
                    val toggleState = if (result) {
                        ToggleState.On
                    } else {
                        ToggleState.Off
                    }
                    injector.set(SemanticKeys.toggleState, toggleState)
                    true
                } else {
                    false
                }
            }
            22 -> {
                val modifier = captured as CursorState
                val injector = receiver as ModifierNode
                // Publishes cursor handle info at the current cursor position, anchored in the
                // middle, with the flag set to true.
                injector.set(
                    HandleKeys.handleInfo,
                    HandleInfo(
                        HandleKind.Cursor,
                        modifier.position(),
                        HandleAnchor.Middle,
                        true,
                    ),
                )
                Unit
            }
            23 -> {
                val callback = captured as ScrollRange
                val requestedDragAmount = receiver as Float
                val targetPosition = callback.offset.current() + requestedDragAmount
                // Clamps the drag so the offset stays between 0 and the maximum, then applies and
                // returns the consumed part. For example, offset 90, maximum 100 and drag 15 give
                // 10. A drag of -95 from 90 gives -90.
                when {
                    targetPosition > callback.maxOffset.current() ->
                        callback.maxOffset.current() - callback.offset.current()
                    targetPosition < 0f ->
                        -callback.offset.current()
                    else -> requestedDragAmount
                }.also { callback.offset.update(callback.offset.current() + it) }
            }
            24 -> {
                val receiver2 = captured as TypeReference
                val typeProjection = receiver as KTypeProjection
                val variance = typeProjection.variance
                val render = typeProjection.type
                // A null variance is a star projection and renders as "*".
                if (variance == null) {
                    "*"
                } else {
                    val isKnown = render is TypeReference
                    // A TypeReference takes its text from c(true); any other type falls back to
                    // toString. "in " or "out " is then prefixed by variance.
                    val typeUserFriendly =
                        if (isKnown) (render as TypeReference).c(true) else null
                    when (variance) {
                        KVariance.INVARIANT -> typeUserFriendly ?: render.toString()
                        KVariance.IN -> "in ${typeUserFriendly ?: render.toString()}"
                        KVariance.OUT -> "out ${typeUserFriendly ?: render.toString()}"
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            25 -> {
                val viewModel = captured as DatabaseDelegate
                val model = receiver as SqlDatabase
                // Stores the opened database on the delegate.
                viewModel.database = model
                Unit
            }
            26 -> {
                val klass = captured as PluginFactory
                val appGraph = receiver as HttpClientHost
                // The installed-plugin registry is fetched from the client attributes, or created
                // on first use.
                val registry =
                    appGraph.attributes.computeIfAbsent(PluginKeys.installedPlugins, ClientLambda(28)) as AttributeMap
                // The plugin's config must already be registered under its key; a missing entry
                // throws NullPointerException here.
                val callback = (appGraph.config.pluginConfigs as LinkedHashMap<*, *>)[klass.key]!!
                val provider = klass.prepare(callback as (Any?) -> Any?)
                // The plugin is installed before it is recorded, so the registry lists only
                // plugins whose install call returned.
                klass.install(provider, appGraph)
                registry.put(klass.key, provider)
                Unit
            }
            27 -> {
                val closeable = captured as ClosableSource
                val error = receiver as Throwable?
                closeable.close()
                Unit
            }
            28 -> {
                val helper = captured as ValueSource
                // Returns the source's current value each time it is called.
                helper.current()
            }
            else -> {
                val callback = captured as Drawable
                val context = receiver as DrawingScope
                val receiver2 = context.drawContext()
                val densityProvider = receiver2.canvas()

                // Bounds fill the draw area, with sizes truncated to Int; for example, 120.7 by
                // 48.2 gives 120 by 48. The Drawable then draws onto the platform canvas behind
                // the draw context.
                callback.setBounds(
                    0,
                    0,
                    Float.fromBits((context.size() shr 32).toInt()).toInt(),
                    Float.fromBits((context.size() and 4294967295L).toInt()).toInt(),
                )
                callback.draw(NativeCanvases.unwrap(densityProvider))
                Unit
            }
        }
    }
}
