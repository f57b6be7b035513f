package transform

import androidx.compose.ui.graphics.TransformOrigin

// The zoom state's current transform: scale about a pivot, then a pan offset.
data class TransformState(
    val scaleX: Float,
    val scaleY: Float,
    val offsetX: Float,
    val offsetY: Float,
    val pivot: TransformOrigin,
) {
    /**
     * The zoom is scaleX alone; scaleY is not consulted.
     */
    fun zoom(): Float = scaleX

    companion object {
        val Default = TransformState(1f, 1f, 0f, 0f, TransformOrigin.Center)
    }
}
