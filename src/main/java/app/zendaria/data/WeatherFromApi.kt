package app.zendaria.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Class representing the JSON object returned from the OpenWeather API
 *
 */
@Serializable(with = WeatherFromApiSerializer::class)
data class WeatherFromApi(
    @SerialName("description") val description: String
)
