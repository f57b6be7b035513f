package busdata

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class LtaDataMallParsingTest {
    private val json = Json { ignoreUnknownKeys = true }

    private fun nextBus(arrival: String, load: String, type: String, monitored: Int) = """
        {"OriginCode":"77009","DestinationCode":"09022","EstimatedArrival":"$arrival","Monitored":$monitored,
         "Latitude":"1.3154","Longitude":"103.9059","VisitNumber":"1","Load":"$load","Feature":"WAB","Type":"$type"}
    """

    @Test
    fun parsesABusArrivalAnswerIntoServices() {
        val body = """
            {"odata.metadata":"https://datamall2.mytransport.sg/ltaodataservice/v3/BusArrival","BusStopCode":"83139",
             "Services":[{"ServiceNo":"15","Operator":"GAS",
               "NextBus":${nextBus("2024-08-30T16:59:46+08:00", "SEA", "SD", 1)},
               "NextBus2":${nextBus("2024-08-30T17:09:12+08:00", "SDA", "DD", 1)},
               "NextBus3":${nextBus("2024-08-30T17:21:03+08:00", "LSD", "BD", 0)}}]}
        """

        val result = json.decodeFromString(LTADataMallBusAPIResult.serializer(), body)

        val service = result.buses.single()
        assertEquals("15", service.busNumber)
        assertEquals("GAS", service.operator)
        assertEquals("2024-08-30T16:59:46+08:00", service.firstBusInfo.arrivalTime)
        assertEquals("DD", service.secondBusInfo.type)
        assertEquals("LSD", service.thirdBusInfo.load)
        assertEquals(0, service.thirdBusInfo.isRealTime)
        assertEquals("77009", service.firstBusInfo.originBusStopCode)
    }

    @Test
    fun aServiceWithoutItsThirdBusIsRejected() {
        val body = """{"Services":[{"ServiceNo":"15","Operator":"GAS",
            "NextBus":${nextBus("", "", "", 0)},"NextBus2":${nextBus("", "", "", 0)}}]}"""

        assertThrows(MissingFieldException::class.java) {
            json.decodeFromString(LTADataMallBusAPIResult.serializer(), body)
        }
    }

    @Test
    fun parsesTaxiPositions() {
        val body = """{"odata.metadata":"x","value":[{"Longitude":103.61,"Latitude":1.28},{"Longitude":103.62,"Latitude":1.29}]}"""

        val result = json.decodeFromString(TaxiAvailabilityApiResult.serializer(), body)

        assertEquals(2, result.locations.size)
        assertEquals(1.28, result.locations[0].latitude, 0.0)
        assertEquals(103.62, result.locations[1].longitude, 0.0)
    }

    @Test
    fun parsesTheNeaForecastPeriods() {
        val body = """
            {"items":[{"update_timestamp":"2024-08-30T11:34:50+08:00","periods":[
              {"time":{"start":"2024-08-30T12:00:00+08:00","end":"2024-08-30T18:00:00+08:00"},
               "regions":{"west":"Thundery Showers","east":"Cloudy","central":"Thundery Showers","south":"Cloudy","north":"Thundery Showers"}}]}]}
        """

        val result = json.decodeFromString(WeatherApiResult.serializer(), body)

        val interval = result.items.single().intervals!!.single()
        assertEquals("2024-08-30T12:00:00+08:00", interval.timeInterval.startTime)
        assertEquals("Thundery Showers", interval.regions.north)
    }
}
