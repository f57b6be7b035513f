package script.math

import kotlin.math.ln
import kotlin.math.sqrt
import kotlin.math.ulp

/** Where the inverse hyperbolic functions switch between their series and closed forms. */
object MathBounds {
    /** Below this (√ε) a first-order term is exact to the last bit. */
    @JvmField
    val cubicBound: Double = sqrt(1.0.ulp)

    /** Below this (ε^¼) the two-term series is exact; above it the closed form is used. */
    @JvmField
    val seriesBound: Double = sqrt(cubicBound)

    /** Above this (1/√ε) `x² - 1` loses all precision, and ln(2x) is used. */
    @JvmField
    val upperBound: Double = 1 / cubicBound

    /** ln 2, the offset of ln(2x) = ln x + ln 2. */
    @JvmField
    val logOffset: Double = ln(2.0)
}
