package app.text.style

import okio.ByteString

class DefaultTextStyles(
    val config: TextConfig,
) {
    companion object {
        val asteriskPattern = ByteString.of('*'.code.toByte())
        val asteriskList = listOf("*")

        /** Default instance. */
        val DEFAULT = DefaultTextStyles(TextConfig())
    }
}
