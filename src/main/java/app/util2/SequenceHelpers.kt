/*
 * Builds sequences in two ways: one wraps an existing iterator and may be iterated only once, and
 * the other is empty for a null seed or otherwise generates values from the seed through
 * DualSequence.
 */
package app.util2

abstract class SequenceHelpers {
    companion object {
        fun <T : Any> onceSequence(iterator: Iterator<T>): Sequence<T> =
            Sequence { iterator }.constrainOnce()


        fun <T : Any> nullableSequence(expression: Any?, factory: (T) -> Any?): Sequence<T> =
            when (expression) {
                null -> emptySequence()
                else -> DualSequence(
                    source = { expression },
                    transform = factory as (Any?) -> Any?
                ) as Sequence<T>
            }
    }
}
