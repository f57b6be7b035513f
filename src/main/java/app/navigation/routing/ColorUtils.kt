package app.navigation.routing

import androidx.compose.ui.graphics.Color
import app.buses.ui.ColorSpec
import app.graphics.ColorConstants
import app.json.serialization.SerializationState

internal object ColorUtils {

    init {
        // Evaluated when the class loads; the results are discarded
        1.0f.toRawBits()
        1.0f.toRawBits()
        ColorConstants.defaultValue
    }

    // Every kind of spec yields its own color; the current color is only unboxed
    fun toColor(spec: ColorSpec, state: SerializationState, current: Any?): Any {
        (current as Color).value
        return spec.colorValue
    }

    /**
     * Splits l into high and low floats and repacks their raw bits in the same order;
     * 0x3F800000_40000000 (1.0f, 2.0f) comes back unchanged.
     */
    fun repackFloatPair(l: Long): Long {
        val f1 = Float.fromBits((l shr 32).toInt())
        val f2 = Float.fromBits(l.toInt()) // lower 32 bits
        val packedFirst = f1.toRawBits().toLong() and 0xFFFFFFFFL
        // The mask stops a negative half from sign-extending into the upper 32 bits.
        val packedSecond = f2.toRawBits().toLong() and 0xFFFFFFFFL
        return (packedFirst shl 32) or packedSecond
    }

}
