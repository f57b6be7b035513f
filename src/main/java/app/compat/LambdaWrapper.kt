/*
 * Turns one two-argument function type into 29 different callbacks, picking the behaviour by the
 * integer kind given at construction. Each branch casts the captured object and both arguments to
 * the types that branch expects, then forwards them to other code, builds a small result, or runs
 * a recorded UI pass through the m0.u_2 composer. Composer branches follow the same pattern: O
 * gates the work, R skips it, X and p bracket a group, and L/h0 read and store cached slots. No
 * state is shared between branches; each instance only reads its own captured value and kind, and
 * never changes them.
 */
package app.compat

import android.app.RemoteAction
import android.content.Context
import android.content.ContextWrapper
import android.graphics.RectF
import android.view.textclassifier.TextClassification
import com.google.android.gms.internal.ads.C4_2
import com.syleren.activity.MainActivity
import i0.T2_2
import i0.U2_2
import i0.n2_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KFunction
import screen.ScreenState
import status.UpdateStatus
import uistate.UiState
import update.InAppUpdateManager
import viewmodel.MainViewModel

/**
 * Calls the branch matching kind with the given arguments. Any kind outside 0 to 28 goes to the
 * last branch. Because every branch uses unchecked `as` casts, passing a captured value or
 * arguments of the wrong type for the chosen kind throws ClassCastException at call time.
 */
class LambdaWrapper(@JvmField val captured: Any?, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Drops the middle argument, so LambdaWrapper(x, 5, 3) behaves exactly like LambdaWrapper(x,
     * 3).
     */
    constructor(captured: Any?, unused: Int, kind: Int) : this(captured, kind)

    /**
     * Returns a branch-specific result: Unit for side-effect branches, a Boolean, String, Int,
     * Long, Pair or wrapped z1.j_2 value for the others.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 starts work on the scope's C0() context with the pan and zoom values and
                // always reports true, whether or not that work later succeeds.
                val scope = captured as D.R0_2
                val pan = p1 as Float
                val zoom = p2 as Float
                // The launch is handed the scope itself along with both floats, so the job can
                // read them after this call has returned.
                Y9.J_2.q(scope.C0(), null, null, D.Q0_2(scope, pan, zoom, null), 3)
                return true
            }
            1 -> {
                val showOverlay = captured as F2.s
                val velocity = p1 as m0.u_2
                val flags = p2 as Int
                // Kind 1 forwards the captured object and the composer; the incoming flags Int is
                // not passed on, and m0.k_2.v(1) is passed in its place.
                Ma.g_2.b(showOverlay, velocity, m0.k_2.v(1))
                return Unit
            }
            2 -> {
                val linked = captured as A0.h_2
                val outer = p1 as z1.l
                val measurable = p2 as z1.m
                // Packs two 32-bit halves into one Long. The high half is fixed at 0, and the low
                // half is linked.a(0, low 32 bits of outer.a). For example, if outer.a's low half
                // is 200 and linked.a returns 150, the result is 150, and its upper 32 bits are 0.
                val result = (0L shl 32) or
                    (linked.a(0, (outer.a and 0xffffffffL).toInt()).toLong() and 0xffffffffL)
                return z1.j_2(result)
            }
            3 -> {
                val scrollState = captured as A0.e_2
                val bounds = p1 as z1.l
                val placeable = p2 as z1.m
                // Kind 3 passes the whole packed bounds value, unchanged, along with a zero Long
                // and the measurable to scrollState.a, then wraps the Long it gets back.
                val result = scrollState.a(0L, bounds.a, placeable)
                return z1.j_2(result)
            }
            4 -> {
                val showOverlay = captured as a0.X_2
                val velocity = p1 as m0.u_2
                val flags = p2 as Int
                // Same shape as kind 1, but delegates to P.T_2.i, and the flags are again replaced
                // by m0.k_2.v(1).
                P.T_2.i(showOverlay, velocity, m0.k_2.v(1))
                return Unit
            }
            5 -> {
                val navController = captured as P.f0
                val owner = p1 as W0.w_2
                // Kind 5 ignores the owner argument and only forwards the a field of the second
                // argument to the captured controller.
                val arguments = (p2 as H0.c_2).a
                navController.d(arguments)
                return Unit
            }
            6 -> {
                val navComposeNavigator = captured as P.v0_2
                val velocity = p1 as m0.u_2
                val flags = p2 as Int
                // Argument order is reversed compared with kinds 1 and 4: the constant from
                // m0.k_2.v(1) goes first and the composer second.
                navComposeNavigator.a(m0.k_2.v(1), velocity)
                return Unit
            }
            7 -> {
                val velocity = captured as S.d_2
                val showOverlay = p1 as m0.u_2
                val flags = p2 as Int
                // X opens a group on the composer and p(false) closes it. The read of b sits
                // between the two, so the pair must stay balanced around any code added here.
                showOverlay.X(666084174)
                val result = velocity.b
                showOverlay.p(false)
                return result
            }
            8 -> {
                val label = captured as TextClassification
                val showOverlay = p1 as m0.u_2
                val velocity = p2 as Int
                showOverlay.X(950061013)
                val labelText: CharSequence? = label.label
                // label can be null; Kotlin's toString on a null receiver gives the text "null"
                // rather than throwing, so this branch always returns a String.
                val result = labelText.toString()
                showOverlay.p(false)
                return result
            }
            9 -> {
                val description = captured as RemoteAction
                val velocity = p1 as m0.u_2
                val flags = p2 as Int
                velocity.X(-1376593684)
                // Reads the action's title inside a composer group opened by X and closed by
                // p(false), the same way kind 8 reads a label.
                val result = description.title.toString()
                velocity.p(false)
                return result
            }
            10 -> {
                val delimitersList = captured as CharArray
                val text = p1 as CharSequence
                val offset = p2 as Int
                // Kind 10 searches the text from the given offset for any of the captured
                // delimiter characters. A negative index means none was found, and the branch
                // returns null.
                val index = U9.k_2.t0(text, delimitersList, offset, false)
                // A hit is reported as (index, 1) because each delimiter is one character. For
                // example, a match at position 7 gives Pair(7, 1).
                val result = if (index < 0) null else Pair(index, 1)
                return result
            }
            11 -> {
                val nonTransferringHeaders = captured as W8.e_2
                val key = p1 as String
                val values = p2 as List<*>
                // Kind 11 copies one header entry, given as a name and its list of values, into
                // the captured target. The branch order decides which rule wins for a name.
                when {
                    "Content-Length" == key -> {}
                    "Content-Type" == key -> {}
                    // Names in V8.k_2.a are added once per value, so values ["a", "b"] produce two
                    // separate p calls with the same key.
                    V8.k_2.a.contains(key) -> {
                        values.forEach { value -> nonTransferringHeaders.p(key, value as String) }
                    }
                    else -> {
                        // All other headers get one combined value from u0. Cookie values use "; "
                        // as the separator and every other name uses ",".
                        val separator = if ("Cookie" == key) "; " else ","
                        val value = C9.e_2.u0(values, separator, null, null, null, 62)
                        nonTransferringHeaders.p(key, value)
                    }
                }
                return Unit
            }
            12 -> {
                val yielded = captured as O7.o_2
                val es = p1 as Y8.O_2
                val flags = p2 as Int
                // Clamps the Long result of p at zero, so -5 becomes 0 and 12 stays 12. The result
                // of p must be a Number, or the cast throws.
                return maxOf((yielded.p(es, flags) as Number).toLong(), 0L)
            }
            13 -> {
                val seq = captured as Ref.LongRef
                val outer = p1 as W0.w_2
                val args = p2 as H0.c_2
                // Calls a on the first argument before recording the second argument's a into the
                // shared LongRef. Whatever reads seq after this call sees the latest value.
                outer.a()
                seq.element = args.a
                return Unit
            }
            14 -> {
                val onNavigationMenuButtonClick = captured as b0.d0
                val bounds = p1 as z1.l
                // The full height comes from the second argument, via z1.a_2.g. It serves as the
                // offset of the Hidden anchor, which is always present.
                val nonIncreasingHeights = z1.a_2.g((p2 as z1.a_2).a)
                val anchors = LinkedHashMap<b0.e0, Float>()
                var target = b0.e0.Hidden
                anchors[target] = nonIncreasingHeights
                // Worked example: with a full height of 1000 and a bounds height of 800,
                // halfHeight is 500. Since 800 > 500, and assuming half-expanded is not skipped,
                // HalfExpanded is set to 500 and Expanded to max(0, 1000 - 800) = 200.
                val halfHeight = nonIncreasingHeights / 2.0f
                val skipHalfExpanded = onNavigationMenuButtonClick.a
                val sheetState = onNavigationMenuButtonClick.b
                // The half-expanded anchor is added only when skipping is off and the bounds
                // height, taken from the low 32 bits of bounds.a, is greater than half the full
                // height.
                if (!skipHalfExpanded && (bounds.a and 0xffffffffL).toInt() > halfHeight) {
                    anchors[b0.e0.HalfExpanded] = halfHeight
                }
                val height = (bounds.a and 0xffffffffL).toInt()
                // A zero-height bounds gets no Expanded anchor, leaving only Hidden, plus
                // HalfExpanded if that test passed.
                if (height != 0) {
                    anchors[b0.e0.Expanded] = maxOf(0.0f, nonIncreasingHeights - height)
                }
                val value = b0.O_2(anchors)
                // Decides which anchor to target next. If the sheet already had anchors, or its
                // current value is missing from the new map, the branch uses the ordinal of
                // sheetState.h. Otherwise it keeps the current value as the target.
                val hasAnchors = sheetState.d().a.size > 0
                var currentValue = sheetState.g.value as b0.e0
                if (hasAnchors || !anchors.containsKey(currentValue)) {
                    val ordinal = (sheetState.h.value as b0.e0).ordinal
                    // Ordinal 0 leaves the target at Hidden. Ordinals 1 and 2 prefer HalfExpanded,
                    // fall back to Expanded, and stay on Hidden if neither is in the map. Any
                    // other ordinal throws NoWhenBranchMatchedException.
                    if (ordinal != 0) {
                        if (ordinal != 1 && ordinal != 2) {
                            throw NoWhenBranchMatchedException()
                        }
                        currentValue = b0.e0.HalfExpanded
                        if (!anchors.containsKey(currentValue)) {
                            currentValue = b0.e0.Expanded
                            if (anchors.containsKey(currentValue)) {
                                target = currentValue
                            }
                        } else {
                            target = currentValue
                        }
                    }
                } else {
                    target = currentValue
                }
                // Returns the new anchor object together with the chosen target, so the caller can
                // apply both at once.
                return Pair(value, target)
            }
            15 -> {
                val activity = captured as MainActivity
                val updateManagerLazy: Any? = activity.updateManager
                val route = p1 as m0.u_2
                val flags = p2 as Int
                val stringTable = MainActivity.stringTable
                val description = m0.p_2.a
                // The flags gate the whole body. If O returns false, for example when flags is 2
                // (flags and 1 is 0, and flags and 3 equals 2), nothing is built and R() is
                // called.
                if (route.O(flags and 1, (flags and 3) != 2)) {
                    // Reads four state values through x3.t_2.j, taken from the activity's flag
                    // flow, its screen-state flow, the update manager's status and the view
                    // model's UI state. Their current values are used further down.
                    val showOverlay = x3.t_2.j(activity.flagFlow, route)
                    val velocity = x3.t_2.j(activity.screenStateFlow, route)
                    val onFlexibleUpdateChecked = x3.t_2.j(
                        ((updateManagerLazy as Lazy<*>).value as InAppUpdateManager).updateStatus, route
                    )
                    val uiStateState = x3.t_2.j(((activity.viewModel as Lazy<*>).value as MainViewModel).uiState, route)
                    val isDarkTheme = B.q_2.l(route)
                    val contract = androidx.fragment.app.d0(4)
                    // This is the caching pattern used throughout the branch. L() returns the
                    // stored slot value, and if it is the empty marker held in description, a new
                    // value is built and stored with h0. On later passes the stored value is
                    // returned.
                    var cachedOnResult = route.L()
                    if (cachedOnResult === description) {
                        cachedOnResult = Z6.Y_2(22)
                        route.h0(cachedOnResult)
                    }
                    val onResult = cachedOnResult as Function1<*, *>
                    m0.k_2.q(contract, route)
                    val currentOnResult = m0.k_2.q(onResult, route)
                    val inputs = arrayOfNulls<Any>(0)
                    var cachedKeyFactory = route.L()
                    if (cachedKeyFactory === description) {
                        cachedKeyFactory = b0.k0_2(12)
                        route.h0(cachedKeyFactory)
                    }
                    // Produces the launcher key from an empty inputs array and a cached factory,
                    // so the key is tied to this call site rather than to any argument.
                    val launcherKey = x0.l.c(inputs, cachedKeyFactory as Function0<*>, route, 48) as String
                    // Looks for the owner first through route.j. Only if that gives null does it
                    // fall back to the context, inside its own X/p group.
                    var owner = route.j(e.j_2.a) as h.i_2?
                    if (owner == null) {
                        route.X(1213380307)
                        var context = route.j(d1.N_2.b) as Context?
                        // unwrap the context until an activity result registry owner is found
                        while (true) {
                            // Unwraps ContextWrapper layers until one is an h.i_2. A context that
                            // is not a ContextWrapper ends the search with null, and the check
                            // after the group then throws IllegalStateException.
                            if (context is ContextWrapper) {
                                if (context !is h.i_2) {
                                    context = context.baseContext
                                    continue
                                }
                            } else {
                                context = null
                            }
                            owner = context as h.i_2?
                            break
                        }
                    } else {
                        route.X(1213379439)
                    }
                    route.p(false)
                    if (owner == null) {
                        throw IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
                    }
                    val registry = owner.activityResultRegistry
                    var cachedHolder = route.L()
                    if (cachedHolder === description) {
                        // The holder and the launcher are each built only once and then reused on
                        // every pass, because nothing but the empty marker triggers rebuilding
                        // them.
                        cachedHolder = e.a_2()
                        route.h0(cachedHolder)
                    }
                    val launcherHolder = cachedHolder as e.a_2
                    var cachedLauncher = route.L()
                    if (cachedLauncher === description) {
                        cachedLauncher = e.l(launcherHolder)
                        route.h0(cachedLauncher)
                    }
                    val launcher = cachedLauncher as e.l
                    // Uses the non-short-circuit `or`, so every h and f call runs on every pass
                    // even after one has returned true. This keeps the same number of comparisons
                    // each time.
                    val registrationChanged = route.h(launcherHolder) or route.h(registry) or route.f(launcherKey) or
                        route.h(contract) or route.f(currentOnResult)
                    var cachedRegistration = route.L()
                    if (registrationChanged || cachedRegistration === description) {
                        // The registration is rebuilt only when the holder, registry, key,
                        // contract or current result callback has changed since the last pass.
                        cachedRegistration = D.n0_2(launcherHolder, registry, launcherKey, contract, currentOnResult, 4)
                        route.h0(cachedRegistration)
                    }
                    val registration = cachedRegistration as Function1<*, *>
                    val registryChanged = route.f(registry)
                    val keyChanged = route.f(launcherKey) or registryChanged
                    // The effect is rebuilt when the registry, key or contract changes. The change
                    // flags cascade, so any earlier true carries through to contractChanged.
                    val contractChanged = route.f(contract) or keyChanged
                    var cachedEffect = route.L()
                    if (contractChanged || cachedEffect === description) {
                        cachedEffect = m0.K_2(registration)
                        route.h0(cachedEffect)
                    }
                    val registrationEffect = cachedEffect as m0.K_2
                    val coroutineScope = J3.a_2.C(route)
                    val uiState = uiStateState.value as UiState
                    // The UI state effect is rebuilt when the activity, the UI-state holder or the
                    // isDarkTheme result changes, so theme changes re-run it even if the UI state
                    // stays the same.
                    val stateChanged = route.h(activity) or route.f(uiStateState) or route.g(isDarkTheme)
                    var cachedStateEffect = route.L()
                    if (stateChanged || cachedStateEffect === description) {
                        cachedStateEffect = F2.k_2(1, activity, uiStateState, isDarkTheme)
                        route.h0(cachedStateEffect)
                    }
                    m0.O_2.a(uiState, isDarkTheme, cachedStateEffect as Function1<*, *>, route)
                    val scopeChanged = route.h(activity) or route.h(coroutineScope)
                    var cachedLaunchedBlock = route.L()
                    if (scopeChanged || cachedLaunchedBlock === description) {
                        cachedLaunchedBlock = O2.d_2(activity, coroutineScope, null, 3)
                        route.h0(cachedLaunchedBlock)
                    }
                    // Passing Unit as the key means the launched block is keyed to a value that
                    // never changes. It is replaced only when the activity or the coroutine scope
                    // instance changes.
                    m0.O_2.f(Unit, cachedLaunchedBlock as Function2<*, *, *>, route)
                    val flag = showOverlay.value as Boolean
                    val screenState = velocity.value as ScreenState
                    val updateStatus = onFlexibleUpdateChecked.value as UpdateStatus
                    val checkManager = (updateManagerLazy as Lazy<*>).value as InAppUpdateManager
                    val checkChanged = route.h(checkManager)
                    var cachedCheck = route.L()
                    if (checkChanged || cachedCheck === description) {
                        // Bound references to the manager's check and complete methods are cached
                        // per manager instance, because the change test uses the manager itself.
                        cachedCheck = checkManager::checkFlexibleInAppUpdate
                        route.h0(cachedCheck)
                    }
                    val checkUpdate = cachedCheck as KFunction<*>
                    val completeManager = (updateManagerLazy as Lazy<*>).value as InAppUpdateManager
                    val completeChanged = route.h(completeManager)
                    var cachedComplete = route.L()
                    if (completeChanged || cachedComplete === description) {
                        cachedComplete = completeManager::completeUpdate
                        route.h0(cachedComplete)
                    }
                    val completeUpdate = cachedComplete as KFunction<*>
                    val activityChanged = route.h(activity)
                    var cachedActivityAction = route.L()
                    if (activityChanged || cachedActivityAction === description) {
                        // b7.a_2 is called with indices 1, 2, 3 and 0 to build four separate
                        // activity actions, and each is cached on its own.
                        cachedActivityAction = b7.a_2(activity, 1)
                        route.h0(cachedActivityAction)
                    }
                    val activityAction = cachedActivityAction as Function0<*>
                    val consumerChanged = route.h(activity)
                    var cachedConsumer = route.L()
                    if (consumerChanged || cachedConsumer === description) {
                        cachedConsumer = b7.c_2(activity, 0)
                        route.h0(cachedConsumer)
                    }
                    val activityConsumer = cachedConsumer as Function1<*, *>
                    val secondActionChanged = route.h(activity)
                    var cachedSecondAction = route.L()
                    if (secondActionChanged || cachedSecondAction === description) {
                        cachedSecondAction = b7.a_2(activity, 2)
                        route.h0(cachedSecondAction)
                    }
                    val secondActivityAction = cachedSecondAction as Function0<*>
                    val checkUpdateAction = checkUpdate as Function0<*>
                    val launchChanged = route.h(activity) or route.h(launcher)
                    var cachedLaunch = route.L()
                    if (launchChanged || cachedLaunch === description) {
                        cachedLaunch = A3.n_2(27, activity, launcher)
                        route.h0(cachedLaunch)
                    }
                    val launchUpdate = cachedLaunch as Function0<*>
                    val completeUpdateAction = completeUpdate as Function0<*>
                    val handlerChanged = route.h(activity)
                    var cachedHandler = route.L()
                    if (handlerChanged || cachedHandler === description) {
                        cachedHandler = b7.e_2(activity, null, 3)
                        route.h0(cachedHandler)
                    }
                    val suspendHandler = cachedHandler as Function1<*, *>
                    val secondHandlerChanged = route.h(activity)
                    var cachedSecondHandler = route.L()
                    if (secondHandlerChanged || cachedSecondHandler === description) {
                        cachedSecondHandler = b7.e_2(activity, null, 0)
                        route.h0(cachedSecondHandler)
                    }
                    val secondSuspendHandler = cachedSecondHandler as Function1<*, *>
                    val taskChanged = route.h(activity)
                    var cachedTask = route.L()
                    if (taskChanged || cachedTask === description) {
                        cachedTask = b7.f_2(activity, null, 0)
                        route.h0(cachedTask)
                    }
                    val suspendTask = cachedTask as Function1<*, *>
                    val thirdHandlerChanged = route.h(activity)
                    var cachedThirdHandler = route.L()
                    if (thirdHandlerChanged || cachedThirdHandler === description) {
                        cachedThirdHandler = b7.e_2(activity, null, 1)
                        route.h0(cachedThirdHandler)
                    }
                    val thirdSuspendHandler = cachedThirdHandler as Function1<*, *>
                    val fourthHandlerChanged = route.h(activity)
                    var cachedFourthHandler = route.L()
                    if (fourthHandlerChanged || cachedFourthHandler === description) {
                        cachedFourthHandler = b7.e_2(activity, null, 2)
                        route.h0(cachedFourthHandler)
                    }
                    val fourthSuspendHandler = cachedFourthHandler as Function1<*, *>
                    val thirdActionChanged = route.h(activity)
                    var cachedThirdAction = route.L()
                    if (thirdActionChanged || cachedThirdAction === description) {
                        cachedThirdAction = b7.a_2(activity, 3)
                        route.h0(cachedThirdAction)
                    }
                    val thirdActivityAction = cachedThirdAction as Function0<*>
                    val fourthActionChanged = route.h(activity)
                    var cachedFourthAction = route.L()
                    if (fourthActionChanged || cachedFourthAction === description) {
                        cachedFourthAction = b7.a_2(activity, 0)
                        route.h0(cachedFourthAction)
                    }
                    // Arguments are positional. Swapping any two of the cached actions or handlers
                    // would hand the wrong callback to that slot, because many of them share the
                    // same function type.
                    H0.b_2.a(
                        flag, screenState, updateStatus, activityAction, activityConsumer, secondActivityAction,
                        checkUpdateAction, launchUpdate, completeUpdateAction, suspendHandler, secondSuspendHandler,
                        suspendTask, thirdSuspendHandler, fourthSuspendHandler, thirdActivityAction,
                        cachedFourthAction as Function0<*>, route, 0
                    )
                } else {
                    // Called when the gate at the top fails, so this pass emits nothing.
                    route.R()
                }
                return Unit
            }
            16 -> {
                val collector = captured as ca.s
                var element = p1 as Int
                val key = p2 as CoroutineContext.Element
                val elementKey = key.key
                val collectorElement = collector.D.get(elementKey)
                // Kind 16 runs once per context element and returns a running count in element.
                // The job element is handled specially so that emissions from a different
                // coroutine are detected.
                if (elementKey === Y9.p0_2.z) {
                    val job = collectorElement as Y9.q0_2?
                    var value = key as Y9.q0_2?
                    var v: Any? = null
                    // walk up the job hierarchy, skipping scoped coroutines
                    while (value != null) {
                        // The walk stops at the first job that is either the collector's job or
                        // not a da.r_2. For da.r_2 jobs it moves to the parent found through
                        // Y9.x0_2.A, and a missing handle ends the walk with v still null.
                        if (value === job || value !is da.r_2) {
                            v = value
                            break
                        }
                        val parentHandle = Y9.x0_2.A.get(value) as Y9.o_2?
                        if (parentHandle != null) {
                            value = parentHandle.parent
                            continue
                        }
                        value = null
                    }
                    // Throws IllegalStateException with the message below when the job found is
                    // not the collector's job. If both are null, the check passes.
                    check(v === job) {
                        "Flow invariant is violated:\n" + "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $v, expected child of $job.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }
                    if (job != null) {
                        // The job counts toward the total only when the collector has one, so a
                        // null job leaves the count unchanged.
                        element++
                    }
                } else if (key !== collectorElement) {
                    // Any other element that is not the very same instance the collector holds
                    // under that key resets the count to Int.MIN_VALUE. Matching instances add
                    // one, so a count of 2 becomes 3.
                    element = Int.MIN_VALUE
                } else {
                    element++
                }
                return element
            }
            17 -> {
                val owner = captured as i0.P_2
                val velocity = p1 as W0.w_2
                val args = p2 as H0.c_2
                // Kind 17 ignores the first argument and starts work on the owner's C0() context,
                // passing the owner and the whole args object.
                Y9.J_2.q(owner.C0(), null, null, i0.M_2(owner, args, null, 0), 3)
                return Unit
            }
            18 -> {
                val onGameCoinsClick = captured as m0.g1
                val velocity = p1 as m0.u_2
                val flags = p2 as Int
                // Kind 18 uses the same gate as kind 15, but its group is closed with p(true)
                // after the node below is built.
                if (velocity.O(flags and 1, (flags and 3) != 2)) {
                    val analyticsUsed = (onGameCoinsClick.value as i7.g_2).b
                    // Both values are read from the same captured state object, so both must come
                    // from one snapshot of the i7.g_2 value.
                    val showBatteryExhaustedDialog = (onGameCoinsClick.value as i7.g_2).a
                    val dimens = H.i_2.g(4.0f)
                    val shape = A0.o_2.a
                    val sectionHeaderSpacing = H.s.a(dimens, A0.d_2.m, velocity, 6)
                    val id = java.lang.Long.hashCode(velocity.T)
                    val profileComponents = velocity.l()
                    val courses = A0.a_2.c(shape, velocity)
                    val profileComposable = c1.h_2.b
                    velocity.a0()
                    // a0 begins a node. If S is true a new node is made with the factory, and
                    // otherwise k0 reuses the existing one. After that, the r, k and o calls set
                    // its properties in a fixed order.
                    if (velocity.S) velocity.k(profileComposable) else velocity.k0()
                    m0.k_2.r(sectionHeaderSpacing, c1.h_2.f, velocity)
                    m0.k_2.r(profileComponents, c1.h_2.e, velocity)
                    m0.k_2.k(velocity, id, c1.h_2.g)
                    m0.k_2.o(velocity, c1.h_2.h)
                    m0.k_2.r(courses, c1.h_2.d, velocity)
                    // The two d calls use the same visibility condition, the dialog's b being
                    // non-null. A null dialog object also makes the condition false.
                    y.x_2.d(
                        showBatteryExhaustedDialog?.b != null, null, null, null, null,
                        u0.i_2.c(1144803095, A7.g_2(9, analyticsUsed, showBatteryExhaustedDialog), velocity),
                        velocity, 1572870
                    )
                    y.x_2.d(
                        showBatteryExhaustedDialog?.b != null, null, null, null, null,
                        u0.i_2.c(782096320, i7.d_2(showBatteryExhaustedDialog, 0), velocity),
                        velocity, 1572870
                    )
                    // Closes the node opened by a0. Removing it would leave the composer's groups
                    // unbalanced.
                    velocity.p(true)
                } else {
                    velocity.R()
                }
                return Unit
            }
            19 -> {
                val events = captured as j9.A_2
                val key = p1 as String
                val state = p2 as List<*>
                // Kind 19 forwards the key and value list unchanged to the i field of the captured
                // object.
                events.i.h(key, state)
                return Unit
            }
            20 -> {
                val manager = captured as C4_2
                val index = p1 as Int
                val items = p2
                // The three type checks are separate `if`s, not `else if`s, so an object that is
                // several of these types goes through each matching step in order.
                if (items is m0.l) {
                    // The set is created on first use and stored back into manager.h, so later
                    // calls add to the same set instead of replacing it.
                    var forgotten = manager.h as w.P_2?
                    if (forgotten == null) {
                        val emptySet = w.e0.a
                        forgotten = w.P_2()
                        manager.h = forgotten
                    }
                    forgotten.j(items)
                    (manager.f as o0.e_2).b(items)
                }
                if (items is m0.J0_2) {
                    manager.e(items)
                }
                if (items is m0.A0_2) {
                    items.d()
                }
                return Unit
            }
            21 -> {
                val entity = captured as m0.G0_2
                val origin = p1 as Set<*>
                val result = p2 as y0.f_2
                var entries: Any? = null
                // Everything from the state check to reading entity.y() runs while holding
                // entity.c. The returned entries are resumed only after the lock is released.
                synchronized(entity.c) {
                    // Changes are recorded only when the state is at least Idle, by enum order. In
                    // an earlier state, nothing is recorded and entries stays null.
                    if ((entity.u.value as m0.D0_2) >= m0.D0_2.Idle) {
                        val changes = entity.h
                        if (origin is o0.h_2) {
                            val scatterSet = origin.z
                            val elements = scatterSet.b
                            val metadata = scatterSet.a
                            // lastIndex is two less than the metadata length. With a length of 3
                            // it is 1, so groups 0 and 1 are walked, and a length under 2 walks
                            // nothing.
                            val lastIndex = metadata.size - 2
                            // walks the packed control bytes, visiting only occupied slots
                            if (lastIndex >= 0) {
                                var group = 0
                                while (true) {
                                    var slots = metadata[group]
                                    if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                        // The slot count is 8 for every group before the last and
                                        // 7 for the last one. With group 0 and lastIndex 1, the
                                        // difference is -1, inv() gives 0, and ushr 31 gives 0, so
                                        // the count is 8. With group 1, inv() gives -1, ushr 31
                                        // gives 1, and the count is 7.
                                        val count = 8 - ((group - lastIndex).inv() ushr 31)
                                        for (slot in 0 until count) {
                                            // Each slot's control byte sits in the low 8 bits. A
                                            // value below 128 selects the element at group * 8 +
                                            // slot, so group 1, slot 2 reads element 10. Shifting
                                            // right by 8 then moves to the next slot's byte.
                                            if ((slots and 0xffL) < 128L) {
                                                val item = elements[(group shl 3) + slot]
                                                // Plain objects are always recorded. y0.B_2 items
                                                // are recorded only when f(1) returns true.
                                                if (item !is y0.B_2 || item.f(1)) {
                                                    changes.d(item)
                                                }
                                            }
                                            slots = slots shr 8
                                        }
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (group == lastIndex) {
                                        break
                                    }
                                    group++
                                }
                            }
                        } else {
                            // Other Set types take the same filtering rule, but through normal
                            // iteration instead of the packed walk.
                            for (item in origin) {
                                if (item is y0.B_2 && !item.f(1)) {
                                    continue
                                }
                                changes.d(item)
                            }
                        }
                        entries = entity.y()
                    }
                }
                // entries is non-null only when the state check passed and y() returned a value.
                // In that case it is resumed with Unit.
                if (entries != null) {
                    (entries as Y9.l).g(Unit)
                }
                return Unit
            }
            22 -> {
                val viewModel: aa.w_2 = captured as aa.f_2
                val result = p1 as Set<*>
                val key = p2 as y0.f_2
                // Kind 22 calls viewModel.f(result) at most once, on the first item that is not a
                // y0.B_2 or whose f(4) returns true, and then returns at once.
                if (result is o0.h_2) {
                    val scatterSet = result.z
                    val elements = scatterSet.b
                    val metadata = scatterSet.a
                    val lastIndex = metadata.size - 2
                    // walks the packed control bytes, visiting only occupied slots
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slot in 0 until count) {
                                    if ((slots and 0xffL) < 128L) {
                                        val item = elements[(group shl 3) + slot]
                                        if (item !is y0.B_2 || item.f(4)) {
                                            viewModel.f(result)
                                            return Unit
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                    // Reached when no slot matched, so f is never called for this set.
                    return Unit
                }
                val iterable: Iterable<*> = result
                // An empty collection returns right away without calling f.
                if (iterable is Collection<*> && iterable.isEmpty()) {
                    return Unit
                }
                val iterator = iterable.iterator()
                while (true) {
                    if (iterator.hasNext()) {
                        val item = iterator.next()
                        // y0.B_2 items that fail f(4) are skipped. The loop ends either at the
                        // first qualifying item, which leads to the f call below, or when the
                        // items run out, which returns without calling f.
                        if (item is y0.B_2 && !item.f(4)) {
                            continue
                        }
                        break
                    }
                    return Unit
                }
                viewModel.f(result)
                return Unit
            }
            23 -> {
                val entity = captured as d7.a_2
                val key = p1 as m0.u_2
                val args = p2 as Int
                // Kind 23 builds a node the same way kind 18 does, with a spacing value of 8
                // instead of 4, followed by up to two texts and three rows.
                if (key.O(args and 1, (args and 3) != 2)) {
                    val analyticsUsed = 8f
                    val sequence = H.i_2.g(analyticsUsed)
                    val id = A0.o_2.a
                    val order = A0.d_2.m
                    val sectionHeaderSpacing = H.s.a(sequence, order, key, 6)
                    val section = java.lang.Long.hashCode(key.T)
                    val content_Height_Per_Line = key.l()
                    val courses = A0.a_2.c(id, key)
                    val profileComponents = c1.h_2.b
                    key.a0()
                    if (key.S) key.k(profileComponents) else key.k0()
                    m0.k_2.r(sectionHeaderSpacing, c1.h_2.f, key)
                    m0.k_2.r(content_Height_Per_Line, c1.h_2.e, key)
                    m0.k_2.k(key, section, c1.h_2.g)
                    m0.k_2.o(key, c1.h_2.h)
                    m0.k_2.r(courses, c1.h_2.d, key)
                    val context = entity.i
                    val mistakeCount = entity.c
                    // The header text and its spacer are emitted only when entity.i is true.
                    // Either way, an X/p(false) group is opened and closed, so both outcomes leave
                    // the groups balanced.
                    if (context) {
                        key.X(-1181707539)
                        val headerText = com.google.android.gms.internal.play_billing.y_2.I(Db.f_2.r.value as Ua.E, key)
                        val headerStyle = (key.j(U2_2.a) as T2_2).j
                        n2_2.b(
                            headerText, null, (key.j(i0.T_2.a) as i0.S_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            headerStyle, key, 0, 0, 131066
                        )
                        H.c_2.d(H.L0_2.d(id, analyticsUsed), key)
                        key.p(false)
                    } else {
                        key.X(-1181370228)
                        key.p(false)
                    }
                    val summaryText: String
                    // The summary string is picked by whether mistakeCount.j equals
                    // d7.f_2.REAL_TIME. Each choice is read inside its own group.
                    if (mistakeCount.j == d7.f_2.REAL_TIME) {
                        key.X(-1181239935)
                        summaryText = com.google.android.gms.internal.play_billing.y_2.I(Db.m.j.value as Ua.E, key)
                        key.p(false)
                    } else {
                        key.X(-1181127963)
                        summaryText = com.google.android.gms.internal.play_billing.y_2.I(Db.m.i.value as Ua.E, key)
                        key.p(false)
                    }
                    val summaryStyle = (key.j(U2_2.a) as T2_2).j
                    n2_2.b(
                        summaryText, null, (key.j(i0.T_2.a) as i0.S_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        summaryStyle, key, 0, 0, 131066
                    )
                    H.c_2.d(H.L0_2.d(id, analyticsUsed), key)
                    // Each row pairs a looked-up label with one of the entity's fields: c (the
                    // same value as mistakeCount), d, and e.
                    m7.s.g(com.google.android.gms.internal.play_billing.y_2.I(Db.j_2.g(), key), mistakeCount, key, 0)
                    m7.s.g(com.google.android.gms.internal.play_billing.y_2.I(Db.j_2.j(), key), entity.d, key, 0)
                    m7.s.g(
                        com.google.android.gms.internal.play_billing.y_2.I(Db.m.h.value as Ua.E, key), entity.e, key, 0
                    )
                    // Closes the node opened by a0 after all rows are emitted.
                    key.p(true)
                } else {
                    key.R()
                }
                return Unit
            }
            24 -> {
                val ids = captured as ma.s
                val key = p1
                val value = p2 as Boolean
                for (listener in ids.b as Set<ka.L_2>) {
                    // A missing entry counts as false. Each listener gets b(key, true) only when
                    // the new value differs from its stored one, so new true with stored false
                    // gives true.
                    val current = listener.a.a.get(key) == true
                    listener.a.b(key, value != current)
                }
                return Unit
            }
            25 -> {
                val rotate180 = captured as a0.w_2
                val head = p1 as RectF
                val tail = p2 as RectF
                val div_250_alpha8 = I0.E.J(head)
                val rotatedBitmap = I0.E.J(tail)
                // When z is 26 the branch returns head.h(tail); any other z returns
                // tail.a(head.c()). Both operands are first converted through I0.E.J.
                val filterByQuality: Boolean = when (rotate180.z) {
                    26 -> div_250_alpha8.h(rotatedBitmap)
                    else -> rotatedBitmap.a(div_250_alpha8.c())
                }
                return filterByQuality
            }
            26 -> {
                val isRotatedLut = captured as q7.g_2
                val type_opaque = p1 as m0.u_2
                val outGradientNoise = p2 as Int
                // Like kinds 1 and 4, this forwards the captured value and the composer, with
                // m0.k_2.v(1) passed instead of the incoming flags.
                q7.a_2.d(isRotatedLut, type_opaque, m0.k_2.v(1))
                return Unit
            }
            27 -> {
                val onNavigateToReview = captured as L.Q_2
                val course = p1 as String
                val day = p2 as List<*>
                // Kind 27 forwards the string and list unchanged to h on the captured object.
                onNavigateToReview.h(course, day)
                return Unit
            }
            28 -> {
                val onRatingChange = captured as u7.f_2
                val velocity = p1 as m0.u_2
                val flags = p2 as Int
                // Behind the usual gate, draws onRatingChange.a.g as text through n2_2.b with a
                // fixed set of arguments. It skips the body with R() when the gate fails.
                if (velocity.O(flags and 1, (flags and 3) != 2)) n2_2.b(onRatingChange.a.g, B.q_2.g(A0.o_2.a, 0.0f, 63), 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, velocity, 48, 24576, 245756) else velocity.R()
                return Unit
            }
            else -> {
                // Catches every kind not listed above. It matches kind 28 except that the text
                // comes from colors.a.b, and it needs the captured value to be a u7.g_2.
                val colors = captured as u7.g_2
                val velocity = p1 as m0.u_2
                val flags = p2 as Int
                if (velocity.O(flags and 1, (flags and 3) != 2)) n2_2.b(colors.a.b, B.q_2.g(A0.o_2.a, 0.0f, 63), 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, velocity, 48, 24576, 245756) else velocity.R()
                return Unit
            }
        }
    }
}
