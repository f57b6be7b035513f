/*
 * Checks two parts of the colour-space code: the ColorSpace base constructor, which refuses an id
 * of 64 and formats its name, id and model in toString, and ColorSpaceRangeLambda, which clamps to
 * the builder's range on the way in for index 0 and on the way out for index 1.
 */
package app.colorspace

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ColorSpaceTest {
    /**
     * Concrete subclass whose overrides return fixed values, so only the base class's own checks
     * and toString are exercised.
     */
    private class Space(id: Int) : ColorSpace(3L, id, "sRGB") {
        override fun getMinValue(component: Int) = 0f
        override fun getMaxValue(component: Int) = 1f
        override fun toLuminance(r: Float, g: Float, b: Float) = g
        override fun packRgb(r: Float, g: Float, b: Float) = 0L
        override fun convert(r: Float, g: Float, b: Float, a: Float, colorSpace: ColorSpace) = 0L
    }

    @Test
    fun idOutsideTheSixtyFourSlotsIsRefused() {
        assertThrows(IllegalArgumentException::class.java) { Space(64) }
        assertEquals("sRGB (id=0, model=Rgb)", Space(0).toString())
    }

    @Test
    fun encodingClampsItsInputAndDecodingItsOutput() {
        val doubling = ColorSpaceBuilder({ it * 2 }, { it * 2 }, 0.0, 1.0)
        // Index 0 clamps the input to 0..1 and then doubles it: 0.75 stays in range and gives 1.5,
        // while 3.0 is clamped to 1.0 and gives 2.0. Index 1 doubles first and then clamps: 0.75
        // gives 1.5, which is clamped to 1.0.
        assertEquals(1.5, ColorSpaceRangeLambda(0, doubling)(0.75))
        assertEquals(2.0, ColorSpaceRangeLambda(0, doubling)(3.0))
        assertEquals(1.0, ColorSpaceRangeLambda(1, doubling)(0.75))
    }
}
