package talritix.data

/** What a card transaction paid for, as the app shows it. */
enum class TransactionMode {
    BUS,
    TRAIN,
    TOP_UP,
    RETAIL,
    OTHER,
}

/** The type byte of a CEPAS history record. */
enum class RawTransactionType(val codes: Set<Int>) {
    MRT(setOf(0x30)),
    BUS(setOf(0x31)),
    BUS_REFUND(setOf(0x76)),
    TOP_UP(setOf(0x75, 0x03)),
    CREATION(setOf(0xF0, 0x05)),
    SERVICE(setOf(0x04)),
    RETAIL(setOf(0x01)),
    UNKNOWN(emptySet()),
}

/**
 * Only the low byte is matched, against entries in declaration order; a code in no set gives
 * UNKNOWN.
 */
fun Int.toRawTransactionType(): RawTransactionType =
    RawTransactionType.entries.firstOrNull { (this and 0xFF) in it.codes } ?: RawTransactionType.UNKNOWN

/**
 * Refunds count as bus; creation, service and unknown types become OTHER.
 */
fun RawTransactionType.toTransactionMode(): TransactionMode = when (this) {
    RawTransactionType.MRT -> TransactionMode.TRAIN
    RawTransactionType.BUS, RawTransactionType.BUS_REFUND -> TransactionMode.BUS
    RawTransactionType.TOP_UP -> TransactionMode.TOP_UP
    RawTransactionType.RETAIL -> TransactionMode.RETAIL
    else -> TransactionMode.OTHER
}
