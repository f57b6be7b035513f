package talritix.data

import java.io.IOException

/**
 * Reads a CEPAS card (EZ-Link, NETS FlashPay) over its ISO-DEP link: each of its 16 purses and each purse's
 * transaction log. [transceive] sends a command APDU and gives the card's answer, status word last.
 */
class CEPASReader(private val transceive: (ByteArray) -> ByteArray) {

    fun read(tagId: ByteArray): CEPASCard {
        // All 16 purses are asked for; a refused READ leaves null at that index, so the lists stay
        // indexed by purse id.
        val purses = (0 until PURSES).map { purse(it) }
        val histories = purses.mapIndexed { id, purse -> purse?.let { history(id, it.logRecords) } }
        return CEPASCard(tagId, purses.map { it?.info }, histories)
    }

    private class Purse(val info: PurseInfo, val logRecords: Int)

    /** The purse [id], or null where the card has none. */
    private fun purse(id: Int): Purse? {
        val data = command(id, byteArrayOf(0)) ?: return null
        val info = PurseInfo(
            serialNumber = data.copyOfRange(8, 16),
            balance = data.signed24(2),
            expiry = CEPAS_DAY_EPOCH + DAY * data.unsigned(24, 2),
        )
        /**
         * An answer shorter than 41 bytes throws here, and the whole read fails with it.
         */
        return Purse(info, data[40].toInt() and 0xff)
    }

    /** The purse's transaction log, newest first, asked for 15 records at a time. */
    private fun history(id: Int, records: Int): HistoryRecord {
        // Fetched 15 records at a time: 20 records take two READs, from 0 for 15 × 16 = 240 bytes,
        // then from 15 for 5 × 16 = 80.
        val log = (0 until records step 15).flatMap { first ->
            val count = minOf(15, records - first)
            (command(id, byteArrayOf(first.toByte(), (count * 16).toByte())) ?: ByteArray(0)).asList().chunked(16)
        }
        // A refused READ adds nothing, and a chunk shorter than 16 bytes is dropped.
        return HistoryRecord(log.filter { it.size == 16 }.map { record ->
            val bytes = record.toByteArray()
            // The stored amount is negated: a stored -150 gives fare 150.
            RawTransaction(
                type = bytes[0].toInt() and 0xff,
                fare = -bytes.signed24(1),
                timestamp = (bytes.unsigned(4, 4) + CEPAS_EPOCH).toInt(),
                userData = String(bytes, 8, 8, Charsets.US_ASCII).trimEnd('\u0000', ' '),
            )
        })
    }

    /** Sends READ (0x32) for the purse [id] with [data]; the answer's data, or null when the card refuses. */
    private fun command(id: Int, data: ByteArray): ByteArray? {
        // CLA 0x90, INS 0x32, the purse id, 0, the data length, the data, then a trailing 0 byte.
        val answer = transceive(byteArrayOf(0x90.toByte(), 0x32, id.toByte(), 0, data.size.toByte()) + data + 0)
        if (answer.size < 2) throw IOException("No answer from the card")
        // Only status 90 00 is success; any other status word gives null instead of throwing.
        val ok = answer[answer.size - 2] == 0x90.toByte() && answer[answer.size - 1] == 0.toByte()
        return if (ok) answer.copyOf(answer.size - 2) else null
    }

    /**
     * Big-endian: bytes 01 02 read as 258.
     */
    private fun ByteArray.unsigned(from: Int, length: Int): Long =
        (from until from + length).fold(0L) { value, i -> (value shl 8) or (this[i].toLong() and 0xff) }

    /**
     * Shifting left 8 then right 8 copies bit 23 upward: FF FF 9C gives -100.
     */
    private fun ByteArray.signed24(from: Int): Int = (unsigned(from, 3).toInt() shl 8) shr 8

    companion object {
        const val PURSES = 16
        private const val DAY = 86_400L

        /** 1995-01-01, the day CEPAS dates count from (UTC), in UNIX seconds. */
        private const val CEPAS_DAY_EPOCH = 788_918_400L

        /** 1995-01-01 00:00 Singapore time, from which CEPAS times count seconds, in UNIX seconds. */
        private const val CEPAS_EPOCH = 788_889_600L
    }
}
