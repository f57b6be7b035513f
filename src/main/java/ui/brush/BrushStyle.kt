package ui.brush

import androidx.compose.ui.graphics.Brush as BrushHolder
import androidx.compose.ui.graphics.Color as Color2
import androidx.compose.ui.graphics.ShaderBrush as ContinuationHelper

class BrushStyle(
    @JvmField val value: ContinuationHelper,
    @JvmField val alpha: Float,
) : BrushSpec {
    override fun getValue(): BrushHolder = value

    override fun getAlpha(): Float = alpha

    override val packedColor: Long
        get() = Color2.Unspecified.value.toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false
        return value == other.value && alpha.compareTo(other.alpha) == 0
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$value, alpha="+alpha+")"
    }
}
