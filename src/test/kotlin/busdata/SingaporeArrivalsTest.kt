/*
 * Checks that the arrivals source for stop 83139 reads from LTA DataMall or from the Cloud Run
 * proxy depending on Remote Config's USE_CLOUD_RUN_API flag, and how it turns each API's buses
 * into arrival minutes, loads, types and modes. One mock HTTP client serves both API clients: it
 * records every URL it is asked for and answers by host. setUp starts Firebase, builds AppConfig
 * and turns the flag off. The source is built lazily on first use, so a test can turn the flag on
 * before that.
 */
package busdata

import app.bus.BusType
import app.bus.DataSource
import app.bus.Occupancy
import app.bus.api.CloudRunBusClient
import app.bus.api.LtaDataMallClient
import app.remoteconfig.AppConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.ConfigContainer
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.HttpHeaders
import io.ktor.http.Url
import io.ktor.http.headersOf
import io.ktor.serialization.kotlinx.json.json
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SingaporeArrivalsTest {
    /**
     * Every URL the mock client was asked for, in order; tests count these to show which host
     * answered and that a repeat came from the cache.
     */
    private val asked = mutableListOf<Url>()
    /**
     * Assigned in setUp; the lazy source reads it on first use, so it must not be touched before
     * setUp runs.
     */
    private lateinit var config: AppConfig

    /**
     * An arrival time in UTC+8 that is the given number of seconds from now, nanoseconds dropped;
     * a negative value gives a bus that has already passed.
     */
    private fun eta(seconds: Long) = OffsetDateTime.now(ZoneOffset.ofHours(8)).plusSeconds(seconds).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    /**
     * One NextBus entry in LTA DataMall's field names, always monitored.
     */
    private fun lta(seconds: Long, load: String, type: String) = """{"OriginCode":"84009","DestinationCode":"09022","EstimatedArrival":"${eta(seconds)}",
        "Monitored":1,"Latitude":"1.3","Longitude":"103.9","VisitNumber":"1","Load":"$load","Feature":"WAB","Type":"$type"}"""

    /**
     * The same bus in the proxy's shorter field names; the caller picks Monitored, and 0 is
     * expected to come out as ON_PAPER_SCHEDULE.
     */
    private fun cloudRun(seconds: Long, load: String, type: String, monitored: Int) = """{"ETA":"${eta(seconds)}","VisitNo":2,"Load":"$load",
        "Feature":"","Type":"$type","Lat":"1.3","Long":"103.9","OID":"84009","TID":"09022","Monitored":$monitored}"""

    /**
     * Lazy so that config already holds setUp's AppConfig when the source is built.
     */
    private val source by lazy {
        val client = HttpClient(MockEngine { request ->
            asked += request.url
            // Only the proxy's host gets the map keyed by service number; any other host gets
            // DataMall's Services list.
            val body = if (request.url.host == "bus-arrivals.run.app") {
                """{"15":[${cloudRun(200, "SDA", "BD", 0)}],"2":[${cloudRun(30, "SEA", "SD", 1)},${cloudRun(700, "SEA", "SD", 1)}]}"""
            } else {
                // The first bus of 15 passed two minutes ago, so its next two move up
                """{"Services":[{"ServiceNo":"15","Operator":"GAS","NextBus":${lta(-120, "SEA", "SD")},
                    "NextBus2":${lta(190, "LSD", "DD")},"NextBus3":${lta(610, "SDA", "SD")}}]}"""
            }
            // The JSON content type lets ContentNegotiation decode the body.
            respond(body, headers = headersOf(HttpHeaders.ContentType, "application/json"))
        }) { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } }
        // JUnit builds a new test instance for each test, so each test starts with an empty
        // ApiCallCache.
        TorviTiaDataSource(LtaDataMallClient(client), CloudRunBusClient(client), ApiCallCache(), config)
    }

    @Before
    fun setUp() {
        // Robolectric doesn't start content providers, so AppConfig's Firebase instance has to be
        // initialised here.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        config = AppConfig()
        // Every test starts with the flag off; theCloudRunProxyAnswersOnceTheFlagIsOn switches it
        // on.
        useCloudRun(false)
    }

    /** Remote Config's fetched value of the flag (Firebase's instance outlives a test). */
    private fun useCloudRun(on: Boolean) =
        config.remoteConfig.activatedConfigsCache.put(ConfigContainer.newBuilder().replaceConfigsWith(JSONObject(mapOf("USE_CLOUD_RUN_API" to "$on"))).build())

    @Test
    fun ltaDataMallAnswersWhileTheCloudRunFlagIsOffAndPassedBusesDrop() = runBlocking {
        val bus = source.loadServices("83139")!!.single()

        assertEquals("datamall2.mytransport.sg", asked.single().host)
        // The bus from 120 s ago is dropped and the others move up: 190 s is expected as "3" and
        // 610 s as "10", and the empty third slot shows "-".
        assertEquals(listOf("3", "10", "-"), listOf(bus.firstBusInfo, bus.secondBusInfo, bus.thirdBusInfo).map { it.arrivalTime })
        // The first bus is now the 190 s one, with load LSD; the second is the 610 s one, with
        // SDA.
        assertEquals(listOf(Occupancy.HIGH, Occupancy.MEDIUM), listOf(bus.firstBusInfo.load, bus.secondBusInfo.load))
        // The 190 s bus's type is DD.
        assertEquals(BusType.DOUBLE_DECKER, bus.firstBusInfo.type)
        // Asked again at once, the stop's buses come from the cache
        assertEquals(listOf(bus), source.loadServices("83139"))
        // The second call made no new request.
        assertEquals(1, asked.size)
    }

    @Test
    fun theCloudRunProxyAnswersOnceTheFlagIsOn() = runBlocking {
        // Set before source is first used in this test.
        useCloudRun(true)

        val buses = source.loadServices("83139")!!.associateBy { it.busNumber }

        // The stop code is sent as the BusStopCode query parameter.
        assertEquals("83139", asked.single().parameters["BusStopCode"])
        // Service 2 buses: 30 s is expected as "0", 700 s as "11", and there is no third bus.
        assertEquals(listOf("0", "11", "-"), buses.getValue("2").let { listOf(it.firstBusInfo, it.secondBusInfo, it.thirdBusInfo) }.map { it.arrivalTime })
        val bendy = buses.getValue("15").firstBusInfo
        // Service 15's only bus: 200 s, load SDA, type BD and Monitored 0.
        assertEquals(listOf("3", Occupancy.MEDIUM, BusType.BENDY, DataSource.ON_PAPER_SCHEDULE), listOf(bendy.arrivalTime, bendy.load, bendy.type, bendy.estimatedArrivalMode))
    }
}
