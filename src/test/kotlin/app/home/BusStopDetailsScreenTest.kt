/*
 * Renders BusStopDetailsScreen for stop 83139 inside a NavHost whose other destinations only print
 * a marker text, so each tap's navigation shows up as that text and as the back stack's arguments.
 * setUp answers every request with one body built from the services field and a fixed forecast. It
 * also stores the stop and two services that call at it, 15 and 155. Each test fills services
 * before show(), and shown keeps rendering until a node carries the text, failing with every
 * visible text otherwise.
 */
package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.savedstate.read
import app.alerts.AlertRepository
import app.busdata.TableDao
import app.favorites.FavoriteEntry
import app.model.City
import app.prefs.PreferenceStore
import app.ui.nodes
import app.ui.nodesWithText
import app.ui.renderUntil
import app.ui.tap
import com.google.firebase.FirebaseApp
import com.syleren.answerRequests
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class BusStopDetailsScreenTest {
    private val koin get() = GlobalContext.get()
    private lateinit var scene: ImageComposeScene
    private lateinit var navController: NavHostController
    /**
     * Comma-joined service objects for the arrivals answer; left empty, the answer has no
     * services, which is the no-bus case.
     */
    private var services = ""
    /**
     * Label sets used to filter the screen's texts, so an assertion checks which loads and decks
     * appear and in what order.
     */
    private val loads = setOf("Seats available", "Standing available", "Limited standing")
    private val decks = setOf("Single deck", "Double deck", "Bendy bus")

    /**
     * One arrival entry, due the given number of seconds from now at UTC+8 with nanoseconds
     * dropped; null leaves EstimatedArrival empty, for example 750 seconds is shown below as "12
     * min".
     */
    private fun nextBus(seconds: Long?, load: String, type: String) = """{"OriginCode":"84009","DestinationCode":"84009","Monitored":1,
        "VisitNumber":"1","EstimatedArrival":"${seconds?.let { OffsetDateTime.now(ZoneOffset.ofHours(8)).plusSeconds(it).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) } ?: ""}",
        "Latitude":"1.3","Longitude":"103.9","Load":"$load","Feature":"WAB","Type":"$type"}"""

    /**
     * One forecast period running from an hour before now to an hour after, so the current time
     * always falls inside it.
     */
    private val forecast = Instant.now().let { now ->
        """[{"periods":[{"time":{"start":"${now.minusSeconds(3600)}","end":"${now.plusSeconds(3600)}"},
            "regions":{"west":"Cloudy","east":"Cloudy","central":"Fair","south":"Cloudy","north":"Fair"}}]}]"""
    }

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        // LTA DataMall's arrivals and NEA's forecast, in one answer that both read
        answerRequests { """{"Services":[$services],"items":$forecast}""" }
        // The city is set before the inserts so the screen reads this database; both route rows
        // point at 83139.
        runBlocking {
            koin.get<PreferenceStore>().setCity(City.SINGAPORE)
            val db = koin.get<ValriTorRoomDatabase>()
            TableDao(db, "bus_stop_details").insertAll(listOf("INSERT INTO bus_stop_details VALUES ('83139', 'Opp Blk 12', 'Bedok Rd', '', '', 1.31, 103.9)"))
            TableDao(db, "bus_routes").insertAll(listOf("INSERT INTO bus_routes VALUES ('15', 1, 2, '83139', 2.1)", "INSERT INTO bus_routes VALUES ('155', 2, 7, '83139', 4.2)"))
        }
    }

    @After
    fun tearDown() = scene.close()

    private fun show() {
        // LocalNavController is provided with the same controller the test inspects, so the
        // screen's navigation lands in this NavHost.
        scene = showScreen(800, 1400) {
            navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                // The stop's name and star are the root's top bar
                Column { AppTopBar(navController); NavHost(navController, "bus_stop_timings_route/83139") {
                    composable("bus_stop_timings_route/{busStopCodeParam}") { BusStopDetailsScreen("83139", {}, {}) }
                    composable("bus_route_route/{busStopCodeParam}/{busNumberParam}/{directionParam}") { Text("route") }
                    composable("reminders_route?busStopCodeParam={busStopCodeParam}&busNumberParam={busNumberParam}") { Text("alerts") }
                    composable("taxi_availability_route") { Text("taxis") }
                } }
            }
        }
    }

    /**
     * Each node's texts and content descriptions, in node order, so filtered lists below also
     * check the on-screen order.
     */
    private fun texts(): List<String> = scene.nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    /**
     * The message lists every text present, so a failure shows what the screen did show.
     */
    private fun shown(text: String): SemanticsNode =
        checkNotNull(scene.renderUntil({ scene.nodesWithText(text).firstOrNull() }) { it != null }) { "no \"$text\" in ${texts()}" }

    @Test
    fun aStopShowsEachServiceWithItsArrivalsLoadAndDeckAndItsCardOpensTheBusRoute() {
        // The first bus is due, the third has no estimate
        services = """{"ServiceNo":"15","Operator":"GAS","NextBus":${nextBus(20, "SEA", "SD")},"NextBus2":${nextBus(750, "LSD", "DD")},"NextBus3":${nextBus(null, "", "")}}"""
        show()

        shown("15")

        assertEquals("Opp Blk 12", shown("Opp Blk 12").config[SemanticsProperties.Text].single().text)
        // 20 seconds away reads "Arr", 750 seconds reads "12 min", and the bus without an estimate
        // reads "-".
        assertEquals(listOf("Arr", "12 min", "-"), texts().filter { it == "Arr" || it == "-" || it.endsWith(" min") })
        // Only the two buses with a load and type show labels; the third's empty codes add
        // neither.
        assertEquals(listOf("Seats available", "Limited standing"), texts().filter { it in loads })
        assertEquals(listOf("Single deck", "Double deck"), texts().filter { it in decks })
        shown("Cloudy\nSource: National Environment Agency")
        // The stop's code, and the service that calls at it without an estimate, listed apart
        shown("83139")
        shown("155")

        // Tapping the arrival opens the service's route with the stop, service and direction as
        // arguments.
        scene.tap(shown("12 min"))
        shown("route")
        val arguments = navController.currentBackStackEntry!!.arguments!!
        assertEquals(listOf("83139", "15", "1"), listOf("busStopCodeParam", "busNumberParam", "directionParam").map { arguments.read { getString(it) } })
    }

    private fun described(description: String) =
        scene.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(description) }

    @Test
    fun aBusStarMakesItAFavouriteAndItsBellOpensItsLiveAlert() {
        services = """{"ServiceNo":"15","Operator":"GAS","NextBus":${nextBus(200, "SEA", "SD")},"NextBus2":${nextBus(900, "SEA", "SD")},"NextBus3":${nextBus(null, "", "")}}"""
        show()
        shown("15")

        scene.tap(described("Add to favourites"))
        // Keeps rendering until the repository's first emitted stop list is non-empty, then keeps
        // that list.
        val favourites = scene.renderUntil({ runBlocking { koin.get<AlertRepository>().observeStops().first() } }) { it.isNotEmpty() }
        scene.tap(described("Live alerts"))

        assertEquals(listOf("83139" to "15"), favourites.map { it.busStopCode to it.busNumber })
        shown("alerts")
        val arguments = navController.currentBackStackEntry!!.arguments!!
        assertEquals(listOf("83139", "15"), listOf("busStopCodeParam", "busNumberParam").map { arguments.read { getString(it) } })
    }

    @Test
    fun aFavouriteStopWithMoreThanThreeServicesOffersTheTaxisNearBy() {
        // Four services, one more than the three the test name gives as the limit.
        services = listOf("2", "15", "155", "854").joinToString(",") {
            """{"ServiceNo":"$it","Operator":"GAS","NextBus":${nextBus(200, "SEA", "SD")},"NextBus2":${nextBus(900, "SEA", "SD")},"NextBus3":${nextBus(null, "", "")}}"""
        }
        runBlocking {
            // Stop 83139 is made a favourite before the screen opens.
            koin.get<AlertRepository>().busService.favorites().insert(FavoriteEntry(-1, 1000, "83139", "0SGB", ""))
            koin.get<PreferenceStore>().run { withContext(1); withContext(5) }
        }
        show()

        scene.tap(shown("Want to take taxi instead"))

        shown("taxis")
    }

    @Test
    fun aStopWhereNoBusRunsSaysSoAndListsItsServices() {
        // services is still empty, so the arrivals answer lists none.
        show()

        shown("No bus operational")

        // Both services come from the stored routes, in the order 15 then 155.
        assertEquals(listOf("15", "155"), texts().filter { it.startsWith("15") })
    }
}
