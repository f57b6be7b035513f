package talritix.data

/**
 * A purse read from a CEPAS card.
 *
 * @param serialNumber the card's CAN, in BCD
 * @param balance the purse's balance, in cents
 * @param expiry the purse's expiry date, as a UNIX timestamp in seconds
 */
class PurseInfo(
    val serialNumber: ByteArray,
    val balance: Int,
    val expiry: Long,
)
