/*
 * One arrival entry, with @SerialName mapping short JSON keys such as "route", "co" and "eta_seq"
 * to readable names; eta stays unparsed text.
 */
package app.busdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BusFromAPI(
    @SerialName("route")
    val busNumber: String,
    @SerialName("co")
    val operator: String,
    @SerialName("eta_seq")
    val etaSequence: Int,
    @SerialName("eta")
    val eta: String,
    @SerialName("dir")
    val direction: String,
    @SerialName("dest_en")
    val destinationBusStopName: String,
)
