package app.home

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.compose.composeScene
import androidx.activity.compose.render
import androidx.activity.compose.setContent
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.savedstate.read
import app.favorites.insertTripStops
import app.ui.nodes
import app.ui.nodesWithText
import app.ui.renderUntil
import app.ui.tap
import com.syleren.activity.MainActivity
import com.syleren.installProviders
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TripPlannerTest {
    private lateinit var scene: ImageComposeScene

    private fun shown(text: String): SemanticsNode = scene.renderUntil({ scene.nodesWithText(text) }) { it.isNotEmpty() }.first()

    private fun textField() = scene.nodes().firstOrNull { SemanticsActions.SetText in it.config }

    private fun type(text: String) {
        scene.renderUntil(::textField) { it != null }!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    }

    /** Types [text] into the place finder and picks [place], then waits for the finder to close. */
    private fun pick(text: String, place: String) {
        type(text)
        scene.tap(shown(place))
        scene.renderUntil(::textField) { it == null }
    }

    @Test
    fun typedPlacesShowTheBusesBetweenThemWithFaresAndGoogleMapsTakesOver() {
        installProviders()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        insertTripStops()
        // The two destinations as the navigation graph (app/home/ScaffoldContent.kt) declares them.
        activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, "directions_route") {
                composable("directions_route") {
                    DirectionsScreen(navController, {}, { activity.openWebPage(it) }, {}, {})
                }
                composable("place_finder_screen_route/{route_point_key_param}") { entry ->
                    PlaceFinderScreen(navController, entry.arguments!!.read { getString("route_point_key_param") }, {}, { _, _ -> })
                }
            }
        }
        scene = activity.composeScene!!

        scene.tap(shown("Sunday Folks, Holland Village"))
        pick("tampines", "Tampines Mall")
        scene.tap(shown("Lucky Plaza, Orchard Road"))
        type("atlantis")
        shown("No places found")
        pick("bedok mall", "Bedok Mall")

        shown("Recommended")
        shown("Bus 69: Tampines Int → Bedok Int · 14 min")
        shown("23 min · $1.29")
        activity.render()
        val browser = ComponentName("browser", "Browser")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        scene.tap(shown("Get directions"))
        assertEquals(
            "https://www.google.com/maps/dir/?api=1&origin=Tampines+Mall%2C+Tampines+Central+5%2C+Singapore" +
                "&destination=Bedok+Mall%2C+New+Upper+Changi+Road%2C+Singapore&origin_place_id=sg-tampines-mall" +
                "&destination_place_id=sg-bedok-mall&travelmode=transit",
            shadowOf(activity).nextStartedActivity.dataString,
        )
    }
}
