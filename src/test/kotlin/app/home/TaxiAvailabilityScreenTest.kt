package app.home

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.ImageComposeScene
import androidx.navigation.compose.rememberNavController
import app.ui.nodes
import app.ui.nodesWithText
import app.ui.renderUntil
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syleren.answerRequests
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaxiAvailabilityScreenTest {
    private lateinit var scene: ImageComposeScene

    @After
    fun tearDown() = scene.close()

    /** The screen's lines once the device is at 1.3, 103.85 and the taxi service answers [taxis] (latitude, longitude). */
    private fun shownAround(vararg taxis: Pair<Double, Double>): List<String> {
        answerRequests { """{"value":[${taxis.joinToString(",") { """{"Latitude":${it.first},"Longitude":${it.second}}""" }}]}""" }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        scene = showScreen(400, 600) { TaxiAvailabilityScreen({}, rememberNavController()) }
        scene.renderUntil({ scene.nodesWithText("Getting your location") }) { it.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.3; longitude = 103.85 })
        scene.renderUntil({ scene.nodesWithText("Getting your location") }) { it.isEmpty() }
        return scene.nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
    }

    @Test
    fun theTaxisWithinAKilometreAreListedNearestFirst() {
        val shown = shownAround(1.3 to 103.854, 1.32 to 103.85, 1.301 to 103.85)
        assertEquals(listOf("Taxis nearby", "Available taxis: 2", "111 m Away", "445 m Away"), shown)
    }

    @Test
    fun withNoTaxisAroundTheScreenSaysSo() {
        assertEquals(listOf("Taxis nearby", "Available taxis: 0"), shownAround(1.32 to 103.85))
    }
}
