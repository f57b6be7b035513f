package app.torvitia.ui

import dispatch.DispatcherType
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import runtime.ComposeValueHolder

/**
 * Startup coroutine bodies selected by [kind]:
 * 0 waits three seconds, then sets [state] to true and marks the startup delay as elapsed;
 * 1 runs kind 0 on the background dispatcher;
 * any other kind writes [value] to [state].
 */
class StartupJob(

    val kind: Int,
    val value: Int,
    val state: ComposeValueHolder
) {
    suspend fun run() {
        when (this.kind) {
            0 -> {
                // state is set before the flag, so a reader that sees the flag also finds state
                // already true.
                delay(3_000L)
                state.value = true
                StartupFlags.startupDelayElapsed = true
            }

            1 -> {
                withContext(DispatcherType.background) {
                    // Reuses the kind 0 body, so the delay and the writes are identical and only
                    // the dispatcher differs.
                    StartupJob(0, 0, state).run()
                }
            }

            else -> {
                state.value = value
            }
        }
    }
}
