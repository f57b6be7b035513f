/*
 * Serves one FileEntry's in-memory FileContent as a file handle owned by a RouteState. Reads copy
 * bytes out of content.data. Closing removes the entry from the owner's openEntries, after which
 * length and read fail their checks.
 */
package app.core

import files.FileHandlerBase
import clock.currentTimeMillis

internal class VirtualFileHandler(
    private val owner: RouteState,
    readOnly: Boolean,
    private val entry: FileEntry,
    private val content: FileContent,
) : FileHandlerBase(readOnly) {
    override fun length(): Long {
        check(!closed) { "closed" }
        return content.data.size().toLong()
    }

    override fun read(fileOffset: Long, array: ByteArray, arrayOffset: Int, byteCount: Int): Int {
        check(!closed) { "closed" }
        RouteState.checkBounds(owner, array.size.toLong(), arrayOffset, byteCount)

        val pos = fileOffset.toInt()
        // Example: with 10 bytes, offset 8 and byteCount 5 copy 2 bytes; offset 10 gives 0 and
        // returns -1.
        val size = minOf(content.data.size() - pos, byteCount)
        if (size <= 0) return -1

        content.data.copyTo(
            off = pos,
            dst = array,
            dstOff = arrayOffset,
            len = size
        )
        return size
    }

    override fun close() {
        // Repeated close calls return early, so the entry is removed from openEntries only once.
        if (closed) return
        closed = true
        currentTimeMillis()
        owner.openEntries.remove(entry)
    }

    private var closed = false

    override fun toString(): String = "FileHandler(${entry.name})"
}
