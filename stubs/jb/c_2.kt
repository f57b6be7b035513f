// Compose's TextUnit helpers (`Int.sp`, `Double.sp`) under the R8-merged name jb.c_2 that decompiled Java callers
// import: Java holds a TextUnit as its packed value (the unit in the high 32 bits, the float's bits in the low).
package jb

object c_2 {
    private const val UNIT_SP = 1L shl 32

    @JvmStatic
    fun I(value: Int): Long = H(value.toDouble())

    @JvmStatic
    fun H(value: Double): Long = UNIT_SP or (value.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
}
