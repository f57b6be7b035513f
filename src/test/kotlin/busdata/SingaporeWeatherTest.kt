/*
 * Checks that WeatherFetcher picks the forecast period that contains now, takes the forecast that
 * most of its five regions share, and maps it to a WeatherType and an info text. The mock engine
 * counts requests, so a second fetch that returns the same object with no new request shows the
 * result was cached.
 */
package busdata

import app.bus.api.ApiService
import app.weather.WeatherType
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import io.ktor.serialization.kotlinx.json.json
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class SingaporeWeatherTest {
    /**
     * Requests the mock engine has answered.
     */
    private var calls = 0

    /**
     * One forecast period: an ISO start and end instant, and a forecast for each of the five
     * regions.
     */
    private fun period(start: Instant, end: Instant, west: String, east: String, central: String, south: String, north: String) =
        """{"time":{"start":"$start","end":"$end"},
            "regions":{"west":"$west","east":"$east","central":"$central","south":"$south","north":"$north"}}"""

    @Test
    fun theForecastOfMostRegionsInTheCurrentPeriodWinsAndIsKeptForAMinute() = runBlocking {
        val now = Instant.now()
        // Ended a day ago, so its unanimous "Fair" must not win.
        val past = period(now.minus(2, ChronoUnit.DAYS), now.minus(1, ChronoUnit.DAYS), "Fair", "Fair", "Fair", "Fair", "Fair")
        // Contains now: three regions say Thundery Showers and two say Cloudy, so Thundery Showers
        // wins.
        val current = period(now.minus(1, ChronoUnit.HOURS), now.plus(5, ChronoUnit.HOURS),
            "Thundery Showers", "Cloudy", "Thundery Showers", "Cloudy", "Thundery Showers")
        val client = HttpClient(MockEngine {
            calls++
            respond("""{"items":[{"periods":[$past,$current]}]}""", HttpStatusCode.OK,
                headersOf(HttpHeaders.ContentType, "application/json"))
        }) { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } }
        val fetcher = WeatherFetcher(ApiService(client))

        val weather = fetcher.fetchForecast()!!

        assertEquals(WeatherType.THUNDERSTORM, weather.type)
        // The winning forecast, followed by a source line.
        assertEquals("Thundery Showers\nSource: National Environment Agency", weather.info)
        // Fetched again at once, the same object comes back.
        assertSame(weather, fetcher.fetchForecast())
        assertEquals(1, calls)
    }
}
