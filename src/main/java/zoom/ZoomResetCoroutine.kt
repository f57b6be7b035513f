/*
 * A suspend block that snaps zoomAnimatable to 0 for index 0, and for any other index sets
 * minScale 3, maxScale 7 and zoomFactor 3.5.
 */
package zoom

import kotlinx.coroutines.CoroutineScope

public class ZoomResetCoroutine(public val zoomState: TransformableState, public val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when(caseIndex) {
            0 -> {
                zoomState.zoomAnimatable.snapTo(0.0f)
            }
            else -> {
                zoomState.minScale = 3.0f
                zoomState.maxScale = 7.0f
                zoomState.zoomFactor = 3.5f
            }
        }
    }

}
