/*
 * Runs one suspend function object in place of many three-argument suspend lambdas, with
 * selectorId choosing the body. invoke works as a factory: it casts the first two arguments,
 * builds a fresh instance with the same selector and captured value, and places the arguments in
 * arg1 to arg3. It then starts that instance by calling invokeSuspend with a successful Unit.
 * invokeSuspend is a resumable state machine: the first run executes until a suspending call,
 * records a label in state, and parks in the arg fields whatever is still needed. A later resume
 * re-enters the same selector branch at that label. The bodies cover script evaluation helpers,
 * view model lookups, a fallback session emitter and steps that process HTTP calls and responses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.evolution

import A8.p_2
import C8.a0_2
import C8.d1_2
import L6.F_2
import L6.K_2
import L6.b0_2
import N8.O_2
import N8.g0_2
import P8.C_2
import P8.H_2
import Q8.F2_2
import Q8.I1_2
import Q8.M2_2
import Q8.X1_2
import Q8.g2_2
import Q8.i2_2
import R8.D_2
import Ua.x_2
import Y8.G_2
import Y9.q0_2
import android.util.Log
import content.ContentState
import io.ktor.utils.io.t_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.random.Random
import location.GeoPoint
import model.Platform
import status.LoadStatus
import ui.CodeLookupViewModel
import ui.NearbyViewModel
import ui.UiStateCombiner

/**
 * Suspend lambda shared by several call sites; [selectorId] selects the body that runs.
 */
class SwitchingSuspendLambda : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Decides both the casts that invoke applies and the branch of invokeSuspend that runs. Values
     * 0 to 17 each have their own branch, and every other value falls to the last branch, which
     * invoke builds with 18.
     */
    val selectorId: Int
    
    /**
     * arg1 to arg3 hold the captured value and the call arguments, and the slot used for each
     * differs by selector, so invoke and the matching invokeSuspend branch must agree on slots.
     * Branches set a slot to null before suspending when its value is not needed after the resume,
     * so the instance stops referencing it.
     */
    var arg1: Any? = null
    var arg2: Any? = null
    var arg3: Any? = null

    /**
     * Resume label: 0 means the body has not started, and each suspending call first stores the
     * label its resume continues from. Any label a branch does not expect raises the "resume
     * before invoke" IllegalStateException.
     */
    var state: Int = 0
    
    // Keeps the captured value in arg1
    constructor(id: Int, arg: Any?, continuation: Continuation<Any?>?, dummy: Boolean) : super(3, continuation) {
        this.selectorId = id
        this.arg1 = arg
    }
    
    // Nothing captured
    constructor(arity: Int, continuation: Continuation<Any?>?, id: Int) : super(arity, continuation) {
        this.selectorId = id
    }
    
    // Keeps the captured value in arg2
    constructor(arg: Any?, continuation: Continuation<Any?>?, id: Int) : super(3, continuation) {
        this.selectorId = id
        this.arg2 = arg
    }

    // Keeps the captured value in arg3
    constructor(arg: Any?, continuation: Continuation<Any?>?, id: Int, dummy: Byte) : super(3, continuation) {
        this.selectorId = id
        this.arg3 = arg
    }

    // Keeps the wrapped suspend action in arg1
    constructor(action: Function2<Any?, Any?, Any?>?, continuation: Continuation<Any?>?) : super(3, continuation) {
        this.selectorId = 17
        this.arg1 = action as SuspendLambda?
    }
    
    /**
     * p3 is the caller's continuation. Every call builds its own instance, so repeated or
     * overlapping invocations never share a state label or arg slots. The value returned is
     * whatever the first invokeSuspend run yields: either the finished result or
     * COROUTINE_SUSPENDED.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Dispatcher: creates a fresh instance for the body chosen by 'selectorId' and starts it
        val completion = p3 as Continuation<Any?>?
        
        return when (selectorId) {
            // Branch 0 captures nothing, so it uses the constructor without a stored value, then
            // puts p1 in arg3 and p2 in arg1 where the body reads them.
            0 -> {
                val cast1 = p1 as g0_2?
                val cast2 = p2 as List<*>?
                val newInstance = SwitchingSuspendLambda(3, completion, 0)
                newInstance.arg3 = cast1
                newInstance.arg1 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            1 -> {
                val cast1 = p1 as g0_2?
                val cast2 = p2 as List<*>?
                val newInstance = SwitchingSuspendLambda(this.arg2 as a0_2?, completion, 1)
                newInstance.arg3 = cast1
                newInstance.arg1 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            2 -> {
                val cast1 = p1 as g0_2?
                val cast2 = p2 as List<*>?
                val newInstance = SwitchingSuspendLambda(this.arg2 as d1_2?, completion, 2)
                newInstance.arg3 = cast1
                newInstance.arg1 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            3 -> {
                val cast1 = p1 as ba.j_2<Any?>?
                val cast2 = p2 as Throwable?
                val newInstance = SwitchingSuspendLambda(3, this.arg1 as b0_2?, completion, false)
                newInstance.arg2 = cast1
                newInstance.arg3 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            4 -> {
                val cast1 = p1 as g0_2?
                val cast2 = p2 as List<*>?
                val newInstance = SwitchingSuspendLambda(this.arg2 as w8.p_2?, completion, 4)
                newInstance.arg3 = cast1
                newInstance.arg1 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            5 -> {
                val cast1 = p1 as g0_2?
                val cast2 = p2 as List<*>?
                val newInstance = SwitchingSuspendLambda(this.arg3 as w8.p_2?, completion, 5, 0.toByte())
                newInstance.arg2 = cast1
                newInstance.arg1 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            6 -> {
                val cast1 = p1 as g0_2?
                val cast2 = p2 as List<*>?
                val newInstance = SwitchingSuspendLambda(this.arg2 as O_2?, completion, 6)
                newInstance.arg3 = cast1
                newInstance.arg1 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            7 -> {
                val cast1 = p1 as List<*>?
                val cast2 = p2 as Platform?
                val newInstance = SwitchingSuspendLambda(this.arg3 as CodeLookupViewModel?, completion, 7, 0.toByte())
                newInstance.arg1 = cast1
                newInstance.arg2 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            8 -> {
                val cast1 = p1 as GeoPoint?
                val cast2 = p2 as LoadStatus?
                val newInstance = SwitchingSuspendLambda(8, this.arg1 as NearbyViewModel?, completion, false)
                newInstance.arg2 = cast1
                newInstance.arg3 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            9 -> {
                val cast1 = p1 as g0_2?
                val cast2 = p2 as List<*>?
                val newInstance = SwitchingSuspendLambda(3, completion, 9)
                newInstance.arg3 = cast1
                newInstance.arg1 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            10 -> {
                val cast1 = p1 as g0_2?
                val cast2 = p2 as List<*>?
                val newInstance = SwitchingSuspendLambda(this.arg2 as i2_2?, completion, 10)
                newInstance.arg3 = cast1
                newInstance.arg1 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            11 -> {
                val cast1 = p1 as g0_2?
                val cast2 = p2 as I1_2?
                val newInstance = SwitchingSuspendLambda(11, this.arg1 as H_2?, completion, false)
                newInstance.arg3 = cast1
                newInstance.arg2 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            12 -> {
                val cast1 = p1 as u9.e_2?
                val newInstance = SwitchingSuspendLambda(12, this.arg1 as S8.c_2?, completion, false)
                newInstance.arg2 = cast1
                // p2 is stored without a cast, and the body checks its type itself.
                newInstance.arg3 = p2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            13 -> {
                val cast1 = p1 as u9.e_2?
                val cast2 = p2 as g9.b_2?
                val newInstance = SwitchingSuspendLambda(13, this.arg1 as Function2<Any?, Any?, Any?>?, completion, false)
                newInstance.arg2 = cast1
                newInstance.arg3 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            14 -> {
                val cast1 = p1 as u9.e_2?
                val cast2 = p2 as g9.b_2?
                val newInstance = SwitchingSuspendLambda(3, completion, 14)
                newInstance.arg3 = cast1
                newInstance.arg1 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            15 -> {
                val cast1 = p1 as Z8.f_2?
                val cast2 = p2 as f9.c_2?
                val newInstance = SwitchingSuspendLambda(15, this.arg1 as Z8.b_2?, completion, false)
                newInstance.arg2 = cast1
                newInstance.arg3 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            16 -> {
                val cast1 = p1 as u9.e_2?
                p2 as g9.c_2?
                val newInstance = SwitchingSuspendLambda(16, this.arg1 as Function5<Any?, Any?, Any?, Any?, Any?, Any?>?, completion, false)
                newInstance.arg3 = cast1
                newInstance.invokeSuspend(Result.success(Unit))
            }
            17 -> {
                val cast1 = p1 as ba.j_2<Any?>?
                val newInstance = SwitchingSuspendLambda((this.arg1 as SuspendLambda?) as Function2<Any?, Any?, Any?>?, completion)
                newInstance.arg2 = cast1
                newInstance.arg3 = p2
                newInstance.invokeSuspend(Result.success(Unit))
            }
            else -> {
                // Default / Case 18
                val cast1 = p1 as Triple<*, *, *>?
                val cast2 = p2 as Triple<*, *, *>?
                val newInstance = SwitchingSuspendLambda(18, this.arg1 as UiStateCombiner?, completion, false)
                newInstance.arg2 = cast1
                newInstance.arg3 = cast2
                newInstance.invokeSuspend(Result.success(Unit))
            }
        }
    }

    /**
     * Every branch calls throwOnFailure before using the result, so a failed resume rethrows into
     * the body. A branch that returns COROUTINE_SUSPENDED has already set state, so the next call
     * here continues at that label.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Dispatcher: Routes 'resume' to the correct logic based on 'selectorId'
        // Shared result value handed back by the script-engine bodies
        val defaultResult: Any? = M2_2.z
        return when (selectorId) {
            0 -> {
                val replayConfig: p_2
                val scriptEngine: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    replayConfig = arg2 as p_2
                    result.throwOnFailure()
                    scriptEngine = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    val gravity = arg3 as g0_2
                    val scriptList = arg1 as List<*>
                    
                    // When q of x_2.J(gravity) is null, the body ends with null rather than
                    // defaultResult, and it does not suspend.
                    val context = x_2.J(gravity).q ?: return null
                    replayConfig = E5.b_2.C(context, gravity)
                    // Only the first list entry is used, and it must exist. An empty list throws
                    // IndexOutOfBoundsException.
                    val seedArg = scriptList[0] as I1_2
                    // The inputs are not needed after the suspension, so their slots are cleared
                    // and only replayConfig is kept, in arg2.
                    arg3 = null
                    arg1 = null
                    arg2 = replayConfig
                    state = 1
                    scriptEngine = gravity.v0(seedArg, this)
                    if (scriptEngine === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                
                // Reseed the random source and drop cached values
                val engineID = (scriptEngine as Number).toInt()
                // The new Random is seeded with the resumed number, so the same number always
                // gives the same sequence: two runs that both get 42 draw identical values.
                replayConfig.A = Random(engineID)
                replayConfig.B.clear()
                defaultResult
            }
            1 -> {
                val callResult: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    callResult = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    val feature = arg3 as g0_2
                    val capabilities = arg1 as List<*>
                    val activityContext = arg2 as a0_2
                    arg3 = null
                    arg1 = null
                    state = 1
                    // Whatever a0_2.i returns, including COROUTINE_SUSPENDED, becomes the branch
                    // value and goes straight to the caller. A resume with label 1 returns the
                    // resumed value.
                    callResult = a0_2.i(activityContext, capabilities, feature, this)
                }
                callResult
            }
            2 -> {
                val scriptEngine: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    scriptEngine = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    val gravity = arg3 as g0_2
                    val scriptList = arg1 as List<*>
                    // If C9.e_2.p0 yields null for index 0, the body ends with defaultResult
                    // without suspending.
                    val firstArg = C9.e_2.p0(0, scriptList) as I1_2? ?: return defaultResult
                    arg3 = null
                    arg1 = null
                    state = 1
                    scriptEngine = gravity.v0(firstArg, this)
                    if (scriptEngine === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                
                val engineID = (scriptEngine as Number).toInt()
                // Calls y() once, then again on each result while the decremented count stays
                // above 0. For example, engineID 3 gives three calls in total, while 1, 0 or a
                // negative number gives exactly one. Once a result is null it stays null.
                var newFLoaderRef: Any? = (arg2 as d1_2).y()
                var safeIteratorCount = engineID
                while (--safeIteratorCount > 0) {
                    newFLoaderRef = (newFLoaderRef as d1_2?)?.y()
                }
                newFLoaderRef
            }
            3 -> {
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val flowCollector = arg2 as ba.j_2<Any?>
                    val throwable = arg3 as Throwable
                    val instance = arg1 as b0_2
                    
                    // The fallback session comes from a(null) on the captured instance's b. It is
                    // wrapped in F_2 with two null fields and then emitted.
                    val fallbackSession: K_2 = instance.b.a(null)
                    val emitSession = F_2(fallbackSession, null, null)
                    
                    // The message contains the throwable's message, which prints as null when the
                    // throwable has none.
                    Log.d("FirebaseSessions", "Init session datastore failed with exception message: " + throwable.message + ". Emit fallback session " + fallbackSession.a)
                    
                    arg2 = null
                    state = 1
                    // Emits through the collector's i. A resume with label 1 skips straight to
                    // Unit, because emitting is the only step left.
                    if (flowCollector.i(emitSession, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                Unit
            }
            4 -> {
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    // On resume, the body's value is the resumed result itself.
                    return result.getOrNull()
                }
                result.throwOnFailure()
                val gravity = arg3 as g0_2
                val argsList = arg1 as List<*>
                
                // An empty list, or a first entry equal to Q8.a_2.z, ends the body with
                // defaultResult before any parsing.
                if (argsList.size <= 0) return defaultResult
                
                val targetVal = argsList[0]
                if (targetVal == Q8.a_2.z) return defaultResult
                
                val contextInterface = targetVal as I1_2?
                val fSrc = (contextInterface?.f(gravity)).toString()
                val drawScript = arg2 as w8.p_2
                
                // Wrap the source in a block and parse it
                val js = "{\n" + fSrc + "\n}"
                // The source goes through U9.l.Z0, then R8.c_2.j over an iterator of the result,
                // then D_2.o, and finally D_2.c with R8.b_2.Block.
                val tokens = U9.l.Z0(js)
                
                val ast = R8.c_2.j(tokens.listIterator(), false)
                val replay = D_2.o(ast)
                val parseTree = replay.listIterator()
                
                val outputTree = D_2.c(parseTree, R8.b_2.Block, true, emptyList(), 8)
                
                val blocks = L.a0_2(drawScript, outputTree)
                arg3 = null
                state = 1
                // The value of c, including COROUTINE_SUSPENDED, becomes the branch result
                // directly.
                blocks.c(gravity, this)
            }
            5 -> {
                val gravityForContext: Map<Any?, Any?>
                val scriptEngine: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        arg2 as N8.r_2?
                        result.throwOnFailure()
                        return defaultResult
                    }
                    // On a label 1 resume, the map parked in arg2 is restored in place of the call
                    // argument that was there before.
                    gravityForContext = arg2 as Map<Any?, Any?>
                    result.throwOnFailure()
                    scriptEngine = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    val gravity = arg2 as g0_2
                    val argsList = arg1 as List<*>
                    // The map is the T field of the captured value in arg3, cast to a map with any
                    // key type.
                    gravityForContext = (arg3 as w8.p_2).T as Map<Any?, Any?>
                    // The first list entry must exist and be an I1_2, otherwise the body throws
                    // before suspending.
                    val context = argsList[0] as I1_2
                    arg2 = gravityForContext
                    state = 1
                    val value = gravity.A(context, this)
                    if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    scriptEngine = value
                }
                
                gravityForContext[scriptEngine] as N8.r_2?
                defaultResult
            }
            6 -> {
                val scriptEngine: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    scriptEngine = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    val gravity = arg3 as g0_2
                    val argsList = arg1 as List<*>
                    
                    val context = C9.e_2.p0(0, argsList) as I1_2? // Get the first item and cast it
                    arg3 = null
                    state = 1
                    val value = gravity.v0(context, this)
                    if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    scriptEngine = value
                }
                
                // Cancel the job registered under the given id, if any
                val jobId = (scriptEngine as Number).toLong()
                ((arg2 as O_2).V[jobId] as q0_2?)?.m(null)
                defaultResult
            }
            7 -> {
                val lookupResult: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    lookupResult = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    val scriptInput = arg1 as List<*>
                    val platform = arg2 as Platform
                    
                    // 1. Join the first five entries in reverse order
                    val args: List<*> = (scriptInput)
                    // For the list a, b, c, d, e this gives "edcba". Fewer than five entries
                    // throws IndexOutOfBoundsException, and null entries appear as "null".
                    var eventString = args[4].toString() + args[3] + args[2] + args[1] + args[0]
                    
                    // 2. Adjust the string for the platform
                    when (platform.ordinal) {
                        0 -> {
                            // Used as is
                        }
                        1 -> {
                            eventString = K4.a_2.m0(eventString)
                        }
                        2 -> {
                            eventString = Ab.b_2.u("0", eventString)
                        }
                        else -> {
                            throw NoWhenBranchMatchedException()
                        }
                    }
                    
                    // 3. Look the value up
                    val destinationInt = arg3 as CodeLookupViewModel
                    arg1 = null
                    arg2 = null
                    state = 1
                    // The repository is fetched from the view model on every run. The lookup's
                    // return value, including COROUTINE_SUSPENDED, is the branch result.
                    val scheduler = destinationInt.repository.get()
                    lookupResult = scheduler.lookup(eventString, this)
                }
                lookupResult
            }
            8 -> {
                val places: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    places = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    val position = arg2 as GeoPoint?
                    val loadStatus = arg3 as LoadStatus?
                    
                    if (position == null || loadStatus != LoadStatus.SUCCESS) {
                        // Returns at once with an empty list, without suspending, when the
                        // position is null or the status is anything other than SUCCESS.
                        return emptyList<String>()
                    }
                    val surfaceThree = (arg1 as NearbyViewModel).placesRepository
                    arg2 = null
                    arg3 = null
                    state = 1
                    // The position is split into latitude and longitude, and the fixed value 10 is
                    // passed along with them.
                    val value = surfaceThree.searchNearby(position.latitude, position.longitude, 10, this)
                    if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    places = value
                }
                // The result is cast, so a non-list value from the repository fails with
                // ClassCastException.
                places as List<*>
            }
            9 -> {
                val gravity: g0_2
                val argsList: List<*>
                val objInfo: X1_2
                val nextValue: I1_2?
                if (state != 0) {
                    // Label 1 is set only before f0 suspends. Its resumed value is thrown as a
                    // Throwable, so this path never returns normally.
                    if (state == 1) {
                        result.throwOnFailure()
                        throw result.getOrNull() as Throwable
                    }
                    if (state != 2) {
                        if (state != 3) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // Label 3 returns the object that was parked in arg3 before the last call,
                        // not that call's result.
                        val definedObject = arg3 as I1_2?
                        result.throwOnFailure()
                        return definedObject
                    }
                    // Label 2 restores the three values parked before the call to Ta.b_2.w and
                    // takes its result as nextValue.
                    objInfo = arg2 as X1_2
                    argsList = arg1 as List<*>
                    gravity = arg3 as g0_2
                    result.throwOnFailure()
                    nextValue = result.getOrNull() as I1_2?
                } else {
                    result.throwOnFailure()
                    gravity = arg3 as g0_2
                    argsList = arg1 as List<*>
                    
                    val contextInterface = C9.e_2.p0(0, argsList) as I1_2?
                    
                    if (contextInterface !is X1_2) {
                        // Raise a script error for non-object targets
                        val holder: C_2 = Ma.g_2.t(gravity).k()
                        val js = H0.b_2.u("$contextInterface is not a object")
                        val json = F2_2(js)
                        arg3 = null
                        state = 1
                        // If f0 returns without suspending, its value is thrown at once.
                        val thrown = Q8.a0_2.f0(holder, json, gravity, this)
                        if (thrown !== COROUTINE_SUSPENDED) {
                            throw thrown as Throwable
                        }
                        return COROUTINE_SUSPENDED
                    }
                    objInfo = contextInterface
                    
                    // With fewer than two entries the body ends with defaultResult and never
                    // touches the object.
                    if (1 >= argsList.size) {
                        return defaultResult
                    }
                    
                    // A null second entry leaves nextValue null without calling Ta.b_2.w.
                    val next = argsList[1] as I1_2?
                    if (next != null) {
                        arg3 = gravity
                        arg1 = argsList
                        arg2 = objInfo
                        state = 2
                        val value = Ta.b_2.w(next, gravity, this)
                        if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        nextValue = value as I1_2?
                    } else {
                        nextValue = null
                    }
                }
                
                // A missing third entry ends with defaultResult, even after nextValue was computed
                // and possibly after a suspension.
                val third = C9.e_2.p0(2, argsList) as I1_2? ?: return defaultResult
                arg3 = objInfo
                arg1 = null
                arg2 = null
                state = 3
                // The branch returns objInfo rather than the value of p, whether p finishes now or
                // later through label 3.
                if (w3.H_2.p(objInfo, nextValue, third, gravity, this) !== COROUTINE_SUSPENDED) {
                    return objInfo
                }
                COROUTINE_SUSPENDED
            }
            10 -> {
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val gravity = arg3 as g0_2
                    val argsList = arg1 as List<*>
                    val target = arg2 as g2_2
                    
                    // The first entry must exist and be an I1_2. Only the gravity slot is cleared
                    // before suspending.
                    val context = argsList[0] as I1_2
                    arg3 = null
                    state = 1
                    if (target.R(context, gravity, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                defaultResult
            }
            11 -> {
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val gravity = arg3 as g0_2
                    val localID = arg2 as I1_2
                    val f = arg1 as H_2
                    
                    // The text from H0.b_2.u of the captured A is passed to m0 together with
                    // localID and a null third argument.
                    val data = H0.b_2.u(f.A)
                    arg3 = null
                    state = 1
                    if (gravity.m0(data, localID, null, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                Unit
            }
            12 -> {
                // Both slots are read before the label check, so the first run and every resume
                // see them. On resume they hold the values parked just before the pipeline call.
                val pipelineContext = arg2 as u9.e_2?
                val subject = arg3
                val executed: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.throwOnFailure()
                        return Unit
                    }
                    result.throwOnFailure()
                    executed = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    // The message includes the subject and its class. A null subject also fails
                    // this check and then throws NullPointerException at the !!.
                    if (subject !is T8.f_2) {
                        throw IllegalStateException("Error: HttpClientCall expected, but found " + subject + "(" + subject!!::class + ").")
                    }
                    val pipeline = (arg1 as S8.c_2).G
                    val body = subject.d()
                    arg2 = pipelineContext
                    arg3 = subject
                    state = 1
                    // Runs the captured instance's pipeline G with Unit as the first argument and
                    // the call's body as the second.
                    val value = pipeline.a(Unit, body, this)
                    if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    executed = value
                }
                
                // Attach the processed response to the call and pass the call on
                val response = executed as g9.b_2
                val call = subject as T8.f_2
                // The processed response is stored in the call's B before the call is passed on,
                // so the next step sees it.
                call.B = response
                arg2 = null
                arg3 = null
                state = 2
                // A resume with label 2 returns Unit because passing the call on is the last step.
                if (pipelineContext!!.d(subject, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                Unit
            }
            13 -> {
                val client = arg2 as u9.e_2?
                val response = arg3 as g9.b_2?
                val modified: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.throwOnFailure()
                        return Unit
                    }
                    result.throwOnFailure()
                    modified = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    // arg1 holds the captured function. It gets the response and this instance as
                    // its continuation.
                    val modifyResponse = arg1 as Function2<Any?, Any?, Any?>
                    arg2 = client
                    arg3 = null
                    state = 1
                    val value = modifyResponse.invoke(response, this)
                    if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    modified = value
                }
                
                val modifiedResponse = modified as g9.b_2?
                if (modifiedResponse != null) {
                    arg2 = null
                    arg3 = null
                    state = 2
                    if (client!!.d(modifiedResponse, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                Unit
            }
            14 -> {
                val appConfig = arg3 as u9.e_2?
                val chainedReadChannel = arg1 as g9.b_2?
                val body: q9.g_2
                // response is a local, so it is null again on resume. That null sends the try
                // block to the branch that reads the resumed value instead of calling n0 a second
                // time.
                var response: T8.f_2? = null
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.throwOnFailure()
                        return Unit
                    }
                    body = arg2 as q9.g_2
                } else {
                    result.throwOnFailure()
                    response = chainedReadChannel!!.q0()
                    body = response.getAttributes()
                    
                    // When the attributes contain the key Y8.m.a, saving is skipped, the skip is
                    // logged when logging is enabled, and nothing is passed on.
                    if (body.b(Y8.m.a)) {
                        val logger = Y8.m.a()
                        if (logger.e()) {
                            logger.i("Skipping body saving for " + response.c().getUrl())
                        }
                        return Unit
                    }
                }
                
                val savedResponse = try {
                    val savedCall: Any?
                    if (response != null) {
                        val logger = Y8.m.a()
                        if (logger.e()) {
                            logger.i("Saving body for " + response.c().getUrl())
                        }
                        arg3 = appConfig
                        arg1 = chainedReadChannel
                        arg2 = body
                        state = 1
                        savedCall = K4.a_2.n0(response, this)
                        if (savedCall === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } else {
                        result.throwOnFailure()
                        savedCall = result.getOrNull()
                    }
                    (savedCall as T8.f_2).d()
                } catch (e: Throwable) {
                    // The original body is cancelled even when saving fails
                    val cancelFailure = runCatching { io.ktor.utils.io.O_2.b(chainedReadChannel!!.b()) }.exceptionOrNull()
                    if (cancelFailure != null) {
                        Y8.m.a().f("Failed to cancel response body", cancelFailure)
                    }
                    throw e
                }
                
                // On success the original body is cancelled in the same way before the saved
                // response moves on.
                val cancelFailure = runCatching { io.ktor.utils.io.O_2.b(chainedReadChannel!!.b()) }.exceptionOrNull()
                if (cancelFailure != null) {
                    Y8.m.a().f("Failed to cancel response body", cancelFailure)
                }
                // The attributes get Y8.m.b with the value Unit before the saved response is
                // passed to d.
                body.f(Y8.m.b, Unit)
                arg3 = null
                arg1 = null
                arg2 = null
                state = 2
                if (appConfig!!.d(savedResponse, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                Unit
            }
            15 -> {
                val sender = arg2 as Z8.f_2?
                val chain = arg3 as f9.c_2?
                val sent: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.throwOnFailure()
                        return result.getOrNull()
                    }
                    result.throwOnFailure()
                    sent = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    arg2 = sender
                    arg3 = chain
                    state = 1
                    // Sends the chain through z.a of the sender. Both values are parked first so
                    // the label 1 resume can read them.
                    val value = sender!!.z.a(chain!!, this)
                    if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    sent = value
                }
                
                val response = sent as T8.f_2
                
                // A response whose request method is not in G_2.a is returned as is, skipping the
                // G_2.a step.
                if (G_2.a.contains(response.c().getMethod()).not()) {
                    return response
                }
                
                // The a field of the captured Z8.b_2 in arg1 is passed to G_2.a along with the
                // other values.
                val smartCacheId = (arg1 as Z8.b_2).a
                arg2 = null
                arg3 = null
                state = 2
                // The value of G_2.a, including COROUTINE_SUSPENDED, is the branch result. A
                // resume with label 2 returns the resumed value.
                G_2.a(sender!!, chain!!, response, smartCacheId, this)
            }
            16 -> {
                val response = arg3 as u9.e_2?
                val channel: v9.a_2
                val transformed: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.throwOnFailure()
                        return Unit
                    }
                    channel = arg2 as v9.a_2
                    result.throwOnFailure()
                    transformed = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    // The subject must be a g9.c_2, and its a and b become the channel and the
                    // content to transform.
                    val responseSubject = (response!!.b() as g9.c_2)
                    channel = responseSubject.a
                    val writeChannelContent = responseSubject.b
                    
                    // Only content of type t_2 is transformed. Any other content ends the body
                    // with Unit and leaves the subject unchanged.
                    if (writeChannelContent !is t_2) {
                        return Unit
                    }
                    
                    val handler = (arg1 as Function5<Any?, Any?, Any?, Any?, Any?, Any?>)
                    
                    // A fresh Z8.i_2 is created for each run and passed to the handler as its
                    // first argument.
                    val i = Z8.i_2()
                    val content = (response.z as T8.f_2).d()
                    arg3 = response
                    arg2 = channel
                    state = 1
                    val value = handler.invoke(
                        i,
                        content,
                        writeChannelContent,
                        channel,
                        this
                    )
                    if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    transformed = value
                }
                
                // A null result from the handler leaves the subject untouched and ends with Unit.
                if (transformed == null) {
                    return Unit
                }
                // A value is accepted if it is an m9.b_2 or if the channel's a accepts it through
                // s; anything else throws with both the value and the channel in the message.
                if (transformed !is m9.b_2 && !channel.a.s(transformed)) {
                    throw IllegalStateException("transformResponseBody returned " + transformed + " but expected value of type " + channel)
                }
                
                // The new subject keeps the same channel and carries the transformed value.
                val newSubject = g9.c_2(channel, transformed)
                arg3 = null
                arg2 = null
                state = 2
                if (response!!.d(newSubject, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                Unit
            }
            17 -> {
                val flowCollector: ba.j_2<Any?>
                val mapped: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.throwOnFailure()
                        return Unit
                    }
                    flowCollector = arg2 as ba.j_2<Any?>
                    result.throwOnFailure()
                    mapped = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    flowCollector = arg2 as ba.j_2<Any?>
                    // The value in arg3 reaches the action without a cast, and only the collector
                    // is kept across the suspension.
                    val value = arg3
                    val action = arg1 as SuspendLambda
                    arg2 = flowCollector
                    state = 1
                    val transformedValue = (action as Function2<Any?, Any?, Any?>).invoke(value, this)
                    if (transformedValue === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    mapped = transformedValue
                }
                
                arg2 = null
                state = 2
                // The mapped value is emitted through the collector's i. A resume with label 2
                // returns Unit.
                if (flowCollector.i(mapped, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                Unit
            }
            else -> {
                // Default / Case 18
                val combined: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    combined = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    // Each triple member is cast to its field type below, so a wrong type fails
                    // with ClassCastException before the combiner runs.
                    val firstInfo = arg2 as Triple<*, *, *>
                    val secondInfo = arg3 as Triple<*, *, *>
                    val templateId = arg1 as UiStateCombiner
                    
                    val eventScope = firstInfo.first
                    val isFirstStep = firstInfo.second
                    val isFirstEvent = firstInfo.third
                    
                    val platform = secondInfo.first
                    val milestoneInt = secondInfo.second
                    val secondInner = secondInfo.third
                    
                    arg2 = null
                    arg3 = null
                    state = 1
                    
                    // Hand the combined values to a fresh combiner and run it
                    val newState = UiStateCombiner(templateId.viewModel, this)
                    newState.contentState = eventScope as ContentState
                    newState.isFirstStep = isFirstStep as Boolean
                    newState.isFirstEvent = isFirstEvent as Boolean
                    newState.platform = platform as Platform
                    newState.milestone = (milestoneInt as Number).toInt()
                    newState.items = secondInner as List<*>
                    
                    // The combiner is run at once. Its return, either a finished value or
                    // COROUTINE_SUSPENDED, becomes this body's result.
                    combined = newState.invokeSuspend(Result.success(Unit))
                }
                combined
            }
        }
    }
}
