// androidx.savedstate's error for a key that a saved state (a destination's arguments) lacks, and Kotlin's
// Array.asList, under the names decompiled callers import.
package util

object ListUtils {
    @JvmStatic
    fun missingKey(key: String): Nothing =
        throw IllegalArgumentException("No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type.")

    @JvmStatic
    fun <T> asList(items: Array<T>): List<T> = items.asList()
}
