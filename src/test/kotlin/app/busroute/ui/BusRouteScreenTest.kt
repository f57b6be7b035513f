/*
 * Shows BusRouteScreen inside a NavHost whose start destination fills its route template for stop
 * 83139, bus 15 and direction 1. The screen runs over seeded stops and route 15 rows in
 * ValriTorRoomDatabase. Every HTTP request is answered with one arrivals reply for service 15, due
 * in 3, 10 and 20 minutes. Tests wait for text to appear, since loading is off the main thread.
 * They then check the listed stops, the stop-click callback, the arrival line and
 * buildStopDescription.
 */
package app.busroute.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.bus.Bus
import app.bus.BusArrivalInfo
import app.bus.BusType
import app.bus.DataSource
import app.bus.Occupancy
import app.busdata.TableDao
import app.home.BusRouteScreen
import app.home.showScreen
import app.model.City
import app.prefs.PreferenceStore
import com.google.firebase.FirebaseApp
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.ui.tap
import app.ui.nodes
import com.syleren.answerRequests
import app.ui.renderUntil

@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class BusRouteScreenTest {
    private val koin get() = GlobalContext.get()
    private val clicked = mutableListOf<String>()
    private lateinit var scene: ImageComposeScene

    /**
     * The extra 30 seconds keep each arrival's whole-minute reading at `minutes` while time passes
     * during the test.
     */
    private fun nextBus(minutes: Long) = """{"OriginCode":"84009","DestinationCode":"84009","Monitored":1,"VisitNumber":"1",
        "EstimatedArrival":"${OffsetDateTime.now(ZoneOffset.ofHours(8)).plusSeconds(minutes * 60 + 30).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)}",
        "Latitude":"1.3","Longitude":"103.9","Load":"SEA","Feature":"WAB","Type":"SD"}"""

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val arrivals = """{"Services":[{"ServiceNo":"15","Operator":"GAS","NextBus":${nextBus(3)},"NextBus2":${nextBus(10)},"NextBus3":${nextBus(20)}}]}"""
        answerRequests { arrivals }
        runBlocking {
            koin.get<PreferenceStore>().setCity(City.SINGAPORE)
            val db = koin.get<ValriTorRoomDatabase>()
            TableDao(db, "bus_stop_details").insertAll(listOf(
                "INSERT INTO bus_stop_details VALUES ('84009', 'Bedok Int', 'New Upp Changi Rd', '', '', 1.32, 103.95)",
                "INSERT INTO bus_stop_details VALUES ('83139', 'Opp Blk 12', 'Bedok Rd', '', '', 1.32, 103.93)",
                "INSERT INTO bus_stop_details VALUES ('01012', 'Hotel Grand Pacific', 'Victoria St', '', '', 1.29, 103.85)",
            ))
            // Route 15's rows place 84009 and 83139 under direction 1 and 01012 under direction 2,
            // so only the first two belong to the screen's direction.
            TableDao(db, "bus_routes").insertAll(listOf(
                "INSERT INTO bus_routes VALUES ('15', 1, 1, '84009', 0.0)",
                "INSERT INTO bus_routes VALUES ('15', 1, 2, '83139', 2.1)",
                "INSERT INTO bus_routes VALUES ('15', 2, 1, '01012', 0.0)",
            ))
        }
        // Opened as the navigation graph's bus_route_route from stop 83139's bus 15
        scene = showScreen(600, 1600) {
            NavHost(rememberNavController(), startDestination = "bus_route_route/83139/15/1") {
                // Only the bus number and direction are read from the entry's saved state; stop
                // clicks are appended to `clicked`.
                composable("bus_route_route/{busStopCodeParam}/{busNumberParam}/{directionParam}") { entry ->
                    BusRouteScreen(entry.savedStateHandle["busNumberParam"]!!, entry.savedStateHandle["directionParam"]!!, {}, {}, { clicked += it })
                }
            }
        }
    }

    @After
    fun tearDown() = scene.close()

    /**
     * Every node carrying a Text property, in the scene's node order.
     */
    private fun texts(): List<SemanticsNode> =
        scene.nodes().filter { it.config.getOrNull(SemanticsProperties.Text) != null }

    /**
     * A node can carry several texts; the list keeps them in order, so take(3) below gives code,
     * name and road.
     */
    private fun text(node: SemanticsNode) = node.config[SemanticsProperties.Text].map { it.text }

    /** Renders until a row with a text starting with [prefix] shows (the route and arrivals load off the main thread). */
    private fun shown(prefix: String): SemanticsNode {
        scene.render()
        // Polls renders until the first text node with any string starting with the prefix
        // appears, then returns it.
        val row = scene.renderUntil({ texts().firstOrNull { node -> text(node).any { it.startsWith(prefix) } } }) { it != null }
        // On failure the message lists every shown text, to see what loaded instead.
        return checkNotNull(row) { "no \"$prefix\" in ${texts().map(::text)}" }
    }

    @Test
    fun theRouteOfTheCityDatabaseIsListedAndAStopClickReachesItsCallback() {
        // Waiting for "Bedok Int" makes sure the route has loaded before all text nodes are
        // compared.
        shown("Bedok Int")
        // The stops of route 15's first direction, in order: code, name, road
        assertEquals(listOf(listOf("84009", "Bedok Int", "New Upp Changi Rd"), listOf("83139", "Opp Blk 12", "Bedok Rd")), texts().map { text(it).take(3) })

        // Tapping the row reports its stop code through the screen's last callback.
        scene.tap(shown("Opp Blk 12"))

        assertEquals(listOf("83139"), clicked)
    }

    @Test
    fun theChosenStopTellsWhenTheBusesArrive() {
        // Only the first two arrivals, 3 and 10 minutes, appear in this line; the 20-minute bus
        // does not.
        assertEquals("First bus Arriving in 3 min. Next bus Arriving in 10 min", text(shown("First bus")).single { it.startsWith("First bus") })
    }

    @Test
    fun aStopTellsADueBusOnlyWhereItIsAwaited() = runBlocking {
        fun arrival(minutes: String) = BusArrivalInfo(minutes, 1, Occupancy.LOW, "", BusType.SINGLE_DECKER, 0.0, 0.0, "", "", DataSource.REAL_TIME)
        // Bus 15 due now ("0") at 83139, with no second or third arrival ("-").
        val bus = Bus("15", "GAS", arrival("0"), arrival("-"), arrival("-"), "83139")

        assertEquals("15 Bus arriving", buildStopDescription("83139", bus))
        // A different stop gets an empty text, and a missing bus gets "No arrival information".
        assertEquals("", buildStopDescription("84009", bus))
        assertEquals("No arrival information", buildStopDescription("84009", null))
    }
}
