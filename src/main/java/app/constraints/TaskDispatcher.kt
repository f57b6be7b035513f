/*
 * Bundles many unrelated deferred actions into one callable object. Each instance carries an
 * integer kind and two untyped captured values. invoke switches on kind, casts the two values to
 * the types that branch expects, and runs that action. Callers either pass the kind directly or
 * use the secondary constructors, which fix kinds 17, 24 and 26. One instance can enqueue another:
 * the HTTP/2 settings path (kind 12) queues a kind 10 instance that notifies the connection
 * listener once the peer settings are swapped. Branches keep no state inside this class; any
 * shared state lives in the captured objects, such as the network callback registry or a
 * connection's stream map.
 */
package app.constraints

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import androidx.lifecycle.viewModelScope
import app.dialog.DialogNavigator
import app.dispatch.DensityScope
import app.dispatch.MeasureHolder
import app.dispatch.NodeCoordinator
import app.dispatch.RunnableWrapper
import app.dispatch.SuspendDispatch
import app.editor.pager.EdgeAlignment
import app.favorites.BranchSuspendLambda
import app.favorites.QuickSetupCompleteLambda
import app.favorites.QuickSetupViewModel
import app.lambda.AnnotatedText
import app.lambda.SelectionInfo
import app.lambda.TextRangeOffset
import app.lambda.UrlAnnotationTarget
import app.lambdas.LayoutModifier
import app.lambdas.SelectionAnchor
import app.lambdas.SelectionManager
import app.location.LocationAvailabilityChecker
import app.location.LocationUpdateCallback
import app.session.FontScale
import app.ui.LazyItemScope
import callbacks.LocationCallbackBase
import checks.Preconditions
import com.syleren.activity.MainActivity
import compat.OptionsCompat
import contextmenu.TextContextMenuState
import controllers.ConstraintController
import controllers.ConstraintListener
import conversions.Combiner
import dimensions.Measurement
import dimensions.PackedSize
import events.Closeable2
import events.EventDispatcher
import geometry.PackedOffset
import app.lambdas.SwitchState
import http2.Http2Connection
import http2.Http2ConnectionHolder
import http2.Http2ErrorCode
import http2.Http2Settings
import http2.Http2Stream
import input.ItemKeyCallback
import intents.SenderRequest
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.writer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lazylist.ItemProvider
import lazylist.ItemSnapshot
import lazylist.VisibleRange
import listeners.ListenerKey
import drawable.color.TaggedValueHolder
import locals.LocalKeys
import locals.ScalingFactor
import locationapi.ApiConstants
import locationapi.ResultCallbacks
import logging.Logger
import navigation.BackStackEntry
import node.DrawScope
import node.LayoutNodeUtils
import node.LayoutNodes
import platform.Http2Logger
import policy.LayoutPolicy
import requests.ByteChannelRequest
import result.Launcher
import result.SurfaceHandle
import runtime.ComposeValueHolder
import runtime.ObservableState
import scopes.ScopeContext
import scopes.ScopeResolver
import scroll.ScrollHandler
import selection.SelectionState
import states.ItemState
import states.ItemStateLoaded
import theme.ColorTheme
import tokens.TokenStore
import touch.TouchTarget
import trackers.ErrorReport
import ui.textfield.util.CredentialManagerHelper
import updater.AppUpdater
import util.marker.VectorDsl
import work.KoinPlatform
import work.WorkStarter
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

// A deferred action; kind selects which one runs on the two captured values.
class TaskDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {

    /**
     * Fixes kind 17. The manager argument is dropped, and the selection info and switch state
     * become first and second, matching the casts in the kind 17 branch.
     */
    constructor(manager: SelectionManager?, selectionInfo: SelectionInfo, handler: SwitchState) :
        this(17, selectionInfo, handler)

    /**
     * Fixes kind 24, which launches the block undispatched in the given scope.
     */
    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(24, scope, block)

    /**
     * Fixes kind 26, which builds a ScrollHandler from the target and the event callback.
     */
    constructor(target: TouchTarget, onEvent: Function1<*, *>) : this(26, target, onEvent)

    // Merges the incoming peer settings and grows stream write windows by the window size change.
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    private fun applySettings(): Any {
        // Kind 12 captures the connection holder first and the incoming settings second; any other
        // pairing fails here with a ClassCastException.
        val holder = first as Http2ConnectionHolder
        val settings = second as Http2Settings
        // Held in a Ref so the merged settings can be assigned inside the locks and still be read
        // by the ack below and by the kind 10 task, which receives this same reference.
        val newSettings = Ref.ObjectRef<Http2Settings>()
        val connection = holder.connection
        val delta: Long
        val streamsToNotify: Array<Http2Stream>?
        synchronized(connection.writer) {
            synchronized(connection) {
                val previous = connection.peerSettings
                // Starts from an empty settings object, merges the previous peer settings into it
                // and then the incoming ones, in that order.
                val merged = Http2Settings()
                merged.merge(previous)
                merged.merge(settings)
                newSettings.element = merged
                // The change in initial window size. For example, 65535 before and 131070 now
                // gives +65535, while a smaller new size gives a negative delta.
                delta = merged.initialWindowSize().toLong() - previous.initialWindowSize()
                // Streams are copied into an array only when the window actually changed and
                // streams exist, so the per-stream update below works on a fixed copy outside the
                // connection lock.
                streamsToNotify = if (delta != 0L && !connection.streams.isEmpty()) {
                    connection.streams.values.toTypedArray()
                } else {
                    null
                }
                connection.peerSettings = newSettings.element
                // Hands the listener call to the settings listener queue with zero delay as a kind
                // 10 task, instead of calling it directly while both locks are held.
                connection.settingsListenerQueue.execute(
                    connection.connectionName + " onSettings",
                    0L,
                    TaskDispatcher(10, connection, newSettings),
                )
            }
            try {
                // Any IOException while acknowledging closes the whole connection, with
                // PROTOCOL_ERROR as both error codes.
                connection.writer.applyAndAck(newSettings.element)
            } catch (e: IOException) {
                val code = Http2ErrorCode.PROTOCOL_ERROR
                connection.close(code, code, e)
            }
        }
        if (streamsToNotify != null) {
            // Each stream's write limit is adjusted under that stream's own monitor. Waiters are
            // woken only when delta is positive, since only a larger window can let a blocked
            // writer proceed.
            for (stream in streamsToNotify) {
                synchronized(stream) {
                    stream.writeBytesMaximum += delta
                    if (delta > 0L) {
                        (stream as Object).notifyAll()
                    }
                }
            }
        }
        // Returns Unit so kind 12 gives the same result as the other side-effect-only branches.
        return Unit
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun invoke(): Any? {
        // Each branch casts first and second to fixed types, so an instance built with a
        // mismatched pair throws ClassCastException on invoke. Branches that only act return Unit;
        // the others return the value they build or find.
        return when (kind) {
            0 -> {
                // Removes one key from the shared request set under the registry lock. The shared
                // network callback is unregistered only when the last key goes, and the cached
                // network and capabilities are cleared at that point.
                val key = first as NetworkCallbackKey
                val cm = second as ConnectivityManager
                synchronized(NetworkCallbackRegistry.lock) {
                    val listeners = NetworkCallbackRegistry.requests
                    listeners.remove(key)
                    if (listeners.isEmpty()) {
                        Logger.get().debug(ConstraintLogging.TAG, "NetworkRequestConstraintController unregister shared callback")
                        cm.unregisterNetworkCallback(NetworkCallbackRegistry.callback)
                        NetworkCallbackRegistry.lastNetwork = null
                        NetworkCallbackRegistry.lastCapabilities = null
                        NetworkCallbackRegistry.registered = false
                    }
                }
                Unit
            }

            1 -> {
                // Recomputes the holder's cached outline from its shape, using the current canvas
                // size and layout direction.
                val holder = first as MeasureHolder
                val value = this.second as DrawScope
                holder.outline = holder.shape.createOutline(value.canvasScope.size(), value.layoutDirection, value)
                Unit
            }

            2 -> {
                // Reads the current value for LocalKeys.key at the given coordinator and stores it
                // in the caller's Ref. This lets a caller get a result out of an action run for
                // its side effect.
                val holder = first as Ref.ObjectRef<Any?>
                holder.element = LayoutNodeUtils.currentValueOf(this.second as NodeCoordinator, LocalKeys.key)
                Unit
            }

            3 -> {
                val scaleFactor = first as FontScale
                val scope = this.second as DensityScope
                val density = LayoutNodes.requireLayoutNode(scope).density
                scope.widthState.intValue()
                // Returns one third of the height state, rounded. A height of 100 gives 33.33 and
                // thus 33; a height of 200 gives 66.67 and thus 67.
                val value = scope.heightState.intValue()
                (0.33333334f * value).roundToInt()
            }

            4 -> {
                // Tracking stops only when this call actually removed the listener and the set
                // became empty. Removing an unknown listener therefore never stops a tracker that
                // still has others.
                val controller = first as ConstraintController<Any?>
                val listener = this.second as ConstraintListener<Any?>
                val tracker = controller.tracker
                synchronized(tracker.lock) {
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                Unit
            }

            5 -> {
                // Runs the block only when the item state is loaded; in any other state this is a
                // no-op.
                val holder = first as ItemState
                val block = second as () -> Unit
                if (holder is ItemStateLoaded) {
                    block()
                }
                Unit
            }

            6 -> {
                val applyTheme = first as Function1<ColorTheme, Unit>
                val theme = second as ColorTheme
                applyTheme(theme)
                Unit
            }

            7 -> {
                val viewModel = first as QuickSetupViewModel
                val onDoneCallback = this.second as () -> Unit
                // Launches the completion work on the view model's scope, then calls the done
                // callback right away without waiting for that coroutine to finish.
                viewModel.viewModelScope.launch(
                    block = QuickSetupCompleteLambda(viewModel, null) as suspend CoroutineScope.() -> Unit,
                )
                onDoneCallback()
                Unit
            }

            8 -> {
                val navigator = first as DialogNavigator
                val current = second as BackStackEntry
                navigator.popBackStack(current, false)
                Unit
            }

            9 -> {
                val koin = first as KoinPlatform
                val finalScopeId = second as UUID
                val database = koin.workDatabase
                // Runs an ErrorReport built with kind 3, the platform and the id inside a single
                // database transaction. Scheduling starts only after runInTransaction returns, so
                // it uses the same configuration, database and schedulers after that transaction.
                val cancelTask = ErrorReport(3, koin, finalScopeId)
                database.runInTransaction(RunnableWrapper(cancelTask, 22))
                WorkStarter.schedule(
                    koin.configuration,
                    koin.workDatabase,
                    koin.schedulers,
                )
                Unit
            }

            10 -> {
                val listener = first as Http2Connection
                // Delivers the settings queued by kind 12. The Ref's element is read when this
                // task runs, and applySettings set it before queuing.
                listener.listener.onSettings(listener, (second as Ref.ObjectRef<Http2Settings>).element)
                Unit
            }

            11 -> {
                val connection2 = first as Http2Connection
                val stream = second as Http2Stream
                try {
                    // A listener IOException is logged at level 4 and the stream is closed with
                    // PROTOCOL_ERROR. An IOException from that close is swallowed, so the failure
                    // never leaves this task.
                    connection2.listener.onStream(stream)
                } catch (e: IOException) {
                    val logger = Http2Logger.current
                    Http2Logger.current.log(
                        4,
                        "Http2Connection.Listener failure for " + connection2.connectionName,
                        e,
                    )
                    try {
                        stream.close(Http2ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                Unit
            }

            12 -> applySettings()

            13 -> {
                val newData = first as ObservableState
                val model = second as VisibleRange
                val snapshot = newData.value as ItemSnapshot
                // Builds an item provider from the visible range and the current snapshot, pairing
                // the snapshot with the nearest index range from the scroll position.
                ItemProvider(model, snapshot, TaggedValueHolder(model.scrollPosition.nearestRange.value as IntRange, snapshot))
            }

            14 -> {
                val provider = first as ScopeResolver
                val scope3 = second as ScopeContext
                // Creates an item scope with the default layout policy.
                LazyItemScope(provider, LayoutPolicy.DEFAULT, scope3)
            }

            15 -> {
                val newData = first as ItemKeyCallback
                val holder = second as ComposeValueHolder
                // Replaces the held value only when the selection range or the composition
                // differs. An equal update keeps the existing instance.
                if ((!TextRangeOffset.areEqual(newData.selection, (holder.value as ItemKeyCallback).selection)) || (newData.composition != (holder.value as ItemKeyCallback).composition)) {
                    holder.value = newData
                }
                Unit
            }

            16 -> {
                // Runs every registered transform over a LayoutModifier wrapper of the manager's
                // text and writes the result back into the manager. With no transforms, the text
                // passes through unchanged. With no manager, or a null result, the captured text
                // is returned instead.
                val manager = this.first as SelectionManager?
                var annotatedText = this.second as AnnotatedText
                if (manager != null) {
                    val set = manager.transforms
                    val result = if (set.isEmpty()) {
                        manager.text
                    } else {
                        val layoutModifier = LayoutModifier(manager.text)
                        val size = set.size
                        var i = 0
                        // Transforms run in list order on the same wrapper, so each one sees the
                        // text left by the previous one: A then B yields B applied to A's output.
                        while (i < size) {
                            (set[i] as (LayoutModifier) -> Any?).invoke(layoutModifier)
                            i++
                        }
                        layoutModifier.text
                    }
                    manager.text = result
                    if (result != null) {
                        annotatedText = result
                    }
                }
                annotatedText
            }

            17 -> {
                // Only URL annotations are opened, with a VIEW intent; other kinds are ignored. A
                // missing activity is rethrown as IllegalArgumentException and then caught by the
                // outer handler, so the net effect is a silent no-op.
                val selectionInfo = first as SelectionInfo
                val context = second as SwitchState
                val annotation = selectionInfo.item
                if (annotation is UrlAnnotationTarget) {
                    try {
                        val url = annotation.url
                        try {
                            context.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            throw IllegalArgumentException(
                                VectorDsl.concat('.', "Can't open ", url),
                                e,
                            )
                        }
                    } catch (e: IllegalArgumentException) {
                    }
                }
                Unit
            }

            18 -> {
                val getSchemeReference = first as Ref.ObjectRef<Any?>
                // Evaluates the supplier and stores its result in the Ref, the same pattern as
                // kind 2.
                getSchemeReference.element = (this.second as Function0<Any?>).invoke()
                Unit
            }

            19 -> {
                val state = first as TextContextMenuState
                val getScaleLambda = this.second as Function0<*>
                // Gets the scaling factor from the supplier at call time and asks the menu state
                // for its position. That position is rounded and wrapped as a Measurement.
                Measurement(Combiner.round(state.positionOf(getScaleLambda() as ScalingFactor)))
            }

            20 -> {
                val dispatcher = first as EventDispatcher
                val listener2 = this.second as Closeable2
                // Passes the closed item to the dispatcher's onClose callback.
                dispatcher.onClose.invoke(listener2)
                Unit
            }

            21 -> {
                val context2 = first as Context
                val request2 = this.second as TextClassification
                // The request code is the text's hash, or 0 when the text is null. Different texts
                // usually get distinct PendingIntents, while equal text maps to the same one.
                val intent = request2.intent
                // 201326592 = FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
                val uri = PendingIntent.getActivity(
                    context2,
                    request2.text?.hashCode() ?: 0,
                    intent,
                    201326592,
                )
                // From API 34, the send carries basic ActivityOptions passed through
                // applyStartMode, and a cancellation is logged. Below 34, a plain send is used and
                // CanceledException is not caught here.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        uri.send(OptionsCompat.applyStartMode(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $uri error: $e")
                    }
                } else {
                    uri.send()
                }
                Unit
            }

            22 -> {
                val timeSaver = first as Regex
                val keyGenerator = this.second as CharSequence
                // Returns the first regex match, searching from index 0, or null when nothing
                // matches.
                timeSaver.find(keyGenerator, 0)
            }

            23 -> {
                val request3 = first as CoroutineContext
                val requestBlock = this.second as ByteChannelRequest
                // Starts a writer coroutine in GlobalScope with the given context and returns its
                // channel at once. The request fills the channel from that coroutine, which is not
                // tied to any caller's scope.
                GlobalScope.writer(
                    request3,
                    block = BranchSuspendLambda(requestBlock, null, 14) as suspend WriterScope.() -> Unit,
                ).channel
            }

            24 -> {
                val scope2 = first as CoroutineScope

                val block2 = second as suspend () -> Unit
                // UNDISPATCHED runs the block on the current thread up to its first suspension
                // before launch returns.
                scope2.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = SuspendDispatch(block2, null) as suspend CoroutineScope.() -> Unit,
                )
                Unit
            }

            25 -> {
                val selectionState = first as SelectionState
                // Computes the magnifier centre. x is the drag position clamped to the horizontal
                // extent of the dragged handle's line, and y is that line's vertical middle. Any
                // missing piece leaves the unspecified result.
                val magnifierSize = ((second as ComposeValueHolder).value as PackedSize).packedValue
                val position = selectionState.dragPosition()
                // Packed value of an unspecified position
                var result = 9205357640488583168L
                if (position != null) {
                    val dragOffset = position.packedValue
                    val text = selectionState.transformedText()
                    if (text != null && text.text.length != 0) {
                        val handle = selectionState.draggingHandle.value as SelectionAnchor?
                        if (handle != null) {
                            val selection = selectionState.textValue().selection
                            // High half holds the selection start, low half the end
                            val offset = when (handle) {
                                // For example, a selection packed as (3 shl 32) or 7 yields 3 for
                                // Cursor and SelectionStart, and 7 for SelectionEnd.
                                SelectionAnchor.Cursor, SelectionAnchor.SelectionStart -> selection shr 32
                                SelectionAnchor.SelectionEnd -> selection and 0xffffffffL
                            }.toInt()
                            val layoutState = selectionState.layoutState
                            if (layoutState != null) {
                                val layoutResult = layoutState.layoutResult()
                                if (layoutResult != null) {
                                    val currentState = selectionState.layoutState
                                    if (currentState != null) {
                                        val visibleText = currentState.delegate.text
                                        if (visibleText != null) {
                                            // The original offset is mapped into the transformed
                                            // text and clamped to its length, so an out-of-range
                                            // mapping still finds a valid line.
                                            val transformedOffset = selectionState.offsetMapping
                                                .originalToTransformed(offset)
                                                .coerceIn(0, visibleText.text.length)
                                            // Only the x half of the translated drag offset is
                                            // used; its high 32 bits hold the float's raw bits.
                                            val dragX = Float.fromBits((layoutResult.translate(dragOffset) shr 32).toInt())
                                            val layout = layoutResult.layout
                                            val paragraphs = layout.paragraphs
                                            val line = paragraphs.lineForOffset(transformedOffset)
                                            val lineLeft = layout.lineLeft(line)
                                            val lineRight = layout.lineRight(line)
                                            // Using min and max allows lines whose left edge
                                            // exceeds their right. With left 10 and right 90, a
                                            // drag at 120 clamps to 90.
                                            val x = dragX.coerceIn(Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
                                            // A zero size skips the distance check. Otherwise, a
                                            // drag more than half the magnifier width past the
                                            // line keeps the unspecified result: with width 100, a
                                            // drag 60 px beyond the line end exceeds 50.
                                            if (PackedSize.areEqual(magnifierSize, 0L) ||
                                                !(Math.abs(dragX - x) > (magnifierSize shr 32).toInt() / 2)
                                            ) {
                                                val top = paragraphs.lineTop(line)
                                                // Midpoint of the line: top 20 and bottom 40 gives
                                                // 30.
                                                val centerY = (paragraphs.lineBottom(line) - top) / 2 + top
                                                // Packs x as raw float bits into the high 32 bits
                                                // and y into the low 32 bits.
                                                result = (x.toRawBits().toLong() shl 32) or
                                                    (centerY.toRawBits().toLong() and 0xffffffffL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                PackedOffset(result)
            }

            26 -> {
                ScrollHandler(EdgeAlignment.DEFAULT, first as TouchTarget, second as Function1<Any?, Unit>)
            }

            27 -> {
                val holder2 = first as MainActivity
                val newData2 = second as Launcher
                // Forces the lazy updater, then does nothing unless update info and a pending
                // intent exist. consumed is set before launching, so a repeat invocation skips the
                // launch.
                val activity = (holder2.appUpdater as Lazy<*>).value as AppUpdater
                val request4 = activity.updateInfo
                if (request4 != null) {
                    val helper = activity.manager
                    CredentialManagerHelper.check()
                    val pendingIntent = request4.pendingIntent
                    if (pendingIntent != null && !request4.consumed) {
                        request4.consumed = true
                        newData2.launch(SenderRequest(pendingIntent.intentSender, null, 0, 0))
                    }
                }
                Unit
            }

            28 -> {
                val app = first as LocationAvailabilityChecker
                val listener = second as LocationUpdateCallback
                val client = app.client as ApiConstants
                val simpleName = LocationCallbackBase::class.java.simpleName
                Preconditions.checkNotEmpty(simpleName, "Listener type must not be empty")
                // The listener is keyed by itself together with the callback base type name. The
                // unregister result is continued on the shared executor and is not awaited here.
                client.unregisterListener(ListenerKey(listener, simpleName), 2418)
                    .continueWith(ResultCallbacks.EXECUTOR, TokenStore.CONTINUATION)
                Unit
            }

            else -> {
                (this.first as SurfaceHandle).callback = this.second as () -> Unit
                // Every kind outside 0 to 28 ends here, after installing the captured block as the
                // surface handle's callback.
                Unit
            }
        }
    }
}
