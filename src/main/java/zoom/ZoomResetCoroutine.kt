package zoom

import kotlinx.coroutines.CoroutineScope as F_2

public class ZoomResetCoroutine(public val zoomState: TransformableState, public val caseIndex: Int
) : suspend (F_2) -> Unit {
    override suspend fun invoke(scope: F_2) {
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
