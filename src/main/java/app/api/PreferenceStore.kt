/*
 * Queries the OpenWeatherMap One Call endpoint for one coordinate through the injected Ktor
 * client, decoding a successful response into WeatherApiResult and returning null otherwise.
 */
package app.api

import app.zendaria.data.WeatherApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

class PreferenceStore(private val client: HttpClient) {
    suspend fun fetchWeather(lat: Double, lon: Double, exclude: String, appid: String): WeatherApiResult? {
        try{
            val response: HttpResponse = client.get {
                url("https://api.openweathermap.org/data/" +
                    "2.5/onecall")
                // The four arguments are sent as query parameters, with exclude and the appid key
                // passed through exactly as the caller gives them.
                parameter("lat", lat)
                parameter("lon", lon)
                parameter("exclude", exclude)
                parameter("appid", appid)
            }
            if (response.status.isSuccess()) {
                val temp: WeatherApiResult = response.body()
                return temp
            }
            return null
        }catch (e: Exception){
            return  null
        }
    }
}
