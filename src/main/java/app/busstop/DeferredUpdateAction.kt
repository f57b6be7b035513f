/*
 * A no-argument action whose behaviour depends on which constructor built it. stopSelected is 0
 * for the scope-based constructor and 1 for the holder-based one, and invoke branches on it, with
 * any nonzero value taking the holder path. Both constructors store into the same untyped fields,
 * and the field names describe neither variant's contents. invoke therefore casts each field back
 * to the type its constructor received.
 */
package app.busstop

import app.actions.BusStopRouteActions
import app.database.update.Analytics
import app.ui.state.StateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Variant 0 launches the route action in the given scope; variant 1 updates a saveable holder
 * and re-registers it when its saver or key changed.
 */
internal class DeferredUpdateAction : () -> Unit {
    private val stopSelected: Int
    private val owner: Any?
    private val progress: Any?
    private val job: Any?
    private val analytics: Any?
    private val refresh: Any?
    private val label: String

    constructor(
        scope: CoroutineScope,
        analytics: Analytics,
        onResult: (Any?) -> Unit,
        navController: E2.G_2,
        stateHolder: StateHolder,
        label: String,
    ) {
        stopSelected = 0
        owner = scope
        progress = analytics
        job = onResult
        this.analytics = navController
        refresh = stateHolder
        this.label = label
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        when (stopSelected) {
            // Each invocation launches a fresh coroutine running BusStopRouteActions with the
            // stored analytics, result callback, navController, stateHolder and label.
            0 -> {
                (owner as CoroutineScope).launch(
                    block = BusStopRouteActions(
                        progress as Analytics,
                        job as (Any?) -> Unit,
                        analytics as E2.G_2,
                        refresh as StateHolder,
                        label,
                        null
                    )
                )
            }
            else -> {
                val runtime = owner as x0.b_2
                val cleanupHandler = progress as x0.j_2
                val saver = job as x0.f_2
                val inputs = refresh as Array<Any?>
                // The saver is compared by reference and the key by equals. For example, the same
                // saver with an equal key leaves the flag false, while a different saver object
                // sets it.
                var clipboardReset = if (runtime.A !== saver) {
                    runtime.A = saver
                    true
                } else {
                    false
                }

                if (runtime.B != label) {
                    runtime.B = label
                    clipboardReset = true
                }

                // These three fields are overwritten on every call, whether or not anything
                // changed.
                runtime.z = cleanupHandler
                runtime.C = analytics
                runtime.D = inputs
                val busStopSelection = runtime.E
                // Only when the saver or key changed and E is non-null is E's c() called, E
                // cleared and d() run. Otherwise only the fields are updated.
                if (busStopSelection != null && clipboardReset) {
                    (busStopSelection as w3.L_2).c()
                    runtime.E = null
                    runtime.d()
                }
            }
        }
    }

    constructor(
        holder: x0.b_2,
        registry: x0.j_2,
        saver: x0.f_2,
        key: String,
        value: Any?,
        inputs: Array<Any?>,
    ) {
        stopSelected = 1
        owner = holder
        progress = registry
        job = saver
        label = key
        analytics = value
        refresh = inputs
    }
}
