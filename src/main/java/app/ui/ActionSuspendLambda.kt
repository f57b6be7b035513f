/*
 * Runs one of four coroutine bodies picked by kind. Kind 0 passes f2 to a ClickableNode's press
 * state. Kinds 1 and 2, and any other value via the last branch, run a read query built from f2
 * against the eta, route or stop repository's database. Each body is a two-step state machine on
 * label: step 0 starts the call and step 1 takes the resumed result. Every invoke builds a fresh
 * copy through create, so label state is never shared between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import app.dbutil.JobUtils
import app.eta.EtaRepository
import app.query.QueryBlock
import app.routes.RouteRepository
import app.stops.StopRepository
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/** Shared suspending body; [kind] picks the target, [f1] is the captured object and [f2] the captured value. */
class ActionSuspendLambda(
    val f1: Any?,
    val f2: Int,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the suspending call and 1 after it. It is set to 1 before the call so
     * that a later resume lands in the second branch.
     */
    var label: Int = 0

    /**
     * p2 is the completion; the copy returned by create starts at label 0 and is run with a
     * successful Unit result.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = ((create(p1, p2 as Continuation<*>)) as ActionSuspendLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        if (kind == 0) {
            when (label) {
                0 -> {
                    // Rethrows a failure delivered at start instead of running the body.
                    `$result`.getOrThrow()
                    val e = f1 as ClickableNode
                    label = 1
                    // If dispatch finishes without suspending, control falls through to return
                    // Unit straight away.
                    if (e.pressState.dispatch(f2, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Reached on resume after dispatch suspended; a failed result rethrows, otherwise
                // the body ends with Unit.
                1 -> `$result`.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        if (kind == 1) {
            when (label) {
                0 -> {
                    `$result`.getOrThrow()
                    val d = (f1 as EtaRepository).dao
                    label = 1
                    // runQuery's result is returned as is: either COROUTINE_SUSPENDED, so the
                    // caller waits for a resume into label 1, or the finished value.
                    return JobUtils.runQuery(d.database, true, false, QueryBlock(f2, 10), this)
                }
                1 -> return `$result`.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        if (kind == 2) {
            when (label) {
                0 -> {
                    `$result`.getOrThrow()
                    val d = (f1 as RouteRepository).dao
                    label = 1
                    return JobUtils.runQuery(d.database, true, false, QueryBlock(f2, 11), this)
                }
                1 -> return `$result`.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // Every kind other than 0, 1 and 2 reaches this stop-repository branch.
        when (label) {
            0 -> {
                `$result`.getOrThrow()
                val e = (f1 as StopRepository).dao
                label = 1
                return JobUtils.runQuery(e.database, true, false, QueryBlock(f2, 12), this)
            }
            1 -> return `$result`.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * Copies f1, f2 and kind with the new completion; label starts again at 0.
     */
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> =
        ((ActionSuspendLambda(f1, f2, completion as Continuation<Any?>, kind)) as Continuation<*>) as Continuation<Unit>
}
