/*
 * Holds one string value per region (west, central, east, north and south), each read from the
 * JSON key of the same name.
 */
package busdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sampleapps.singaporebusdata.data.RegionDetails")
data class RegionDetails(
    @SerialName(value = "west")            val west: String,
    @SerialName(value = "central")         val central: String,
    @SerialName(value = "east")            val east: String,
    @SerialName(value = "north")           val north: String,
    @SerialName(value = "south")           val south: String) {
    companion object
}
