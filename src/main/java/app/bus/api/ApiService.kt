package app.bus.api

import busdata.WeatherApiResult
import busdata.WeatherDetails
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

/** Client of the National Environment Agency's forecasts on data.gov.sg. */
class ApiService(private val client: HttpClient) {

    /** The latest 24-hour forecast, split in periods by region; null when it can't be had. */
    suspend fun getForecasts(): WeatherDetails? {
        // Any failure, whether network, status or parsing, gives null rather than reaching the
        // caller.
        return try {
            val response: HttpResponse = client.get("https://api.data.gov.sg/v1/environment/24-hour-weather-forecast")
            if (response.status.isSuccess()) {
                // Only the first item is used; an empty items list also gives null.
                response.body<WeatherApiResult>().items.firstOrNull()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
