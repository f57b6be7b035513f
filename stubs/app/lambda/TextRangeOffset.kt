// Stand-in for the boxed androidx.compose.ui.text.TextRange. TextRange is an inline value class: Java
// can't name its box or its min/max/collapsed members, so the decompiled callers reach them here.
package app.lambda

import androidx.compose.ui.text.TextRange

class TextRangeOffset(@JvmField val packedValue: Long) {
    companion object {
        // TextRange packs its start in the high 32 bits and its end in the low 32 bits.
        private fun unpack(packed: Long) = TextRange((packed shr 32).toInt(), packed.toInt())

        @JvmStatic
        fun min(packed: Long) = unpack(packed).min

        @JvmStatic
        fun max(packed: Long) = unpack(packed).max

        @JvmStatic
        fun isCollapsed(packed: Long) = unpack(packed).collapsed
    }
}
