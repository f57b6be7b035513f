/*
 * Drives the bus service held by AlertRepository against Hong Kong data. setUp seeds one stop and
 * route 1's rows into CymeRioRoomDatabase and sends every HTTP request through answerRequests,
 * which records it in `asked` and replies with whatever `answer` holds at that moment. Each test
 * sets `answer` first, calls the service, then checks both the request sent and the parsed result.
 */
package app.alerts

import app.busdata.TableDao
import app.model.City
import app.prefs.PreferenceStore
import app.weather.WeatherType
import com.google.firebase.FirebaseApp
import com.syleren.answerRequests
import com.syleren.hongkongbusdata.CymeRioRoomDatabase
import io.ktor.client.request.HttpRequestData
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HongKongStopTest {
    private val asked = mutableListOf<HttpRequestData>()
    private var answer = ""
    private val service get() = GlobalContext.get().get<AlertRepository>().busService

    /**
     * Builds one arrival entry due `minutes` from now in UTC+8; the extra 30 seconds keep its
     * whole-minute reading at `minutes` (4 min 30 s is expected to read "4") while the clock runs
     * on during the test.
     */
    private fun eta(direction: String, sequence: Int, minutes: Long) = """{"co":"CTB","route":"1","dir":"$direction","eta_seq":$sequence,
        "dest_en":"Happy Valley","eta":"${OffsetDateTime.now(ZoneOffset.ofHours(8)).plusSeconds(minutes * 60 + 30).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)}"}"""

    @Before
    fun setUp() = runBlocking {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        answerRequests { asked += it; answer }
        val koin = GlobalContext.get()
        koin.get<PreferenceStore>().setCity(City.HONG_KONG)
        val db = koin.get<CymeRioRoomDatabase>()
        TableDao(db, "bus_stop_details").insertAll(listOf("INSERT INTO bus_stop_details VALUES ('001025', 'Admiralty Station', 'Queensway', '', '', 22.2790, 114.1650)"))
        TableDao(db, "bus_routes").insertAll(listOf("INSERT INTO bus_routes VALUES ('1', 1, 2, '001025', 1.2)", "INSERT INTO bus_routes VALUES ('1', 1, 4, '002917', 3.5)"))
    }

    @Test
    fun aCitybusServiceShowsItsNextBusesInItsDirectionAtTheStop() = runBlocking {
        // Of these three entries only the two "I" ones are expected back, as 4 then 14 in eta_seq
        // order; the "O" bus due in 1 minute is left out and the empty third slot reads "-".
        answer = """{"data":[${eta("O", 1, 1)},${eta("I", 2, 14)},${eta("I", 1, 4)}]}"""

        val bus = service.fetchArrivalsAtStop("001025")!!.single()

        assertEquals("/v1/transport/citybus-nwfb/eta/CTB/001025/1", asked.single().url.encodedPath)
        assertEquals(listOf("4", "14", "-"), listOf(bus.firstBusInfo, bus.secondBusInfo, bus.thirdBusInfo).map { it.arrivalTime })
        assertEquals(listOf("1", "001025", "CTB", "002917"), listOf(bus.busNumber, bus.busStopCode, bus.operator, bus.firstBusInfo.destinationBusStopCode))
    }

    @Test
    fun hongKongsWeatherIsAskedAtTheStop() = runBlocking {
        answer = """{"current":{"weather":[{"id":211,"main":"Thunderstorm","description":"thunderstorm"}]}}"""

        val weather = service.fetchWeather("001025")!!

        assertEquals(WeatherType.THUNDERSTORM, weather.type)
        // The weather request carries the stop's coordinates from its seeded row, 22.2790 and
        // 114.1650, printed as "22.279" and "114.165".
        assertEquals(listOf("22.279", "114.165"), listOf("lat", "lon").map { asked.single().url.parameters[it] })
    }
}
