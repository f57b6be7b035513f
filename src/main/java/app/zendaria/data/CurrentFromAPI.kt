/*
 * Holds a serialized payload whose "weather" key is read into a list of weather entries.
 */
package app.zendaria.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
@SerialName("com.syleren.madridbusdata.data.CurrentFromAPI")
data class CurrentFromAPI(
    @SerialName("weather")
    val weatherDetails: List<WeatherFromApi>
) {
    /**
     * PUBLICATION mode lets concurrent first reads each build a serializer, but only one is kept.
     */
    companion object {
        // Serializer of the list property, created on first use
        val childSerializers = arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(WeatherFromApiSerializer) })
    }
}
