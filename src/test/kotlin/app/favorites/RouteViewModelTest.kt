/*
 * Checks the stop view that RouteViewModel builds. The test sets searchKeyword to a stop code,
 * collects searchResult on Main and waits for a TorviTiaState. Arrivals come from canned JSON
 * built from `services`, which each test assigns before the view is requested. Stop 83139 has four
 * services in bus_routes. The JSON holds estimates for only some of them, so the rest appear in
 * noEstimationBuses.
 */
package app.favorites

import android.content.Context
import app.bus.Bus
import app.busdata.TableDao
import app.busstop.screen.TorviTiaState
import app.model.City
import app.prefs.PreferenceStore
import com.google.firebase.FirebaseApp
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import model.ListWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.syleren.answerRequests

@RunWith(RobolectricTestRunner::class)
class RouteViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    private val collecting = CoroutineScope(Dispatchers.Main)
    /**
     * The answerRequests lambda reads this field when a request is answered, so each test assigns
     * it before calling shown.
     */
    private var services = ""

    /**
     * The estimate is `minutes` plus 30 seconds from now in UTC+8. The extra half minute keeps the
     * displayed whole minutes equal to `minutes` even after a few seconds pass. For example, 3
     * gives 3 min 30 s ahead and an arrival time of "3".
     */
    private fun nextBus(minutes: Long, destination: String) = """{"OriginCode":"84009","DestinationCode":"$destination","Monitored":1,
        "VisitNumber":"1","EstimatedArrival":"${OffsetDateTime.now(ZoneOffset.ofHours(8)).plusSeconds(minutes * 60 + 30).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)}",
        "Latitude":"1.3","Longitude":"103.9","Load":"SEA","Feature":"WAB","Type":"SD"}"""

    /**
     * A service gets three arrivals 10 minutes apart, heading to 84009 unless another destination
     * is given.
     */
    private fun service(number: String, minutes: Long, destination: String = "84009") =
        """{"ServiceNo":"$number","Operator":"SBST","NextBus":${nextBus(minutes, destination)},
            "NextBus2":${nextBus(minutes + 10, destination)},"NextBus3":${nextBus(minutes + 20, destination)}}"""

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(context)
        answerRequests { """{"Services":[$services]}""" }
        runBlocking {
            koin.get<PreferenceStore>().setCity(City.SINGAPORE)
            val db = koin.get<ValriTorRoomDatabase>()
            TableDao(db, "bus_stop_details").insertAll(listOf(
                "INSERT INTO bus_stop_details VALUES ('83139', 'Opp Blk 12', 'Bedok Rd', '', '', 1.31, 103.9)",
                "INSERT INTO bus_stop_details VALUES ('84009', 'Bedok Int', 'New Upp Changi Rd', '', '', 1.32, 103.95)",
                "INSERT INTO bus_stop_details VALUES ('09022', 'Shenton Way Ter', 'Shenton Way', '', '', 1.27, 103.85)",
            ))
            // Services 2, 15, 155 and 854 call at 83139.
            TableDao(db, "bus_routes").insertAll(listOf(
                "INSERT INTO bus_routes VALUES ('2', 1, 5, '83139', 3.0)",
                "INSERT INTO bus_routes VALUES ('15', 1, 2, '83139', 2.1)",
                "INSERT INTO bus_routes VALUES ('155', 1, 7, '83139', 4.2)",
                "INSERT INTO bus_routes VALUES ('854', 1, 9, '83139', 6.0)",
            ))
        }
    }

    @After
    fun tearDown() = collecting.cancel()

    /** The stop [code]'s view once its buses are loaded. */
    private fun shown(code: String): TorviTiaState {
        val viewModel = koin.get<RouteViewModel>()
        viewModel.searchKeyword.value = code
        // A collector on Main keeps searchResult subscribed. tearDown cancels the scope.
        collecting.launch { viewModel.searchResult.collect {} }
        return viewModel.searchResult.await { it is TorviTiaState } as TorviTiaState
    }

    @Suppress("UNCHECKED_CAST")
    private val TorviTiaState.shownBuses get() = buses!!.items as List<Bus>

    @Test
    fun aStopListsItsBusesInNumberOrderWithTheirArrivals() {
        // The services are given in the order 155, 15, 2. The expected order 2, 15, 155 is
        // numeric, whereas text order would be 15, 155, 2.
        services = listOf(service("155", 7), service("15", 3), service("2", 12)).joinToString(",")

        val state = shown("83139")

        assertEquals("83139", state.busStopCode)
        assertEquals(listOf("2", "15", "155"), state.shownBuses.map { it.busNumber })
        // First-bus arrival times follow the sorted order: 12 for 2, 3 for 15 and 7 for 155.
        assertEquals(listOf("12", "3", "7"), state.shownBuses.map { it.firstBusInfo.arrivalTime })
        assertEquals(listOf("Opp Blk 12"), state.shownBuses.map { it.busStopName }.distinct())
        // Only a bus of the same number twice is told apart by where it goes
        assertEquals(listOf(""), state.shownBuses.map { it.destinationBusStopName }.distinct())
        // A service of the stop with no estimate is listed apart
        assertEquals(ListWrapper(listOf("854")), state.noEstimationBuses)
    }

    @Test
    fun aBusNumberShownTwiceTellsWhereEachGoes() {
        // Service 15 appears twice, heading to 84009 in 3 minutes and to 09022 in 9 minutes.
        // Service 2 appears once.
        services = listOf(service("15", 3, "84009"), service("15", 9, "09022"), service("2", 5)).joinToString(",")

        val state = shown("83139")

        assertEquals(listOf("2", "15", "15"), state.shownBuses.map { it.busNumber })
        // Only the repeated number gets destination names: Bedok Int for the 3-minute bus, then
        // Shenton Way Ter for the 9-minute bus. Service 2 keeps an empty destination name.
        assertEquals(listOf("", "Bedok Int", "Shenton Way Ter"), state.shownBuses.map { it.destinationBusStopName })
    }
}
