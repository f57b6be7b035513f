package app.colorspace

// An RGB colour space's transfer functions and the range its components are clamped to.
class ColorSpaceBuilder(
    val encoder: TransferFunction,
    val decoder: TransferFunction,
    val minValue: Double,
    val maxValue: Double,
)

/**
 * As a fun interface it can be passed as a lambda, e.g. { x -> x }.
 */
fun interface TransferFunction {
    fun transform(x: Double): Double
}
