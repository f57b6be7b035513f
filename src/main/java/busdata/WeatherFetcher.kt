package busdata

import app.bus.api.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.StopIdFormatter
import weather.WeatherCondition
import weather.WeatherInfo
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

@OptIn(ExperimentalTime::class)
class WeatherFetcher(val api: ApiService) {
    var cachedForecast: WeatherInfo? = null

    suspend fun fetchForecast(): WeatherInfo? {
        val now = Clock.System.now().toEpochMilliseconds()

        cachedForecast?.let {
            if (now - it.timestamp < 1000 * 60) return it
        }

        try {
            val result = withContext(Dispatchers.IO) { api.getForecasts() } ?: return null

            val intervals = result.intervals
            if (intervals.isNullOrEmpty()) return null

            val currentTimestamp = Clock.System.now()
            val bestInterval = intervals.firstOrNull {
                val start = Instant.parse(it.timeInterval.start)
                val end = Instant.parse(it.timeInterval.end)
                currentTimestamp in start..end
            } ?: intervals.firstOrNull() ?: return null

            val isDaytime = when (StopIdFormatter.getInstance().currentTime.hour) {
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

            val condition =
                when {
                    winner.contains("thunder", ignoreCase = true) -> WeatherCondition.THUNDERSTORM
                    winner.contains("lightning", ignoreCase = true) -> WeatherCondition.THUNDERSTORM
                    winner.contains("rain", ignoreCase = true) -> WeatherCondition.RAINY
                    winner.contains("cloudy", ignoreCase = true) -> WeatherCondition.CLOUDY
                    winner.contains("gust", ignoreCase = true) -> WeatherCondition.GUSTY
                    winner.contains("wind", ignoreCase = true) -> WeatherCondition.GUSTY
                    winner.contains("haze", ignoreCase = true) -> WeatherCondition.HAZE
                    winner.contains("snow", ignoreCase = true) -> WeatherCondition.SNOW
                    else -> WeatherCondition.CLEAR
                }

            val output =
                WeatherInfo(
                    condition = condition,
                    isDay = isDaytime,
                    forecastString = "$winner\nSource: National Environment Agency",
                    timestamp = Clock.System.now().toEpochMilliseconds(),
                )

            cachedForecast = output

            return output
        } catch (e: Exception) {
            return null
        }
    }
}
