/*
 * Models one period as a start/end time span plus string readings for five regions.
 */
package busdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Interval(
    @SerialName(value = "time")            val timeInterval: TimeInterval,
    @SerialName(value = "regions")         val regions: RegionDetails,
) {
    companion object
}
