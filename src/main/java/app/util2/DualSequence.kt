package app.util2

import kotlin.sequences.Sequence

/**
 * The sequence is either generated from a seed and step function or walked over delimited ranges
 * of a char sequence.
 */
class DualSequence private constructor(
    @JvmField val mode: Int,
    @JvmField val sourceSelector: Any,
    @JvmField val transformSelector: Function<*>
) : Sequence<Any> {

    // Constructor for mode 0: (source: () -> Any?, transform: (Any?) -> Any?)
    constructor(
        source: () -> Any?,
        transform: (Any?) -> Any?
    ) : this(0, source, transform)

    // Constructor for mode 1: (input: CharSequence, rangeProvider: (Any?, Any?) -> Any?)
    constructor(
        input: CharSequence,
        rangeProvider: (Any?, Any?) -> Any?
    ) : this(1, input, rangeProvider)

    override fun iterator(): Iterator<Any> {
        // mode 0 generates values from the source; any other mode walks delimited ranges of the input
        return when (mode) {
            0 -> {
                // The first value comes from the source, and iteration stops at the first null
                // from either the source or the transform.
                generateSequence(sourceSelector as () -> Any?, transformSelector as (Any) -> Any?).iterator()
            }
            else -> {
                DelimitedRangesIterator(this)
            }
        }
    }
}
