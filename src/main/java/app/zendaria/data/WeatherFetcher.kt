/*
 * Turns a text weather description from WeatherApi into a Weather value. fetchWeather runs the API
 * call on the IO dispatcher and hands a non-null description to weatherOf. weatherOf picks a
 * WeatherType by keyword, marks day or night from the local clock hour, and stamps the result with
 * the current epoch milliseconds.
 */
package app.zendaria.data

import app.weather.Weather
import app.weather.WeatherType
import api.WeatherApi
import java.time.LocalTime
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches weather information from [api]
 *
 */
class WeatherFetcher(private val api: WeatherApi) {

    /**
     * Fetches the weather information from the API
     *
     * @return a [Weather] object, null if anything goes wrong
     */
    suspend fun fetchWeather(): Weather? {
        try {
            // A null description, like any exception caught below, makes the result null.
            val weatherDescription = withContext(Dispatchers.IO) { api.getWeatherDescription() } ?: return null
            return weatherOf(weatherDescription)
        } catch (e: Exception) {
            return null
        }
    }

    /** The weather that OpenWeather's [weatherDescription] tells, now (Hong Kong's client gives one too). */
    @OptIn(ExperimentalTime::class)
    fun weatherOf(weatherDescription: String): Weather {
        // LocalTime.now() uses the system default time zone.
        val currentHour = LocalTime.now().hour
        // Note: Day means, after 6 am and before 7 pm
        val shouldShowDay = currentHour in 6..18

        // Keywords are tested in order and the first match wins: "light rain and thunder" is
        // THUNDERSTORM, "overcast clouds with wind" is CLOUDY, and text matching none is CLEAR.
        val weatherType = when {
            weatherDescription.contains("thunder", ignoreCase = true) ||
                    weatherDescription.contains("lightning", ignoreCase = true) -> {
                WeatherType.THUNDERSTORM
            }
            weatherDescription.contains("rain", ignoreCase = true) -> {
                WeatherType.RAINY
            }
            weatherDescription.contains("cloud", ignoreCase = true) -> {
                WeatherType.CLOUDY
            }
            weatherDescription.contains("gust", ignoreCase = true) ||
                    weatherDescription.contains("wind", ignoreCase = true) -> {
                WeatherType.GUSTY
            }
            weatherDescription.contains("haze", ignoreCase = true) -> {
                WeatherType.HAZE
            }
            weatherDescription.contains("snow", ignoreCase = true) -> {
                WeatherType.SNOW
            }
            else -> {
                WeatherType.CLEAR
            }
        }
        // Example: "light rain" becomes "Light rain" followed by a newline and the source line.
        val weatherText = weatherDescription
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
            .plus("\nSource: Open Weather API")

        return Weather(
            type = weatherType,
            isDay = shouldShowDay,
            info = weatherText,
            lastUpdatedAt = Clock.System.now().toEpochMilliseconds()
        )
    }
}
