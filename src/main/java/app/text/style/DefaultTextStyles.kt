/*
 * Holds a public suffix list resource and a shared default instance, plus a one-byte ByteString of
 * `'*'` and a list holding `"*"`. The file-level suppression lets it use okhttp's internal
 * ResourcePublicSuffixList type in its public constructor.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
package app.text.style

import okio.ByteString
import okhttp3.internal.publicsuffix.ResourcePublicSuffixList

class DefaultTextStyles(
    val config: ResourcePublicSuffixList,
) {
    companion object {
        val asteriskPattern = ByteString.of('*'.code.toByte())
        val asteriskList = listOf("*")

        /** Default instance. */
        val DEFAULT = DefaultTextStyles(ResourcePublicSuffixList())
    }
}
