package talritix.data

/**
 * Raw representation of an TalriTix transaction. Mapped from HistoryRecord obtained from CEPASCard.
 */
class RawTransaction(
    val type: Int,
    /**
     * Fare of the transaction.
     */
    val fare: Int,
    /**
     * UNIX timestamp in seconds
     */
    val timestamp: Int,
    val userData: String
) {

}
