/*
 * Walks the trip planner from the quick setup to a recommended bus route and checks the maps link
 * it opens. shown and renderUntil keep rendering the scene until a node appears, type finds the
 * field that offers SetText and sets its text as typing would, and pick chains typing, tapping a
 * suggestion and waiting for the finder to close. The scene field must be set from the activity
 * before any helper runs.
 */
package app.home

import android.Manifest
import androidx.activity.compose.composeScene
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import app.ui.nodes
import app.ui.nodesShowing
import app.ui.renderUntil
import app.ui.scrollTo
import app.ui.settle
import app.ui.tap
import com.syleren.activity.MainActivity
import com.syleren.installBrowser
import com.syleren.installProviders
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TripPlannerTest {
    /**
     * Set from the activity's compose scene in the test; every helper reads it.
     */
    private lateinit var scene: ImageComposeScene

    /**
     * Renders until some node shows text and returns the first; the !! fails the test if
     * renderUntil gives back null.
     */
    private fun shown(text: String): SemanticsNode =
        scene.renderUntil({ scene.nodesShowing(text).firstOrNull() }) { it != null }!!

    /**
     * The place finder's field is the first node offering the SetText action; null means no finder
     * is open.
     */
    private fun textField() = scene.nodes().firstOrNull { SemanticsActions.SetText in it.config }

    private fun type(text: String) {
        // Waits until a text field exists, then sets its whole text at once rather than key by
        // key.
        scene.renderUntil(::textField) { it != null }!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    }

    /** Types [text] into the place finder and picks [place], then waits for the finder to close. */
    private fun pick(text: String, place: String) {
        type(text)
        scene.tap(shown(place))
        // The finder counts as closed once no node offers SetText, so the next tap lands on the
        // directions card.
        scene.renderUntil(::textField) { it == null }
    }

    @Test
    fun typedPlacesShowTheBusesBetweenThemWithFaresAndGoogleMapsTakesOver() {
        installProviders()
        installBrowser()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        scene = activity.composeScene!!
        // The quick setup (Singapore) goes home, where the directions card holds the trip's places
        for (step in listOf("Confirm Selection", "Location permission", "Download City", "OK")) {
            // scrollTo brings each setup step into view on this screen size, and settle(3) lets
            // the screen calm before the next step is looked for.
            scene.tap(scene.renderUntil({ scene.scrollTo(step) }) { it != null }!!)
            scene.settle(3)
        }

        // Tapping the default origin opens the place finder, where 'atlantis' matches nothing.
        scene.tap(shown("Sunday Folks, Holland Village"))
        type("atlantis")
        shown("No places found")
        pick("bugis", "Bugis Junction")
        // The destination is then tapped and replaced by Bedok Mall the same way.
        scene.tap(shown("Lucky Plaza, Orchard Road"))
        pick("bedok mall", "Bedok Mall")
        scene.tap(shown("Search"))

        shown("Recommended")
        shown("Bus 14: Opp Bugis Stn → Opp Bedok Stn · 23 min")
        shown("31 min · $1.73")
        // The recommended route hands off to Google Maps: the link carries both places' names
        // URL-encoded (spaces as '+', commas as '%2C'), their place ids and the transit travel
        // mode.
        scene.tap(shown("Get directions"))
        assertEquals(
            "https://www.google.com/maps/dir/?api=1&origin=Bugis+Junction%2C+Victoria+Street%2C+Singapore" +
                "&destination=Bedok+Mall%2C+New+Upper+Changi+Road%2C+Singapore&origin_place_id=sg-bugis-junction" +
                "&destination_place_id=sg-bedok-mall&travelmode=transit",
            shadowOf(activity).nextStartedActivity.dataString,
        )
    }
}
