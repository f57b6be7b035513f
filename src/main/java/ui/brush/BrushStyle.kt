/*
 * Pairs a shader brush with an alpha as a BrushSpec whose packedColor is always Color.Unspecified;
 * equality and hashing use only the brush and the alpha.
 */
package ui.brush

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush

class BrushStyle(
    @JvmField val value: ShaderBrush,
    @JvmField val alpha: Float,
) : BrushSpec {
    override fun getValue(): Brush = value

    override fun getAlpha(): Float = alpha

    override val packedColor: Long
        get() = Color.Unspecified.value.toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false
        // compareTo treats two NaN alphas as equal and separates 0.0 from -0.0, consistent with
        // Float.hashCode.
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
