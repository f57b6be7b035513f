// Stand-in for the iterator of kotlin.text's private DelimitedRangesSequence (no public counterpart):
// walks the ranges of the input between the matches that the sequence's function finds, from index 0
// with no limit. The function takes the input and a start index and gives the next match's
// (index, length), or null when there is none.
package app.util2

class DelimitedRangesIterator(sequence: DualSequence) : Iterator<Any> {
    private val input = sequence.sourceSelector as CharSequence

    @Suppress("UNCHECKED_CAST")
    private val nextMatch = sequence.transformSelector as (Any?, Any?) -> Any?
    private var start = 0
    private var searchFrom = 0
    private var pending: IntRange? = null

    private fun findNext() {
        if (pending != null || searchFrom < 0) return
        val match = if (searchFrom > input.length) null else nextMatch(input, searchFrom) as Pair<*, *>?
        if (match == null) {
            pending = start..input.lastIndex
            searchFrom = -1
        } else {
            val index = match.first as Int
            val length = match.second as Int
            pending = start until index
            start = index + length
            searchFrom = start + if (length == 0) 1 else 0
        }
    }

    override fun hasNext(): Boolean {
        findNext()
        return pending != null
    }

    override fun next(): Any {
        findNext()
        val range = pending ?: throw NoSuchElementException()
        pending = null
        return range
    }
}
