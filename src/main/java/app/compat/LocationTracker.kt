/*
 * A tracker node that forwards input to an input handler and starts update or clear work in its
 * scope. It skips the launch when the node is not initialized or the action is still the no-op
 * default.
 */
package app.compat

import app.constraints.TrackerAction
import app.dispatch.Dispatcher
import app.geometry.PackedOffset
import app.input.TrackerSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class LocationTracker(
    function: Function1<Any?, Any?>,
    startEnabled: Boolean,
    source: TrackerSource,
    holder: StateHolder
) : TrackerNode(function, startEnabled, source, holder) {

    /**
     * These lateinit fields throw if read before assignment, so they must be set before input or
     * updates arrive.
     */
    lateinit var inputHandler: InputHandler
    lateinit var stateHolder: StateHolder
    var active: Boolean = false
    var enabled: Boolean = false
    lateinit var updateAction: suspend (CoroutineScope, PackedOffset) -> Any?
    lateinit var clearAction: suspend (CoroutineScope, RouteState) -> Any?

    override suspend fun handleInput(input: TrackerInput) {
        inputHandler.execute(Dispatcher.UserInput, TrackerAction(input, this, null, 8))
    }

    override fun dispatchUpdate(position: Long) {
        if (initialized && updateAction != LocationDefaults.noOpUpdate) {
            // UNDISPATCHED runs the action on the calling thread up to its first suspension, so
            // the update starts before this method returns.
            scope().launch(start = CoroutineStart.UNDISPATCHED) {
                updateAction(this, PackedOffset(position))
            }
        }
    }

    override fun forceUpdate(state: RouteState) {
        if (initialized && clearAction != LocationDefaults.noOpClear) {
            scope().launch(
                start = CoroutineStart.UNDISPATCHED,
                block = TrackerAction(this, state, null, 9)
            )
        }
    }

    override fun isActive(): Boolean {
        return active
    }
}
