/*
 * Runs one of two database lookups for TransitRepository as a resumable two-argument suspend
 * function, and label picks which one. Each invoke builds a fresh instance through create and
 * starts it with a successful Unit result. After that, step moves from 0 to 1 while
 * JobUtils.runQuery is pending, and from 1 to 2 while the repository's follow-up call is pending.
 * The repo field carries the repository across the first suspension and is cleared before the
 * second.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.query

import Y9.F_2
import app.db.JobUtils
import app.dispatch.LookupBlock
import app.model.BusStop
import app.util.ObjectUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Suspend lambda querying the local store of [TransitRepository].
 * Variant 0 queries it with [text] and passes the stop to `normalizeStop`;
 * variant 1 queries it with the pattern "%text%" and passes the stops to
 * `filterStops`, falling back to an empty list.
 */
internal class IteratorFromArrayContinuation(
    val label: Int,
    val service: TransitRepository,
    val text: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<F_2, Continuation<Any?>, Any?> {

    /**
     * Resume point: 0 before the query, 1 while runQuery is pending, and 2 while normalizeStop or
     * filterStops is pending. Any other value reaches an IllegalStateException.
     */
    var step: Int = 0
    var repo: TransitRepository? = null

    /**
     * Ignores value and copies label, service and text into a new instance, so every invoke starts
     * from step 0 instead of reusing this instance's fields.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (label) {
            0 -> IteratorFromArrayContinuation(0, service, text, completion as Continuation<Any?>)
            else -> IteratorFromArrayContinuation(1, service, text, completion as Continuation<Any?>)
        } as Continuation<Unit>

    override fun invoke(p1: F_2, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as IteratorFromArrayContinuation).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                val localRepo: TransitRepository
                val waitResult: Any?
                when (step) {
                    0 -> {
                        // A failure passed to the first resume is rethrown here, before any query
                        // starts.
                        result.getOrThrow()
                        localRepo = service
                        repo = localRepo
                        step = 1

                        // The result is either the looked-up stop or COROUTINE_SUSPENDED. In the
                        // second case, a later resume with step 1 delivers the stop.
                        waitResult = JobUtils.runQuery(
                            localRepo.localStore.db,
                            true,
                            false,
                            LookupBlock(text, 27),
                            this
                        )
                        if (waitResult === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        localRepo = repo!!
                        // Resumed after runQuery: the stop arrives in result, and a failed query
                        // is rethrown here.
                        waitResult = result.getOrThrow()
                    }
                    // Resumed after normalizeStop suspended, so its outcome becomes this lambda's
                    // result.
                    2 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // Dropping repo before the second call releases a reference that only the first
                // suspension needed.
                repo = null
                step = 2
                // Returned as is, so a COROUTINE_SUSPENDED from normalizeStop propagates straight
                // to the caller.
                return localRepo.normalizeStop(waitResult as BusStop?, this)
            }
            else -> {
                val filtered: Any?
                if (step == 2) {
                    // Resumed after filterStops suspended: its list arrives here and the query
                    // steps are skipped.
                    filtered = result.getOrThrow()
                } else {
                    val localRepo: TransitRepository
                    val waitResult: Any?
                    when (step) {
                        0 -> {
                            result.getOrThrow()
                            localRepo = service
                            repo = localRepo

                            // For text "bus" this builds the pattern "%bus%".
                            val queryPattern = ObjectUtils.concatThree("%", text, "%")
                            step = 1
                            waitResult = JobUtils.runQuery(
                                localRepo.localStore.db,
                                true,
                                false,
                                LookupBlock(queryPattern, 29),
                                this
                            )
                            if (waitResult === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                        1 -> {
                            localRepo = repo!!
                            waitResult = result.getOrThrow()
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }

                    repo = null
                    step = 2
                    filtered = localRepo.filterStops(waitResult as List<BusStop>?, this)
                    // Suspension must be returned before the null fallback below; otherwise the
                    // marker would be cast and returned as a list.
                    if (filtered === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // A null list from filterStops turns into an empty list, so this variant returns a
                // non-null list once it completes.
                return (filtered as List<*>?) ?: emptyList<Any?>()
            }
        }
    }
}
