package talritix.data

/**
 * Representation of a generic CEPAS card.
 * Currently used for mapping with our TalriTixCard.
 */
class CEPASCard(
    val tagId: ByteArray,
    val purses: List<PurseInfo?>,
    val histories: List<HistoryRecord?>,
) {
    /**
     * Equality and hash use only tagId, so cards with the same tag are equal whatever their purses
     * or histories; contentEquals compares the bytes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CEPASCard) return false
        return tagId.contentEquals(other.tagId)
    }

    override fun hashCode(): Int {
        return tagId.contentHashCode()
    }

    override fun toString(): String {
        return "CEPASCard(tagId=${tagId.contentToString()}, purses=$purses, histories=$histories)"
    }
}
