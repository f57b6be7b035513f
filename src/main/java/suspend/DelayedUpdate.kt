/*
 * Waits the given number of milliseconds, then calls a script callable with an empty argument list
 * against the stored runtime. Case 0 does this once; any other case repeats it until the coroutine
 * is no longer active.
 */
package suspend

import io.github.alexzhirkevich.keight.Callable
import io.github.alexzhirkevich.keight.ScriptRuntime
import kotlin.collections.emptyList
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

data class DelayedUpdate(
    val caseIndex: Int,
    val owner: ScriptRuntime
) : suspend (CoroutineScope, Callable, Long) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope, worker: Callable, delayMillis: Long) =
        when (caseIndex) {
            0 -> {
                // Schedules a single update after the given delay.
                delay(delayMillis)
                worker.invoke(emptyList(), owner)
                Unit
            }
            else -> {
                // Keeps pushing updates repeatedly while this job is still active.
                val ownerJob = coroutineContext
                // The loop checks the calling coroutine's own context, so cancelling its job ends
                // it. For example, with delayMillis 500, calls come roughly every half second,
                // plus the time each call takes.
                while (ownerJob.isActive) {
                    delay(delayMillis)
                    worker.invoke(emptyList(), owner)
                }
                Unit
            }
        }
}
