package app.home

import android.content.pm.PackageManager
import androidx.activity.compose.composeScene
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.ui.nodes
import app.ui.nodesShowing
import app.ui.nodesWithText
import app.ui.settle
import app.ui.tap
import app.ui.shownTexts
import android.os.Looper
import java.time.Duration
import com.syleren.activity.MainActivity
import com.syleren.answerRequests
import com.syleren.installProviders
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SearchScreenTest {
    private lateinit var scene: ImageComposeScene

    /** What shows [text] (or is described by it) and can be used, once it does (the screen drawn at the clock's time, so transitions end). */
    private fun shown(text: String): SemanticsNode {
        // This tries up to 500 times, each advancing the looper 20 ms and sleeping 20 ms, so it
        // waits at least ten seconds before failing.
        repeat(500) {
            scene.nodesShowing(text).firstOrNull { SemanticsProperties.Disabled !in it.config }?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            // Rendering at the real time lets time-driven transitions finish along with the sleep.
            scene.render(System.nanoTime())
        }
        error("nothing shows '$text': ${scene.shownTexts()}")
    }

    /** Taps [text] once the screen has stopped moving (at most a second). */
    private fun tap(text: String) {
        shown(text)
        scene.settle(1)
        // The node is looked up again after settling, because the one found earlier may have moved
        // or been replaced.
        scene.tap(shown(text))
    }

    /** Puts [text] in the search field, as one typed it there, and waits for [result]. */
    private fun type(text: String, result: String) {
        scene.settle(1)
        // The first node that accepts SetText is the search field. Its whole text is replaced at
        // once rather than typed key by key.
        scene.nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        shown(result)
    }

    @Test
    fun theQuickSetupsSearchKeepsAFoundStopAndHomesSearchFindsTheCitysStopsByCodeNameAndRoad() {
        installProviders()
        answerRequests { "{}" }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        scene = activity.composeScene!!
        tap("Confirm Selection")
        tap("Location permission")
        // Both requested permissions are answered as denied. The result array always has two
        // entries.
        shadowOf(activity).lastRequestedPermission.let { activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED }) }
        // With the location refused, the favourites' '+' (an icon that describes nothing) opens the stop search
        shown("Quick setup of favourites")
        scene.settle(1)
        scene.tap(scene.nodes().first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config })
        type("Bras", "Bras Basah Cplx")
        tap("Bras Basah Cplx")
        tap("Download City")
        tap("OK")
        shown("Bras Basah Cplx") // the whole stop, a favourite at home

        tap("Search bus stops")
        type("0903", "Opp Somerset Stn")
        type("Stn", "Dhoby Ghaut Stn")
        type("Orchard", "Opp Orchard Stn")
        tap("Roads")
        shown("Somerset Stn")
        tap("Bus stop name")
        scene.settle(1)
        // After choosing that option, exactly one node shows its label.
        assertEquals(1, scene.nodesWithText("Bus stop name").size)
        tap("Somerset Stn")
        shown("09038")
        @Suppress("DEPRECATION") activity.onBackPressed()
        // Emptying the field shows recent searches, which must include the stop just opened.
        type("", "Recent searches")
        shown("Somerset Stn")
        type("xyz", "No bus stops found")
        // Typing "36" lists bus numbers. After picking one, both stops checked below must show.
        type("36", "Bus numbers")
        tap("36")
        shown("Somerset Stn")
        shown("Bras Basah Cplx")
    }
}
