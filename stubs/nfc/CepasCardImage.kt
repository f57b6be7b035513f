// Stand-in for a CEPAS transit card (EZ-Link, NETS FlashPay) held to the phone's NFC reader, which can't be had
// here: the card's tag id and its answers to the reader's commands over ISO-DEP, from a card image (a text file:
// `id` and the tag id, then `purse N` and the purse's record, `log N` and each record of its transaction log, in hex).
package nfc

class CepasCardImage(image: String) {
    val id: ByteArray
    private val purses = HashMap<Int, ByteArray>()
    private val logs = HashMap<Int, MutableList<ByteArray>>()

    init {
        var tagId = ByteArray(0)
        for (line in image.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val fields = line.split(Regex("\\s+"))
            when (fields[0]) {
                "id" -> tagId = hex(fields[1])
                "purse" -> purses[fields[1].toInt()] = hex(fields[2])
                "log" -> logs.getOrPut(fields[1].toInt()) { mutableListOf() } += hex(fields[2])
            }
        }
        id = tagId
    }

    /**
     * The card's answer to a command APDU: READ (CLA 0x90, INS 0x32, P1 the purse) gives the purse's record for one
     * data byte, or for two (first record, length in bytes) that part of its transaction log; then status 90 00.
     * No such purse answers 6A 83; any other command 6D 00.
     */
    fun transceive(command: ByteArray): ByteArray {
        if (command.size < 5 || command[0] != 0x90.toByte() || command[1] != 0x32.toByte()) return byteArrayOf(0x6D, 0)
        val purse = command[2].toInt() and 0xff
        val record = purses[purse] ?: return byteArrayOf(0x6A, 0x83.toByte())
        val data = command.copyOfRange(5, 5 + command[4])
        val answer = if (data.size < 2) record else {
            val log = logs[purse].orEmpty().drop(data[0].toInt()).fold(ByteArray(0)) { all, it -> all + it }
            log.copyOf(minOf(log.size, data[1].toInt() and 0xff))
        }
        return answer + byteArrayOf(0x90.toByte(), 0)
    }

    private fun hex(text: String) = ByteArray(text.length / 2) { text.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
}
