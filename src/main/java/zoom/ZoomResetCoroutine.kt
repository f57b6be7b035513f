package zoom

import Y9.F_2

public class ZoomResetCoroutine(public val zoomState: TransformableState, public val caseIndex: Int
) : suspend (F_2) -> Unit {
    override suspend fun invoke(scope: F_2) {
        when(caseIndex) {
            0 -> {
                zoomState.flingSpec.i(0.0f)
            }
            else -> {
                zoomState.minScale = 3.0f
                zoomState.maxScale = 7.0f
                zoomState.zoomFactor = 3.5f
            }
        }
    }

}
