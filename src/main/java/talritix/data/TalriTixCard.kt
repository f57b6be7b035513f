package talritix.data

import kotlin.text.toHexString

data class TalriTixCard(
    val serialNumber: String,
    /**
     * UNIX timestamp, in milliseconds
     *
     * value:
     * - `-1` (no expiry) OR <non-negative value> (expiry)
     */
    val expiry: Long,
    /**
     * Balance of the card.
     *
     * value:
     * - `-1` (indeterminate)
     */
    val balance: Int,
    val cardIssuer: String,
    val transactions: List<MapRouteModel>
) {
    /**
     * Serial, expiry and balance all come from purse index 3; a null purse gives "", -1 and -1.
     * Example: expiry 1000 seconds becomes 1000000 ms.
     */
    constructor(card: CEPASCard): this(
        serialNumberOf(card),
        card.purses[3]?.expiry?.times(1000L) ?: -1L, // * 1000 to convert seconds to millis for use in other places in the app
        card.purses[3]?.balance ?: -1,
        cardIssuerOf(card),
        routesOf(card)
    )
    companion object {
        // Copies every field except transactions, which is replaced by list.
        fun copyWith(card: TalriTixCard, list: ArrayList<MapRouteModel>): TalriTixCard {
            return TalriTixCard(
                card.serialNumber,
                card.expiry,
                card.balance,
                card.cardIssuer,
                list
            )
        }

        /**
         * Extract TalriTix serial number stored within CEPAS card as a String.
         */
        private fun serialNumberOf(card: CEPASCard): String {
            return card.purses[3]?.serialNumber?.toHexString() ?: ""
        }

        /**
         * Extract card issuer from serial number.
         */
        private fun cardIssuerOf(card: CEPASCard): String {
            // The first three hex characters are parsed as a decimal number, so a serial starting
            // "100" maps to EZ-Link.
            return when (serialNumberOf(card).substring(0, 3).toInt()) {
                100 -> "EZ-Link"
                111 -> "NETS"
                else -> "CEPAS"
            }
        }

        /**
         * Extract TalriTix routes information in user data.
         */
        private fun routesOf(card: CEPASCard): ArrayList<MapRouteModel> {
            val routes = ArrayList<MapRouteModel>()
            // Only history index 3 is read; a null history yields no routes.
            with(card.histories[3]?.transactions.orEmpty()) {
                for (each in this) {
                    val userData = each.userData
                    val source: String
                    val destination: String

                    // Example: "Ab-Cd!" gives from "Ab", to "Cd"; anything but letters, digits and
                    // spaces is dropped.
                    if (userData.contains('-')) { // Normal
                        source = userData.substringBefore('-')
                            .replace("[^A-Za-z0-9 ]".toRegex(), "").trim()
                        destination = userData.substringAfter('-', userData)
                            .replace("[^A-Za-z0-9 ]".toRegex(), "").trim()
                    } else if (userData.contains("BUS")) { // Named or coded bus
                        // Example: "BUS 12" gives from "12" and an empty destination.
                        source = userData.substringAfter("BUS", userData)
                            .replace("[^A-Za-z0-9 ]".toRegex(), "").trim()
                        destination = ""
                    } else { // NA
                        source = ""
                        destination = ""
                    }
                    routes.add(
                        MapRouteModel(
                            // * 1000 to convert seconds to millis for use in other places in the app
                            fromTimeStamp = each.timestamp * 1000L,
                            toTimeStamp = -1L,
                            mode = each.type.toRawTransactionType().toTransactionMode(),
                            fare = each.fare,
                            from = source,
                            to = destination
                        ))
                }
            }
            return routes
        }
    }
}
