package app.common

/**
 * With hash 1, factor 31 and value 2L: (1 + 2) * 31 = 93.
 */
object Durations {
    // One step of a 31-based hash: adds the value's hash, then multiplies.
    fun combineHash(hash: Int, factor: Int, value: Long): Int = (hash + value.hashCode()) * factor
}
