// kotlin.text's String.startsWith(prefix, ignoreCase) under the name decompiled Java callers import.
package text

object StringExtensions {
    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
}
