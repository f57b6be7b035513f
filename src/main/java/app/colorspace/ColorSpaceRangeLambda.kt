/*
 * Function object where type 0 clamps the input to the owner's range and then encodes it, and any
 * other type decodes first and then clamps the output.
 */
package app.colorspace

class ColorSpaceRangeLambda(
    private val type: Int,
    private val owner: ColorSpaceBuilder
) : Function1<Double, Any> {
    override fun invoke(v: Double): Any {
        return when(type) {
            0 -> owner.encoder.transform(v.coerceIn(owner.minValue, owner.maxValue))
            else -> owner.decoder.transform(v).coerceIn(owner.minValue, owner.maxValue)
        }
    }
}
