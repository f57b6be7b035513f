/*
 * Decodes a JSON object whose "value" array becomes a list of LatitudeLongitude entries.
 */
package busdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sampleapps.singaporebusdata.data.TaxiAvailabilityApiResult")
data class TaxiAvailabilityApiResult(
    @SerialName(value = "value")
    val locations: List<LatitudeLongitude>
) {
    companion object
}
