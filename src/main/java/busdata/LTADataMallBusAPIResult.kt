/*
 * Decodes a JSON object whose "Services" array becomes a list of bus entries.
 */
package busdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class serial name sets the descriptor and polymorphic type tag, not the field keys.
 */
@Serializable
@SerialName("com.sampleapps.singaporebusdata.data.LTADataMallBusAPIResult")
data class LTADataMallBusAPIResult(
    @SerialName(value = "Services")
    val buses: List<BusFromLTAApi>
) {
    companion object
}
