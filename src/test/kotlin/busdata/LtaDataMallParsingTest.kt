/*
 * Checks LtaDataMallClient against a MockEngine that records each request and answers with a fixed
 * JSON body. A taxi availability answer is decoded directly with the same Json settings. nextBus
 * builds one next-bus object from the given arrival, load, type and monitored flag, with origin,
 * destination, position and feature fixed. The tests cover mapping a stop's services to buses, the
 * query parameters sent, and a null result when a service lacks its third bus.
 */
package busdata

import app.bus.api.LtaDataMallClient
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestData
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LtaDataMallParsingTest {
    /**
     * Unknown keys are ignored, so fields in the answers that the classes do not declare do not
     * fail decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val requests = mutableListOf<HttpRequestData>()

    private fun client(body: String) = LtaDataMallClient(HttpClient(MockEngine { request ->
        requests += request
        respond(body, HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
    }) { install(ContentNegotiation) { json(json) } })

    private fun nextBus(arrival: String, load: String, type: String, monitored: Int) = """
        {"OriginCode":"77009","DestinationCode":"09022","EstimatedArrival":"$arrival","Monitored":$monitored,
         "Latitude":"1.3154","Longitude":"103.9059","VisitNumber":"1","Load":"$load","Feature":"WAB","Type":"$type"}
    """

    @Test
    fun fetchesTheServicesOfAStopFromDataMall() = runBlocking {
        val body = """
            {"odata.metadata":"https://datamall2.mytransport.sg/ltaodataservice/v3/BusArrival","BusStopCode":"83139",
             "Services":[{"ServiceNo":"15","Operator":"GAS",
               "NextBus":${nextBus("2024-08-30T16:59:46+08:00", "SEA", "SD", 1)},
               "NextBus2":${nextBus("2024-08-30T17:09:12+08:00", "SDA", "DD", 1)},
               "NextBus3":${nextBus("2024-08-30T17:21:03+08:00", "LSD", "BD", 0)}}]}
        """

        val services = client(body).fetchBusTimingAtStop("83139", "15")

        assertEquals("83139", requests.single().url.parameters["BusStopCode"])
        assertEquals("15", requests.single().url.parameters["ServiceNo"])
        val service = services!!.single()
        assertEquals("15", service.busNumber)
        assertEquals("GAS", service.operator)
        // The arrival time is passed through as the raw string, not parsed.
        assertEquals("2024-08-30T16:59:46+08:00", service.firstBusInfo.arrivalTime)
        assertEquals("DD", service.secondBusInfo.type)
        assertEquals("LSD", service.thirdBusInfo.load)
        // Monitored 0 on the third bus comes through as isRealTime 0.
        assertEquals(0, service.thirdBusInfo.isRealTime)
        assertEquals("77009", service.firstBusInfo.originBusStopCode)
    }

    @Test
    fun anAnswerMissingAServicesThirdBusGivesNothing() = runBlocking {
        val body = """{"Services":[{"ServiceNo":"15","Operator":"GAS",
            "NextBus":${nextBus("", "", "", 0)},"NextBus2":${nextBus("", "", "", 0)}}]}"""

        // A missing NextBus3 makes the whole call give null, not a list with fewer buses.
        assertNull(client(body).fetchBusTimingAtStop("83139", null))
        // With no service number, the ServiceNo query parameter is left out.
        assertNull(requests.single().url.parameters["ServiceNo"])
    }

    @Test
    fun parsesTaxiPositions() {
        // The taxi coordinates here are JSON numbers, while the bus positions above are strings.
        val body = """{"odata.metadata":"x","value":[{"Longitude":103.61,"Latitude":1.28},{"Longitude":103.62,"Latitude":1.29}]}"""

        val result = json.decodeFromString(TaxiAvailabilityApiResult.serializer(), body)

        assertEquals(2, result.locations.size)
        assertEquals(1.28, result.locations[0].latitude, 0.0)
        assertEquals(103.62, result.locations[1].longitude, 0.0)
    }
}
