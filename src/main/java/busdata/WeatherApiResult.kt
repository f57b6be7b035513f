/*
 * Decodes a JSON object's "items" array into WeatherDetails entries, with the property name as the
 * key.
 */
package busdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sampleapps.singaporebusdata.data.WeatherApiResult")
data class WeatherApiResult(val items: List<WeatherDetails>) {
    companion object
}
