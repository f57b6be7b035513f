/*
 * Turns the forecast service response into one Weather value and reuses the last result for up to
 * a minute. A fresh call runs on the IO dispatcher and picks the interval that covers the current
 * time. It then maps keywords in the forecast text shared by most regions to a WeatherType. An
 * exception, a null response or an empty interval list yields null and leaves cachedForecast
 * unchanged.
 */
package busdata

import app.bus.api.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.weather.Weather
import app.weather.WeatherType
import java.time.LocalTime
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

@OptIn(ExperimentalTime::class)
class WeatherFetcher(val api: ApiService) {
    var cachedForecast: Weather? = null

    suspend fun fetchForecast(): Weather? {
        val now = Clock.System.now().toEpochMilliseconds()

        cachedForecast?.let {
            // Fresh for under 60,000 ms: updated at 100,000 and asked at 159,999 returns the
            // cache, while at 160,000 it fetches again.
            if (now - it.lastUpdatedAt < 1000 * 60) return it
        }

        try {
            val result = withContext(Dispatchers.IO) { api.getForecasts() } ?: return null

            val intervals = result.intervals
            if (intervals.isNullOrEmpty()) return null

            val currentTimestamp = Clock.System.now()
            // Start and end must parse as ISO-8601 instants, and both ends are inclusive; if no
            // interval covers now, the first one is used.
            val bestInterval = intervals.firstOrNull {
                val start = Instant.parse(it.timeInterval.startTime)
                val end = Instant.parse(it.timeInterval.endTime)
                currentTimestamp in start..end
            } ?: intervals.firstOrNull() ?: return null

            // Uses the device's local hour, so 18:59 counts as day and 19:00 as night.
            val isDaytime = when (LocalTime.now().hour) {
                in 6..18 -> true
                else -> false
            }

            // The forecast text shared by most regions wins
            val winner =
                listOf(
                    bestInterval.regions.east,
                    bestInterval.regions.west,
                    bestInterval.regions.south,
                    bestInterval.regions.north,
                    bestInterval.regions.central,
                )
                    .groupingBy { it }
                    .eachCount()
                    .entries
                    .maxByOrNull { it.value }
                    ?.key ?: return null

            // On a tie the region text counted first, east's, wins. With east and north at
            // "Thundery Showers" and west and south at "Partly Cloudy", both texts count two and
            // east's text is chosen. Thunder is checked before shower, so it gives THUNDERSTORM,
            // and text that matches nothing, such as "Fair", becomes CLEAR.
            val condition =
                when {
                    winner.contains("thunder", ignoreCase = true) -> WeatherType.THUNDERSTORM
                    winner.contains("lightning", ignoreCase = true) -> WeatherType.THUNDERSTORM
                    winner.contains("rain", ignoreCase = true) -> WeatherType.RAINY
                    winner.contains("shower", ignoreCase = true) -> WeatherType.RAINY
                    winner.contains("cloudy", ignoreCase = true) -> WeatherType.CLOUDY
                    winner.contains("gust", ignoreCase = true) -> WeatherType.GUSTY
                    winner.contains("wind", ignoreCase = true) -> WeatherType.GUSTY
                    winner.contains("haze", ignoreCase = true) -> WeatherType.HAZE
                    winner.contains("snow", ignoreCase = true) -> WeatherType.SNOW
                    else -> WeatherType.CLEAR
                }

            val output =
                Weather(
                    type = condition,
                    isDay = isDaytime,
                    info = "$winner\nSource: National Environment Agency",
                    lastUpdatedAt = Clock.System.now().toEpochMilliseconds(),
                )

            cachedForecast = output

            return output
        } catch (e: Exception) {
            return null
        }
    }
}
