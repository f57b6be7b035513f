/*
 * Top-level weather response whose required "current" key decodes through
 * WeatherApiResultSerializer.
 */
package app.zendaria.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with =WeatherApiResultSerializer::class)
data class WeatherApiResult(@SerialName("current") val currentWeather: CurrentFromAPI)
