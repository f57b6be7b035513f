/*
 * Builds a pipeline stage from kind plus two untyped slots. Each call to collect casts first and
 * second for its kind, so a mismatched pair fails with ClassCastException only when collected, not
 * at construction. Most kinds wrap the downstream collector in ResumableCollector, PrefMapper,
 * Reader or PlaceSearchStep and collect first through it. Kinds 4 to 8 are implemented inline
 * here. Any kind above 13 falls to the else branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.favorites

import app.constraints.ResumableCollector
import app.keys.PreferenceKey
import app.prefs.IndexedFlowOperator
import app.prefs.PlaceSearchStep
import app.prefs.PrefMapper
import app.prefs.PreferenceStore
import app.reader.Reader
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.combineInternal

// One Flow class for several operators: kind selects the behaviour, first and second
// hold the upstream flows, actions and targets it works with.
class WrappedFlow(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Kinds 0 to 3 and 10 differ only in the code and companion object handed to
            // ResumableCollector. Kinds 3, 7 and 13 require first to be another WrappedFlow, so
            // stages chain.
            0 -> {
                (first as Flow<Any?>).collect(
                    ResumableCollector(2, collector, second as FavoritesViewModel),
                )
            }
            1 -> {
                (first as Flow<Any?>).collect(
                    ResumableCollector(3, collector, second as PreferenceValue),
                )
            }
            // Collecting a MutableStateFlow never completes normally, so this branch ends only by
            // cancellation or an exception.
            2 -> {
                (first as MutableStateFlow<Any?>).collect(
                    ResumableCollector(4, collector, second as SessionState),
                )
            }
            3 -> {
                (first as WrappedFlow).collect(
                    ResumableCollector(5, collector, second as Prefs),
                )
            }
            4 -> {
                // Runs the start action on a safe collector, then collects the upstream.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (first as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
                (second as Flow<Any?>).collect(collector)
            }
            5 -> {
                // Hands an upstream failure to the error action.
                val throwable = (first as Flow<Any?>).catchImpl(collector)
                if (throwable != null) {
                    (second as suspend FlowCollector<Any?>.(Throwable) -> Unit).invoke(collector, throwable)
                }
            }
            6 -> {
                // Re-collects the upstream for as long as the predicate allows a retry.
                var retryCount = 0L
                var shallRetry: Boolean
                do {
                    shallRetry = false
                    // Each pass collects first from the start again, so values sent before a
                    // failure reach the collector again.
                    val cause = (first as Flow<Any?>).catchImpl(collector)
                    if (cause != null) {
                        if ((second as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean)
                                .invoke(collector, cause, retryCount)
                        ) {
                            shallRetry = true
                            retryCount++
                        } else {
                            // When the predicate refuses, the original cause ends the flow.
                            throw cause
                        }
                    }
                } while (shallRetry)
            }
            7 -> {
                // Collects until the own collector aborts the flow.
                val retryC = ResumableCollector(7, second, collector)
                try {
                    (this.first as WrappedFlow).collect(retryC)
                } catch (e: AbortFlowException) {
                    // The identity check absorbs only an abort raised by this stage's own
                    // collector. ensureActive then rethrows if the coroutine was cancelled, so an
                    // abort cannot hide cancellation.
                    if (e.owner !== retryC) throw e
                    coroutineContext.ensureActive()
                }
            }
            8 -> {
                // The transform reads args 0 to 2, so first must hold at least three flows. Like
                // combine, nothing is emitted until every flow has produced a value.
                val transform = second as suspend (Any?, Any?, Any?) -> Any?
                collector.combineInternal(
                    first as Array<Flow<Any?>>,
                    { null },
                    { args -> emit(transform(args[0], args[1], args[2])) },
                )
            }
            // Kinds 9, 11, 12, 13 and else give second to the wrapper as a PreferenceStore. Kinds
            // 9, 11 and else need an IndexedFlowOperator as first, kind 12 any Flow and kind 13 a
            // WrappedFlow.
            9 -> {
                (first as IndexedFlowOperator).collect(
                    PrefMapper(collector, second as PreferenceStore, 2),
                )
            }
            10 -> {
                (first as Flow<Any?>).collect(
                    ResumableCollector(
                        11,
                        collector,
                        second as PreferenceKey,
                    ),
                )
            }
            11 -> {
                (first as IndexedFlowOperator).collect(
                    Reader(collector, second as PreferenceStore),
                )
            }
            12 -> {
                (first as Flow<Any?>).collect(
                    PrefMapper(collector, second as PreferenceStore, 21),
                )
            }
            13 -> {
                (first as WrappedFlow).collect(
                    PrefMapper(collector, second as PreferenceStore, 25),
                )
            }
            else -> {
                (first as IndexedFlowOperator).collect(
                    PlaceSearchStep(
                        collector,
                        second as PreferenceStore,
                        1,
                    ),
                )
            }
        }
    }
}
