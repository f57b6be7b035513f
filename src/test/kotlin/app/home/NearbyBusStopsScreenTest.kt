/*
 * Checks the nearby stops list, either shown on its own or reached by launching MainActivity
 * through the quick setup and home. setUp picks Singapore, empties the bundled database, and
 * inserts two stops near each other on Victoria St and one in Bedok. nearbyStopsAfterSetup fakes a
 * granted fine location and a GPS fix through Robolectric shadows, and answers every request with
 * no services. It then launches the activity, taps each setup step in order, waits for home, and
 * opens the nearby stops. Every distance on screen is measured from that fix.
 */
package app.home

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.busdata.TableDao
import app.model.City
import app.prefs.PreferenceStore
import app.ui.enabledNodeShowing
import app.ui.nodes
import app.ui.nodesWithText
import app.ui.renderUntil
import app.ui.settle
import app.ui.scrollTo
import app.ui.tap
import androidx.activity.compose.composeScene
import com.syleren.activity.MainActivity
import com.syleren.answerRequests
import com.syleren.emptyBundledDatabase
import com.syleren.installProviders
import com.syleren.madridbusdata.ZendaRiaRoomDatabase
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NearbyBusStopsScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    /**
     * Counts calls to the screen's third callback, the one its location button triggers.
     */
    private var asked = 0
    private lateinit var scene: ImageComposeScene

    @Before
    fun setUp() {
        runBlocking {
            koin.get<PreferenceStore>().setCity(City.SINGAPORE)
            emptyBundledDatabase()
            TableDao(koin.get<ValriTorRoomDatabase>(), "bus_stop_details").insertAll(listOf(
                "INSERT INTO bus_stop_details VALUES ('83139', 'Opp Blk 12', 'Bedok Rd', '', '', 1.3200, 103.9300)",
                "INSERT INTO bus_stop_details VALUES ('01013', 'St. Joseph''s Ch', 'Victoria St', '', '', 1.2977, 103.8533)",
                "INSERT INTO bus_stop_details VALUES ('01012', 'Hotel Grand Pacific', 'Victoria St', '', '', 1.2966, 103.8526)",
            ))
        }
    }

    @After
    fun tearDown() = scene.close()

    private fun show() {
        scene = showScreen(600, 1200) { NearbyBusStopsScreen({}, {}, { asked++ }) }
    }

    /**
     * enabledNodeShowing's result is taken with !!, so a missing or disabled node fails at once.
     */
    private fun shown(text: String) = scene.enabledNodeShowing(text)!!

    /**
     * One list per node, so a stop row's name, code with road, and distance form a single entry.
     */
    private fun texts() = scene.nodes().mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } }

    /** Launches the app at [lat], [lng] with the location granted, goes through the quick setup's [steps] and opens the nearby stops from home. */
    private fun nearbyStopsAfterSetup(lat: Double, lng: Double, vararg steps: String) {
        // The location permission, service and GPS fix are all set before the activity is built,
        // so setup finds them on its first check.
        installProviders()
        answerRequests { """{"Services":[]}""" }
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(context.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })
        scene = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeScene!!

        // Each step is scrolled into view first, since a button below the fold can't be tapped.
        for (step in steps) {
            scene.scrollTo(step)
            scene.tap(shown(step))
            scene.settle()
        }
        // Home is ready once its "Live alerts" text appears.
        scene.renderUntil({ scene.nodesWithText("Live alerts") }) { it.isNotEmpty() }
        scene.tap(shown("Nearby bus stops"))
        scene.settle()
    }

    @Test
    fun fromHomeTheStopsAroundTheDeviceAreListedNearestFirstAndATapOpensTheirTimings() {
        // From 1.2970, 103.8530, Hotel Grand Pacific is 63 m away and St. Joseph's Ch 84 m, both
        // in whole metres; Opp Blk 12 is 8.9 km, in kilometres with one decimal, and the title
        // comes last.
        nearbyStopsAfterSetup(1.2970, 103.8530, "Confirm Selection", "Location permission", "Download City", "OK")
        assertEquals(listOf(
            listOf("Hotel Grand Pacific", "01012  Victoria St", "63 m"),
            listOf("St. Joseph's Ch", "01013  Victoria St", "84 m"),
            listOf("Opp Blk 12", "83139  Bedok Rd", "8.9 km"),
            listOf("Nearby bus stops"),
        ), texts())
        scene.tap(scene.nodesWithText("St. Joseph's Ch").single())

        // The stop's timings, which show its code under its name
        assertTrue(scene.renderUntil({ scene.nodesWithText("01013") }) { it.isNotEmpty() }.isNotEmpty())
    }

    @Test
    fun afterAMadridSetupTheStopsAreMadridsNotTheOnesTheSetupFoundInSingapore() {
        runBlocking {
            // The Madrid database version and rows are stored before launch, and "Madrid" is
            // chosen as the first setup step.
            koin.get<PreferenceStore>().setDatabaseVersion(1, City.MADRID)
            TableDao(koin.get<ZendaRiaRoomDatabase>(), "bus_stop_details").insertAll(listOf(
                "INSERT INTO bus_stop_details VALUES ('3071', 'Atocha', 'Paseo del Prado', '', '', 40.4065, -3.6893)",
                "INSERT INTO bus_stop_details VALUES ('50', 'Sol', 'Calle de Alcalá', '', '', 40.4170, -3.7030)",
            ))
        }

        nearbyStopsAfterSetup(40.4169, -3.7035, "Madrid", "Confirm Selection", "Location permission", "Download City", "OK")

        // Only Madrid's stops are listed, even though the Singapore rows from setUp are still
        // stored: Sol is 44 m away and Atocha 1.7 km.
        assertEquals(listOf(
            listOf("Sol", "50  Calle de Alcalá", "44 m"),
            listOf("Atocha", "3071  Paseo del Prado", "1.7 km"),
            listOf("Nearby bus stops"),
        ), texts())
    }

    @Test
    fun withoutTheLocationPermissionTheScreenAsksForIt() {
        // No permission is granted here, so the screen shows its "Turn on location" button.
        show()
        scene.render()

        scene.tap(scene.nodesWithText("Turn on location").single())

        // One tap calls the permission callback exactly once.
        assertEquals(1, asked)
    }
}
