package ui.brush

import androidx.compose.ui.graphics.Brush

// A text foreground drawn with a brush: the brush, its alpha, and the packed colour it stands in for.
interface BrushSpec {
    fun getValue(): Brush

    fun getAlpha(): Float

    val packedColor: Long
}
