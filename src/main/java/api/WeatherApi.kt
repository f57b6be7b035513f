/*
 * Fetches weather data over one shared Ktor client. getWeather sends the coordinates, the sections
 * to exclude and an app id as query parameters. getWeatherDescription builds on it to pull out a
 * single text.
 */
package api

import app.zendaria.data.WeatherApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

class WeatherApi(private val client: HttpClient) {

    suspend fun getWeather(lat: Double, lon: Double, exclude: String, appId: String): WeatherApiResult? {
        // Both a thrown exception and a non-success status give null, so callers cannot tell the
        // two cases apart.
        try {
            val response: HttpResponse = client.get("https://api.openweathermap.org/data/2.5/onecall") {
                parameter("lat", lat)
                parameter("lon", lon)
                parameter("exclude", exclude)
                parameter("appid", appId)
            }
            return if (response.status.isSuccess()) {
                response.body()
            } else {
                null
            }
        } catch (e: Exception) {
            return null
        }
    }

    /** The current weather's description in Madrid, or null when it can't be had. */
    suspend fun getWeatherDescription(): String? =
        getWeather(40.4168, -3.7038, "minutely,hourly,daily,alerts", "YOUR_OPENWEATHER_APP_ID")
            ?.currentWeather?.weatherDetails?.firstOrNull()?.description
}
