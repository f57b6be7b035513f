package talritix.data

/**
 * fromTimeStamp comes from seconds times 1000; routesOf always sets toTimeStamp to -1.
 */
data class MapRouteModel (
    /**
     * UNIX timestamp, in milliseconds
     */
    val fromTimeStamp: Long,
    /**
     * UNIX timestamp, in milliseconds
     *
     * value:
     * - `-1` (missing)
     */
    val toTimeStamp: Long,
    val mode: TransactionMode,
    val fare: Int,
    val from: String,
    val to: String
) {
    override fun toString(): String {
        return "TalriTixTransaction(fromTimeStamp=$fromTimeStamp, toTimeStamp=$toTimeStamp, mode=$mode, fare=$fare, from=$from, to=$to)"
    }
}
