/*
 * Builds a CEPASCard with a purse and a history only in slot 3, then checks what TalriTixCard
 * reads from it: serial, issuer, balance, expiry and trips.
 */
package talritix.data

import org.junit.Assert.assertEquals
import org.junit.Test

class TalriTixCardTest {
    /**
     * Each byte shows as two hex digits in the serial, so these eight bytes give
     * "1009620012345678" (see the first assertion below).
     */
    private val can = byteArrayOf(0x10, 0x09, 0x62, 0x00, 0x12, 0x34, 0x56, 0x78)

    private fun card(serial: ByteArray, transactions: List<RawTransaction>) = CEPASCard(
        tagId = byteArrayOf(1, 2, 3, 4),
        purses = listOf(null, null, null, PurseInfo(serial, balance = 1250, expiry = 1_900_000_000L)),
        histories = listOf(null, null, null, HistoryRecord(transactions)),
    )

    @Test
    fun mapsACepasCardToItsIssuerBalanceAndTrips() {
        val card = TalriTixCard(card(can, listOf(
            RawTransaction(0x30, 92, 1_700_000_000, "RFP-HBF"),
            RawTransaction(0x31, 119, 1_700_000_100, "BUS 190"),
            RawTransaction(0x75, -2000, 1_700_000_200, "TOP-UP"),
        )))

        assertEquals("1009620012345678", card.serialNumber)
        assertEquals("EZ-Link", card.cardIssuer)
        assertEquals(1250, card.balance)
        // The expiry of 1_900_000_000 comes back multiplied by 1000, as 1_900_000_000_000.
        assertEquals(1_900_000_000_000L, card.expiry)
        val (train, bus) = card.transactions
        // The text "RFP-HBF" splits at the dash into from and to, while "BUS 190" gives from "190"
        // and an empty to.
        assertEquals(listOf("RFP", "HBF", TransactionMode.TRAIN), listOf(train.from, train.to, train.mode))
        assertEquals(1_700_000_000_000L, train.fromTimeStamp)
        assertEquals(listOf("190", "", TransactionMode.BUS), listOf(bus.from, bus.to, bus.mode))
        assertEquals(TransactionMode.TOP_UP, card.transactions[2].mode)
    }

    @Test
    fun theIssuerComesFromTheSerialNumbersPrefix() {
        val nets = byteArrayOf(0x11, 0x10, 0, 0, 0, 0, 0, 1)
        // Past the first two bytes these match nets. 0x11 0x10 gives NETS, 0x50 0x00 falls through
        // to CEPAS, and the 0x10 0x09 of can gives EZ-Link.
        val other = byteArrayOf(0x50, 0x00, 0, 0, 0, 0, 0, 1)

        assertEquals("NETS", TalriTixCard(card(nets, emptyList())).cardIssuer)
        assertEquals("CEPAS", TalriTixCard(card(other, emptyList())).cardIssuer)
    }
}
