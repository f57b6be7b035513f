/*
 * Checks SequenceHelpers.nullableSequence, which stops at the first null, even a null seed. Also
 * checks that DualSequence splits text at each match its finder reports, where the finder gives
 * the next comma's index paired with 1, or null.
 */
package app.util2

import org.junit.Assert.assertEquals
import org.junit.Test

class DualSequenceTest {
    @Test
    fun nullableSequenceGeneratesUntilTheFactoryGivesNull() {
        val seq = SequenceHelpers.nullableSequence<Int>(1) { n -> if (n < 3) n + 1 else null }
        assertEquals(listOf(1, 2, 3), seq.toList())
        assertEquals(emptyList<Int>(), SequenceHelpers.nullableSequence<Int>(null) { it }.toList())
    }

    @Test
    fun delimitedModeGivesTheRangesBetweenMatchesIncludingEmptyOnes() {
        val input = "a,b,,c"
        val commas = DualSequence(input) { text, from ->
            val i = (text as CharSequence).indexOf(',', from as Int)
            if (i < 0) null else i to 1
        }
        // Adjacent commas give an empty range, so "a,b,,c" yields four pieces.
        assertEquals(listOf("a", "b", "", "c"), commas.map { input.substring(it as IntRange) }.toList())
    }
}
