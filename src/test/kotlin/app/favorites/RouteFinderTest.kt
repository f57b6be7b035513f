/*
 * Runs RouteFinderLambda against the small Singapore fixture that insertTripStops writes: four
 * stops and the services 69, 10 and 179. Each test passes two DirectionsPlace points near those
 * stops. It then checks the recommended route's bus legs, fare and segment count, and the direct
 * or transfer alternative. Places in walking distance must give TooClose, and places with no stop
 * nearby must give Incomplete.
 */
package app.favorites

import app.busdata.TableDao
import app.model.City
import app.prefs.PreferenceStore
import app.route.ui.RouteFinderResult
import app.transit.BusLegSegment
import app.transit.RouteOption
import com.google.firebase.FirebaseApp
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import places.DirectionsPlace

@RunWith(RobolectricTestRunner::class)
class RouteFinderTest {
    private val koin get() = GlobalContext.get()
    private val tampinesMall = DirectionsPlace(1.3526, 103.9447, "t", "Tampines Mall", "")
    private val bedokMall = DirectionsPlace(1.3249, 103.9292, "b", "Bedok Mall", "")
    private val jurongPoint = DirectionsPlace(1.3397, 103.7067, "j", "Jurong Point", "")

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        insertTripStops()
    }

    /**
     * Builds RouteFinderLambda from the Koin container and blocks until it returns. The third
     * argument is null in every call.
     */
    private fun find(from: DirectionsPlace, to: DirectionsPlace) = runBlocking { RouteFinderLambda(koin.get())(from, to, null) }

    /**
     * Reduces each bus leg to "number from-to", so a route can be compared as a list of strings.
     */
    private val RouteOption.buses get() = segments.filterIsInstance<BusLegSegment>().map { "${it.busNumber} ${it.fromBusStop.code}-${it.toBusStop.code}" }

    @Test
    fun theFastestDirectBusIsRecommendedWithItsFareAndASlowerOneIsTheAlternative() {
        // Tampines Mall lies next to 75009 and Bedok Mall next to 84009. Service 69 runs between
        // them over 4.0 km, from sequence 1 to 12. Service 10 covers 7.5 km, from sequence 1 to
        // 20.
        val found = find(tampinesMall, bedokMall) as RouteFinderResult

        assertEquals(listOf("69 75009-84009"), found.recommended.buses)
        // 4 km on the bus; walk, wait, ride, walk
        assertEquals(1.29, found.recommended.fare!!, 0.0)
        assertEquals(4, found.recommended.segments.size)
        assertEquals(listOf("10 75009-84009"), found.directAlternative!!.buses)
        // With a direct bus found, no transfer alternative is expected.
        assertEquals(null, found.transferAlternative)
    }

    @Test
    fun withoutADirectBusOneChangeIsFoundWhereTheSecondBusCallsBeforeTheDestination() {
        // Jurong Point lies next to 22009, and no single service joins 22009 and 84009. Service
        // 179 reaches 83139, where 69's first direction continues from sequence 8 to 12 to end at
        // 84009.
        val found = find(jurongPoint, bedokMall) as RouteFinderResult

        assertEquals(listOf("179 22009-83139", "69 83139-84009"), found.recommended.buses)
        assertEquals(2.23, found.recommended.fare!!, 0.0)
        // Six segments, two more than the single-bus trip.
        assertEquals(6, found.recommended.segments.size)
    }

    @Test
    fun placesWithinWalkingDistanceOrWithoutStopsNearbyHaveNoOptions() {
        // The moved point is about 0.002° of latitude and 0.0008° of longitude from Bedok Mall,
        // which counts as too close to need a bus.
        assertEquals(RouteFinderLambdaResult.TooClose, find(bedokMall, bedokMall.withLocation(1.3270, 103.9300)))
        val changiAirport = DirectionsPlace(1.3644, 103.9915, "c", "Changi Airport", "")
        // Changi Airport lies far from all four inserted stops, so the result is Incomplete and
        // carries both places.
        assertEquals(RouteFinderLambdaResult.Incomplete(tampinesMall, changiAirport), find(tampinesMall, changiAirport))
    }
}

/** Singapore's stops at Tampines, Bedok and Boon Lay, with services 69 (both ways) and 10 from Tampines to Bedok and 179 from Boon Lay to Bedok Rd. */
fun insertTripStops(): Unit = runBlocking {
    // As a top-level function, it takes the container from GlobalContext rather than from a test
    // field.
    val koin = GlobalContext.get()
    // The city is set to SINGAPORE before any rows are written.
    koin.get<PreferenceStore>().setCity(City.SINGAPORE)
    val db = koin.get<ValriTorRoomDatabase>()
    TableDao(db, "bus_stop_details").insertAll(listOf(
        "INSERT INTO bus_stop_details VALUES ('75009', 'Tampines Int', 'Tampines Ctrl 1', '', '', 1.3541, 103.9434)",
        "INSERT INTO bus_stop_details VALUES ('84009', 'Bedok Int', 'New Upp Changi Rd', '', '', 1.3246, 103.9296)",
        "INSERT INTO bus_stop_details VALUES ('83139', 'Opp Blk 12', 'Bedok Rd', '', '', 1.3300, 103.9350)",
        "INSERT INTO bus_stop_details VALUES ('22009', 'Boon Lay Int', 'Boon Lay Way', '', '', 1.3393, 103.7057)",
    ))
    // 69's first direction calls at 75009, 83139 and 84009 in that order. The transfer test needs
    // this order to reach 84009 from 83139.
    TableDao(db, "bus_routes").insertAll(listOf(
        "INSERT INTO bus_routes VALUES ('69', 1, 1, '75009', 0.0)",
        "INSERT INTO bus_routes VALUES ('69', 1, 8, '83139', 2.5)",
        "INSERT INTO bus_routes VALUES ('69', 1, 12, '84009', 4.0)",
        // the other way: Bedok first, so not a way from Tampines
        "INSERT INTO bus_routes VALUES ('69', 2, 1, '84009', 0.0)",
        "INSERT INTO bus_routes VALUES ('69', 2, 12, '75009', 4.1)",
        "INSERT INTO bus_routes VALUES ('10', 1, 1, '75009', 0.0)",
        "INSERT INTO bus_routes VALUES ('10', 1, 20, '84009', 7.5)",
        "INSERT INTO bus_routes VALUES ('179', 1, 1, '22009', 0.0)",
        "INSERT INTO bus_routes VALUES ('179', 1, 30, '83139', 20.0)",
    ))
}
