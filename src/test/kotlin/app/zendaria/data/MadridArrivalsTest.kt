/*
 * Tests the Madrid data layer against a ktor MockEngine: BusStopRepository over EmtApi for
 * arrivals, login and token reuse, and WeatherFetcher over WeatherApi. client records every
 * request in requests before calling the handler, so tests can count calls and read URLs and
 * headers. Its JSON negotiation ignores unknown keys. Handlers tell login from arrivals by a path
 * containing login, and arrive builds one arrival for a line, its seconds away and its
 * destination.
 */
package app.zendaria.data

import api.EmtApi
import api.WeatherApi
import app.weather.WeatherType
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.MockRequestHandleScope
import io.ktor.client.engine.mock.respond
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MadridArrivalsTest {
    private val requests = mutableListOf<HttpRequestData>()

    private fun client(handler: suspend MockRequestHandleScope.(HttpRequestData) -> HttpResponseData) =
        HttpClient(MockEngine { request -> requests += request; handler(request) }) {
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
        }

    private fun MockRequestHandleScope.json(body: String, status: HttpStatusCode = HttpStatusCode.OK) =
        respond(body, status, headersOf(HttpHeaders.ContentType, "application/json"))

    private fun arrive(line: String, seconds: Int, destination: String) =
        """{"line":"$line","stop":"72","estimateArrive":$seconds,"DistanceBus":500,"bus":1234,
            "destination":"$destination","geometry":{"type":"Point","coordinates":[-3.70,40.41]}}"""

    @Test
    fun groupsTheEmtArrivalsOfAStopByLine() = runBlocking {
        val api = EmtApi(client { request ->
            if (request.url.encodedPath.contains("login")) {
                json("""{"code":"01","data":[{"accessToken":"token-1","tokenSecExpiration":86400}]}""")
            } else {
                json("""{"code":"00","data":[{"Arrive":[${arrive("27", 900, "PLAZA CASTILLA")},
                    ${arrive("27", 120, "PLAZA CASTILLA")},${arrive("150", 12000, "VIRGEN CUATRO")}],
                    "StopInfo":[{"stopId":"72","Direction":"Cibeles"}]}]}""")
            }
        })

        val repository = BusStopRepository(api, BusApiCache())
        val buses = repository.fetchLinesForStop("72")!!

        val line27 = buses.first { it.busNumber == "27" }
        assertEquals("2", line27.firstBusInfo.arrivalTime)
        assertEquals("15", line27.secondBusInfo.arrivalTime)
        assertEquals("-", line27.thirdBusInfo.arrivalTime)
        assertEquals(40.41, line27.firstBusInfo.latitude, 0.0)
        assertEquals("PLAZA CASTILLA", line27.destinationBusStopName)
        // more than 180 minutes away counts as unknown
        assertEquals("-", buses.first { it.busNumber == "150" }.firstBusInfo.arrivalTime)
        // The arrivals request carries the token from the login answer in an accessToken header.
        assertEquals("token-1", requests.last().headers["accessToken"])
        // asked again within five seconds, the stop comes from the cache
        assertEquals(buses, repository.fetchLinesForStop("72"))
        // One login and one arrivals request in all: the second fetch sent nothing.
        assertEquals(2, requests.size)
    }

    @Test
    fun oneLoginServesTheArrivalsOfEveryStopAndLine() = runBlocking {
        val api = EmtApi(client { request ->
            if (request.url.encodedPath.contains("login")) json("""{"code":"01","data":[{"accessToken":"token-${requests.size}","tokenSecExpiration":86400}]}""")
            else json("""{"code":"00","data":[{"Arrive":[${arrive("27", 300, "PLAZA CASTILLA")}],"StopInfo":[]}]}""")
        })
        val repository = BusStopRepository(api, BusApiCache())

        repository.fetchLinesForStop("72")
        repository.fetchLinesForStop("73")
        repository.fetchLineInfo("74", "27", null)

        assertEquals(1, requests.count { it.url.encodedPath.contains("login") })
        // Every request after the first, the login, used token-1.
        assertEquals(listOf("token-1"), requests.drop(1).map { it.headers["accessToken"] }.distinct())
    }

    @Test
    fun aRefusedTokenIsRenewedOnTheNextRequest() = runBlocking {
        val api = EmtApi(client { request ->
            if (request.url.encodedPath.contains("login")) json("""{"code":"01","data":[{"accessToken":"token-${requests.size}","tokenSecExpiration":86400}]}""")
            else if (request.headers["accessToken"] == "token-1") json("""{"code":"80"}""", HttpStatusCode.Unauthorized)
            else json("""{"code":"00","data":[{"Arrive":[${arrive("27", 300, "PLAZA CASTILLA")}],"StopInfo":[]}]}""")
        })
        val repository = BusStopRepository(api, BusApiCache())

        // Request 1 logs in as token-1 and request 2 is refused, so this fetch gives null. The
        // next fetch logs in again as request 3 with token-3, and request 4 gets 300 s, shown as
        // "5".
        assertNull(repository.fetchLinesForStop("72"))
        assertEquals("5", repository.fetchLinesForStop("73")!!.single().firstBusInfo.arrivalTime)
        assertEquals("token-3", requests.last().headers["accessToken"])
    }

    @Test
    fun aRefusedLoginGivesNoArrivals() = runBlocking {
        // Every request, login included, is refused; only one request is made, so no arrivals call
        // follows a failed login.
        val api = EmtApi(client { json("""{"code":"80","description":"unauthorized"}""", HttpStatusCode.Unauthorized) })

        assertNull(BusStopRepository(api, BusApiCache()).fetchLinesForStop("72"))
        assertEquals(1, requests.size)
    }

    @Test
    fun turnsTheOpenWeatherDescriptionIntoAWeatherType() = runBlocking {
        val api = WeatherApi(client { json("""{"lat":40.4,"lon":-3.7,"current":{"temp":290.1,"weather":[{"id":500,"main":"Rain","description":"light rain"}]}}""") })

        val weather = WeatherFetcher(api).fetchWeather()!!

        assertEquals(WeatherType.RAINY, weather.type)
        // weatherOf maps a description without any request, as the single-request check below
        // confirms; "scattered clouds" gives CLOUDY.
        assertEquals(WeatherType.CLOUDY, WeatherFetcher(api).weatherOf("scattered clouds").type)
        assertEquals("Light rain\nSource: Open Weather API", weather.info)
        // The lat parameter sent is 40.4168 while the answer says 40.4, so the latitude comes from
        // the request side, not from the response.
        assertEquals("40.4168", requests.single().url.parameters["lat"])
    }
}
