package app.busstop

import kotlinx.coroutines.CoroutineScope

/**
 * Runs [callback] once when the coroutine starts. [variant] only tells otherwise identical call sites apart.
 */
internal class SuspendCallbackLambda(
    private val callback: () -> Unit,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused. callback runs directly inside the launched coroutine.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        callback()
    }
}
