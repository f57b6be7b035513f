package app.weather

/**
 * The weather shown on a bus stop's card.
 *
 * @param info the forecast text with its source
 * @param lastUpdatedAt when it was fetched, in epoch milliseconds
 */
data class Weather(
    val type: WeatherType,
    val isDay: Boolean,
    val info: String,
    val lastUpdatedAt: Long,
)

/**
 * Adding an entry breaks every exhaustive when over these until it handles the new one.
 */
enum class WeatherType {
    CLEAR,
    CLOUDY,
    RAINY,
    THUNDERSTORM,
    GUSTY,
    HAZE,
    SNOW,
}
