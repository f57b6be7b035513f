/*
 * Serves as one adapter object for many unrelated callback and factory interfaces. The constructor
 * that builds an instance fixes its role by setting kind and target. Each method then treats
 * target as the one type its role needs, and the cast is unchecked, so calling a method meant for
 * another role fails with ClassCastException. Only get, newInstance and the Int-and-Byte
 * constructor branch on kind; every other method relies on what target holds. The roles include
 * HTTP connection retry, one-way binder calls, thread-local context maps, pointer-change tracking,
 * shared table counters and WebView message dispatch.
 */
package app.delegates

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.impl.WorkDatabase
import apierrors.ApiError
import appset.AppSetClient
import binder.ParcelSupport
import binder.RemoteProxy
import boundary.BoundaryCasts
import callbacks.CompletionCallback
import checks.Checks
import collections.LongMap
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.ads.Mu
import com.google.android.gms.internal.ads.Rv
import com.google.android.gms.internal.ads.Ve
import com.google.android.gms.internal.ads.Vv
import com.google.android.gms.location.LocationResult
import config.Settings
import construction.Instantiator
import contexts.ValueHolder
import coordinator.BehaviorParams
import coords.PositionMapper
import deps.Dependency
import events.InternalEvent
import factories.DependencyFactory
import flows.ValueCollector
import flowstate.FlowStates
import flowstate.MutableFlowState
import gmsapi.HandlerExecutor
import gmsapi.ListenerNotifier
import gmsapi.RemoteCall
import gmsclient.CancelCallback
import gmsclient.CancelCallbackProxy
import gmsclient.Require
import gmsclient.ServiceClient
import gmsclient.TelemetryPayload
import holders.DualHolder
import http.ConnectionFinder
import http.ConnectionPlanner
import http.PlannerView
import http.PooledConnection
import inject.InstanceHolder
import inject.InstanceProvider
import insets.InsetsListener
import insets.ViewSupport
import insets.WindowInsetsState
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import jsonerrors.TypeException
import locations.LocationListenerHolder
import mdc.ContextMapLocal
import mdcapi.ContextMapAdapter
import messaging.DeliveryRunnable
import messaging.MessagePayload
import network.QueuedRequest
import network.QueuedResponse
import options.TaggedOptions
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import packing.FloatPacking
import peers.PeerFactory
import pointer.PointerChange
import pointer.PointerEventData
import pointer.PointerSnapshot
import ports.TaggedBox
import providers.ValueProvider
import reflect.ReflectionHelper
import registrations.Registration
import results.ActivityOutcome
import results.OutcomeCallback
import services.ServiceImpl
import state.StateSource
import support.TaggedHelper
import taskfactory.TaskResults
import tasks.CancelListener
import tasks.PendingTask
import tasks.PendingTaskImpl
import tasks.TaskContinuation
import tasks.TaskSource
import telemetry.TelemetryClient
import telemetry.TelemetryServiceProxy
import text.StringJoin
import threads.WorkerThreadFactory
import tracking.PlanarVelocityTracker
import units.TextUnitTypes
import units.TextUnits
import units.VelocityUnits
import wrappers.TaggedWrapper

/**
 * Multi-purpose delegate: [kind] selects which role an instance plays, and [target] holds the object it works on.
 */
class TaggedDelegate : WebMessageListenerBoundaryInterface, ContextMapAdapter, DependencyFactory, ConnectionFinder,
    RemoteCall, OutcomeCallback, InstanceProvider, InsetsListener, CancelListener, ListenerNotifier,
    TaskContinuation, ValueProvider, Instantiator {

    /**
     * This is the role code and is fixed at construction. Only get and newInstance read it after
     * construction; any kind they don't name falls into their else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Every method casts this to the type its role expects. It is null after the Char constructor
     * until it is assigned from outside.
     */
    @JvmField
    var target: Any? = null

    /**
     * The marker parameter is never read; it only gives this constructor a distinct signature.
     */
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * This sets kind 27. The registration is passed through Require.notNull before it is stored as
     * target.
     */
    constructor(registration: Registration) {
        kind = 27
        Require.notNull(registration)
        target = registration
    }

    constructor(workDatabase: WorkDatabase) {
        kind = 8
        target = workDatabase
    }

    /**
     * The handler is wrapped in a HandlerExecutor, which postResponse later uses to run
     * deliveries.
     */
    constructor(handler: Handler) {
        kind = 14
        target = HandlerExecutor(handler, 1)
    }

    /**
     * The kind picks the target. 28 creates the previous-pointer table used by processEvent. 29
     * creates the tracker used by clampVelocity. Any other value creates the ContextMapLocal that
     * setThreadMap, copyThreadMap and clear work on.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            28 -> target = LongMap(null)
            29 -> target = PlanarVelocityTracker()
            else -> {
                ThreadLocal<Any?>()
                target = ContextMapLocal()
            }
        }
    }

    /**
     * The pool has zero core threads, no practical maximum and a 60-second idle timeout. A
     * SynchronousQueue holds no tasks, so each submission goes to an idle thread or starts a new
     * one. Idle threads exit after 60 seconds.
     */
    constructor(threadFactory: WorkerThreadFactory) {
        kind = 6
        target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)
    }

    /**
     * The shared state starts as an array of tableCount zeros; for example, 3 gives [0, 0, 0].
     * incrementTables bumps entries in it.
     */
    constructor(tableCount: Int) {
        kind = 23
        target = FlowStates.create(IntArray(tableCount))
    }

    /**
     * This loops until the planner's call is canceled. Each pass takes a plan. A plan that isn't
     * ready first tries TCP, and then TLS only if TCP returned neither a next plan nor a failure.
     * A next plan is pushed to the front of deferredPlans and the loop repeats. A ready or
     * connected plan returns through handleSuccess.
     */
    override fun awaitResponse(): PooledConnection {
        var cause: IOException? = null

        while (!(target as ConnectionPlanner).call.canceled) {
            try {
                val plan = (target as ConnectionPlanner).plan()
                if (!plan.isReady()) {
                    var connectResult = plan.connectTcp()
                    if (connectResult.nextPlan == null && connectResult.failure == null) {
                        connectResult = plan.connectTlsEtc()
                    }
                    val nextPlan = connectResult.nextPlan
                    val failure = connectResult.failure
                    if (failure != null) {
                        throw failure
                    }

                    if (nextPlan != null) {
                        // Try the next plan first.
                        (target as ConnectionPlanner).deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }
                return plan.handleSuccess()
            } catch (e: IOException) {
                // An attempt failed. Determine if we'll try again.
                if (cause == null) {
                    cause = e
                } else cause.addSuppressed(e)
                // Passing null asks whether any route is left at all. When none is, the
                // accumulated failure ends the loop.
                if (!(target as ConnectionPlanner).hasNext(null)) {
                    throw cause
                }
            }
        }
        // This is reached only when cancellation stops the loop. The message carries no cause,
        // even if attempts had failed before.
        throw IOException("Canceled")
    }

    /**
     * A binder call is built by hand: the interface token, then a presence flag (0 for no payload,
     * 1 followed by the payload's own parcel form). Transaction 1 is sent with no reply parcel.
     * The task is completed with a null result once transact returns, and no answer from the
     * service is awaited.
     */
    override fun accept(client: Any?, source: Any?) {
        val serviceClient: ServiceClient = client as TelemetryClient
        val completion = source as TaskSource
        val proxy: RemoteProxy = serviceClient.getService() as TelemetryServiceProxy
        val payload = target as TelemetryPayload?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.descriptor)
        val marker = ParcelSupport.marker
        if (payload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            payload.writeToParcel(parcel, 0)
        }
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, which is why no reply parcel is passed. The finally
            // block recycles the parcel even when transact throws.
            proxy.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        completion.setResult(null)
    }

    override fun getDelegate(): PlannerView = (target as ConnectionPlanner)

    /**
     * A billing response code is derived from the returned data. It is forwarded with the data's
     * extras to the activity's receiver when one is set. The activity is always finished, whatever
     * the codes were.
     */
    override fun handleResult(result: Any?) {
        val v = target as ProxyBillingActivityV2
        val outcome = result as ActivityOutcome
        val data = outcome.data
        val billingResultCode =
            com.google.android.gms.internal.play_billing.o_2.b(data, "ProxyBillingActivityV2").a
        val resultReceiver = v.C
        resultReceiver?.send(billingResultCode, data?.extras)
        val resultCode = outcome.resultCode
        // Here -1 is Activity.RESULT_OK. Either mismatch is logged; for example, a canceled result
        // (0) with a billing code of 0 is still logged.
        if (resultCode != -1 || billingResultCode != 0) {
            com.google.android.gms.internal.play_billing.o_2.e(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $billingResultCode"
            )
        }
        v.finish()
    }

    /**
     * Nothing happens when the thread has no map. Otherwise the map is emptied and the
     * thread-local entry is removed, so the next copyThreadMap returns null.
     */
    override fun clear() {
        val local: ThreadLocal<*> = target as ContextMapLocal
        val map = local.get() as MutableMap<*, *>?
        if (map != null) {
            map.clear()
            local.remove()
        }
    }

    /**
     * The argument packs the maximum x and y velocities. The result packs each axis tracker's
     * velocity computed against its own maximum.
     */
    fun clampVelocity(
        velocity: Long
    ): Long {
        val b = target as PlanarVelocityTracker
        // The negated comparisons also reject NaN, because NaN > 0 is false, as well as zero and
        // negative limits.
        if (!(VelocityUnits.x(velocity) > 0f) || !(VelocityUnits.y(velocity) > 0f)) {
            Checks.fail("maximumVelocity should be a positive value. You specified=" + VelocityUnits.format(velocity))
        }
        return FloatPacking.pack(
            b.xTracker.velocity(VelocityUnits.x(velocity)),
            b.yTracker.velocity(VelocityUnits.y(velocity))
        )
    }

    /**
     * The LocationResult stored as target is handed to the listener unchanged.
     */
    override fun deliverLocation(listener: Any?) {
        (listener as LocationListenerHolder).onLocationResult(target as LocationResult)
    }

    /**
     * A copy is stored, so later changes to the caller's map don't reach this thread's value. A
     * null map stores null rather than removing the entry.
     */
    override fun setThreadMap(map: Map<*, *>?) {
        val copy = if (map != null) HashMap(map) else null
        (target as ContextMapLocal).set(copy)
    }

    /**
     * This suspends for as long as the flow state's collect keeps delivering values to the
     * collector.
     */
    suspend fun forwardTo(collector: ValueCollector) {
        (target as MutableFlowState).collect(collector)
    }

    /**
     * Each call builds a new object, and nothing is cached. Kind 15 builds a ServiceImpl from the
     * Settings in an InstanceHolder. Every other kind reads a Context from a ValueHolder and
     * builds an AppSetClient with fixed option codes.
     */
    override fun get(): Any? = when (kind) {
        15 -> {
            val settings = (target as InstanceHolder).instance as Settings
            ServiceImpl(settings)
        }
        else -> {
            val context = (target as ValueHolder).value as Context
            val options = TaggedOptions(22)
            val helper = TaggedHelper(21)
            AppSetClient(context, options, helper, 11)
        }
    }

    /**
     * These are the feature names declared to the WebView boundary. onPostMessage separately
     * checks whether the array-buffer feature is supported.
     */
    override fun getSupportedFeatures(): Array<String> =
        arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    /**
     * A fresh HashMap is returned, so the caller can change it without touching the thread's
     * stored map.
     */
    override fun copyThreadMap(): Map<*, *>? {
        val map = (target as ContextMapLocal).get() as Map<*, *>?
        if (map != null) {
            return HashMap(map)
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun newInstance(): Any? = when (kind) {
        25 -> {
            val type = target as Type
            // A raw EnumMap type has no key argument to read, so it is rejected with error code 3.
            if (type !is ParameterizedType) {
                throw TypeException("Invalid EnumMap type: " + type.toString(), 3)
            }
            val keyType = type.actualTypeArguments[0]
            // A key given as a type variable or a wildcard isn't a Class, so it is rejected the
            // same way.
            if (keyType !is Class<*>) {
                throw TypeException("Invalid EnumMap type: " + type.toString(), 3)
            }
            // Type arguments are erased at runtime, so the enum type named here only satisfies the compiler.
            EnumMap<TimeUnit, Any?>(keyType as Class<TimeUnit>)
        }
        else -> {
            val constructor = target as Constructor<*>
            try {
                constructor.newInstance()
            } catch (e: InstantiationException) {

                throw RuntimeException(
                    "Failed to invoke constructor '" + ReflectionHelper.describe(constructor) + "' with no args", e
                )

            } catch (e: InvocationTargetException) {

                // The target exception is unwrapped, so the constructor's own exception is the
                // cause rather than the reflective wrapper.
                throw RuntimeException(
                    "Failed to invoke constructor '" + ReflectionHelper.describe(constructor) + "' with no args",
                    e.cause
                )

            } catch (e: IllegalAccessException) {
                val accessor = ReflectionHelper.accessor
                throw RuntimeException(
                    "Unexpected IllegalAccessException occurred (Gson 2.10). Certain "
                            + "ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using "
                            + "ReflectionAccessFilter, report this to the Gson maintainers.", e
                )
            }
        }
    }

    /**
     * The insets are always returned unchanged and never consumed. Insets equal by Objects.equals
     * to those recorded by the previous call skip the update and the relayout.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        val impl = insets.impl
        val layout = target as CoordinatorLayout
        if (!Objects.equals(layout.M, insets)) {
            layout.M = insets
            val hasTopInset = insets.topInset() > 0
            layout.N = hasTopInset
            // Drawing is switched off only when there is neither a top inset nor a background.
            // Either one keeps the layout drawing.
            layout.setWillNotDraw(!hasTopInset && layout.background == null)
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (index in 0 until childCount) {
                    val child = layout.getChildAt(index)
                    val viewTags = ViewSupport.tags
                    if (child.fitsSystemWindows && (child.layoutParams as BehaviorParams).behavior != null && impl.isConsumed()) {
                        break
                    }
                }
            }
            // A relayout is requested after every change of insets, so children are measured again
            // against the new values.
            layout.requestLayout()
        }
        return insets
    }

    /**
     * This writes into the Parcel held as target; writeTextUnit depends on it and writeFloat for
     * its output.
     */
    fun writeByte(value: Byte) {
        (target as Parcel).writeByte(value)
    }

    fun writeFloat(value: Float) {
        (target as Parcel).writeFloat(value)
    }

    // Writes the unit type as a byte code, followed by the value unless the type is 0.
    fun writeTextUnit(unit: Long) {
        // The unit's type is mapped to a byte code. Type 0 gives 0, and the two non-zero type
        // constants give 1 and 2. A non-zero type matching neither keeps code 0 but still has its
        // float written below.
        val type = TextUnits.type(unit)
        var code = 0
        if (!TextUnitTypes.same(type, 0L)) {
            if (TextUnitTypes.same(type, 4294967296L)) {
                code = 1
            } else if (TextUnitTypes.same(type, 8589934592L)) {
                code = 2
            }
        }
        writeByte(code.toByte())
        if (!TextUnitTypes.same(TextUnits.type(unit), 0L)) {
            writeFloat(TextUnits.value(unit))
        }
    }

    fun transform(): TaggedWrapper {
        // The source's current value is read once and wrapped with tag 7; later changes to the
        // source don't affect the wrapper.
        val s1 = (target as StateSource).current()
        return TaggedWrapper(s1, 7)
    }

    /**
     * An empty set writes nothing. Otherwise a new array is built from the current one and swapped
     * in with compareAndSet, retrying if another writer replaced it first. Ids outside the array's
     * range are ignored. For example, [0, 2, 5] with ids {1, 3} becomes [0, 3, 5].
     */
    fun incrementTables(tableIds: Set<Int>) {
        if (tableIds.isNotEmpty()) {
            val state = target as MutableFlowState
            var previous: Any?
            var updated: IntArray

            do {
                previous = state.getValue()
                val counts = previous as IntArray
                val size = counts.size
                // A new array is needed on each attempt because changing the current array in
                // place would be visible to readers before the swap succeeds.
                updated = IntArray(size)
                for (id in 0 until size) {
                    updated[id] = if (tableIds.contains(id)) counts[id] + 1 else counts[id]
                }
            } while (!state.compareAndSet(previous, updated))
        }
    }

    /**
     * Transaction 2 is sent one-way on the cancel callback's binder with no reply parcel. The
     * parcel is recycled in the finally block.
     */
    override fun onCanceled() {
        val callback = target as CancelCallback
        try {
            val proxy: RemoteProxy = callback as CancelCallbackProxy
            val parcel = proxy.obtainParcel()
            try {
                proxy.remote.transact(2, parcel, null, 1)
            } finally {
                parcel.recycle()
            }
        } catch (e: RemoteException) {
            // A failed remote call is ignored.
        }
    }

    /**
     * The incoming boundary message is unwrapped. The payload is read as a string or an array
     * buffer, depending on feature support and payload type. The JSON string then drives the
     * session service by its "method" field. Payload types other than 0 and 1 give no payload, and
     * the message is dropped.
     */
    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        val boundaryMessage =
            BoundaryCasts.cast(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = boundaryMessage.ports
        val portHolders = arrayOfNulls<TaggedBox>(ports.size)
        for (index in ports.indices) {
            val port = ports[index]
            val holder = TaggedBox(29, false)
            holder.content =
                BoundaryCasts.cast(WebMessagePortBoundaryInterface::class.java, port) as WebMessagePortBoundaryInterface
            portHolders[index] = holder
        }
        val payload: MessagePayload?
        if (WebFeatures.arrayBuffer.isSupported()) {
            val boundaryPayload = BoundaryCasts.cast(
                WebMessagePayloadBoundaryInterface::class.java,
                boundaryMessage.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            val type = boundaryPayload.type
            if (type != 0) {
                if (type != 1) {
                    payload = null
                } else {
                    val buffer = boundaryPayload.asArrayBuffer
                    payload = MessagePayload()
                    // The buffer must be non-null, but its bytes are not kept. The payload only
                    // records kind 1 with no text.
                    Objects.requireNonNull(buffer)
                    payload.text = null
                    payload.kind = 1
                }
            } else {
                payload = MessagePayload(boundaryPayload.asString)
            }
        } else {
            payload = MessagePayload(boundaryMessage.data)
        }
        if (payload != null) {
            val replyBoundary: IsomorphicObjectBoundaryInterface = BoundaryCasts.cast(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy
            ) as JsReplyProxyBoundaryInterface
            val peer = replyBoundary.getOrCreatePeer(PeerFactory(replyBoundary, 3)) as ReplyProxy
            val sessionService = (target as Mu).A as Vv
            val payloadKind = payload.kind
            // Only string payloads are accepted. An array-buffer payload throws
            // IllegalStateException, with a message that names ArrayBuffer as expected and String
            // as received.
            if (payloadKind != 0) {
                val error = StringJoin.appendAll(
                    StringBuilder("Wrong data accessor type detected. "),
                    if (payloadKind != 0) (if (payloadKind != 1) "Unknown" else "ArrayBuffer") else "String",
                    " expected, but got ",
                    "String"
                )
                throw IllegalStateException(error)
            }
            val json = payload.text
            try {
                val root = JSONObject(json)
                val method = root.getString("method")
                // Both lookups throw JSONException when a field is missing, even for startSession,
                // and the catch below then logs and drops the message.
                val sessionId = root.getJSONObject("data").getString("adSessionId")
                // Method names other than these two, and a finishSession for an unknown id, fall
                // through without doing anything.
                if (method == "startSession") {
                    sessionService.a(sessionId)
                    return
                }
                if (method == "finishSession") {
                    val sessions = sessionService.d
                    val session = sessions[sessionId] as Rv?
                    if (session != null) {
                        session.c()
                        // The entry is removed after its call, so a repeated finishSession for the
                        // same id does nothing.
                        sessions.remove(sessionId)
                        return
                    }
                }
            } catch (e: JSONException) {
                Ve.m("Error parsing JS message in JavaScriptSessionService.", e)
                return
            }
        }
    }

    /**
     * Below API 27 the call is skipped, because this virtual-view overload of AutofillManager is
     * not available there.
     */
    fun notifyViewVisibility(view: View, virtualId: Int, visible: Boolean) {
        if (Build.VERSION.SDK_INT >= 27) {
            (target as AutofillManager).notifyViewVisibilityChanged(view, virtualId, visible)
        }
    }

    /**
     * The code is mapped to a constant name, and 9 or any unknown code logs an empty string. Codes
     * 6, 7 and 8 log at error level with data as the Throwable, and data must then be a Throwable
     * or null. The receiver's result code is set in every case.
     */
    fun reportResult(code: Int, data: Any?) {
        val name = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", name)
        } else {
            Log.e("ProfileInstaller", name, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * The request is marked delivered before the delivery runnable is queued on the handler-backed
     * executor. The response, request and callback are then delivered on the handler's thread.
     */
    fun postResponse(request: QueuedRequest, response: QueuedResponse, callback: CompletionCallback?) {
        request.markDelivered()
        request.addMarker("post-response")
        (target as HandlerExecutor).execute(DeliveryRunnable(request, response, callback, 1))
    }

    /**
     * A pointer change is built for each pointer, with its previous state taken from the table of
     * pointers that were down. A pointer missing from the table uses its current uptime and
     * position with previousDown false. For example, pointer 3 pressed at 100 ms and seen again at
     * 116 ms reports previousUptime 100 and previousDown true.
     */
    fun processEvent(event: DualHolder, positions: PositionMapper): InternalEvent {
        val previousPointers = target as LongMap
        val list = event.first as List<*>
        val changes = LongMap(list.size)
        val size = list.size
        for (index in 0 until size) {
            val data = list[index] as PointerEventData
            val id = data.id
            val snapshot = previousPointers.get(id) as PointerSnapshot?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            if (snapshot == null) {
                previousUptime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                previousUptime = snapshot.uptime
                previousDown = snapshot.down
                // Snapshots keep screen coordinates and are converted on each event, so a view
                // that moved between events still gets a correct local previous position.
                previousPosition = positions.screenToLocal(snapshot.screenPosition)
            }
            val changeId = data.id
            changes.put(
                PointerChange(
                    changeId, data.uptime, data.position, data.down, data.pressure, previousUptime,
                    previousPosition, previousDown, data.type, data.history, data.scrollDelta, data.originalPosition
                ),
                changeId
            )
            val down = data.down
            // Only pointers that are down stay in the table. After a release, the next appearance
            // of that id is treated as new.
            if (down) {
                previousPointers.put(PointerSnapshot(data.uptime, data.screenPosition, down), id)
            } else {
                previousPointers.remove(id)
            }
        }
        return InternalEvent(changes, event)
    }

    /**
     * Successful and canceled tasks pass through unchanged. An ApiError with code 43001, 43002,
     * 43003 or 17 retries through the AppSetClient in the holder's second slot. Codes 43000 and 15
     * become failed tasks with fixed messages. Any other error returns the original task.
     */
    override fun then(task: PendingTask): Any? {
        var result = task
        val holder = target as DualHolder
        if (!result.isSuccessful() && !(result as PendingTaskImpl).canceled) {
            val error = result.getException()
            if (error is ApiError) {
                val code = error.status.code
                if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
                    if (code == 43000) {
                        return TaskResults.failed(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    }
                    if (code == 15) {
                        return TaskResults.failed(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    result = (holder.second as AppSetClient).fetch()
                }
            }
        }
        return result
    }

    /**
     * The wrapped factory's value is returned as is. A null value throws NullPointerException,
     * because the provider's contract forbids null.
     */
    override fun provide(): Any {
        val dependency = (target as DependencyFactory).provide() as Dependency?
        if (dependency == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return dependency
    }
}
