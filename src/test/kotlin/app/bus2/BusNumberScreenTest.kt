/*
 * Exercises busNumberScreen in an offscreen ImageComposeScene over seeded Singapore stops and
 * routes 106, 116, 225G and 225W. Its digit pickers choose a service number, and taps and drags on
 * the tens picker change it. A tap on a listed service reports its stop name, stop code and number
 * through the callback recorded in `opened`. The picker positions are saved, and loadStopIndices
 * reads them back as the three digits followed by 0.
 */
package app.bus2

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.unit.Density
import app.busdata.TableDao
import app.favorites.ProfileViewModelFactory
import app.model.City
import app.prefs.PreferenceStore
import com.google.firebase.FirebaseApp
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.ui.swipe
import app.ui.tap
import app.ui.nodesWithText
import app.ui.renderUntil

@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class BusNumberScreenTest {
    private val koin get() = GlobalContext.get()
    private lateinit var store: PreferenceStore
    private var scene: ImageComposeScene? = null
    /**
     * Each entry is one call of the screen's open callback, as (label, code, number).
     */
    private val opened = mutableListOf<Triple<String, String, String>>()

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        store = koin.get()
        runBlocking {
            store.setCity(City.SINGAPORE)
            val db = koin.get<ValriTorRoomDatabase>()
            TableDao(db, "bus_stop_details").insertAll(listOf(
                "INSERT INTO bus_stop_details VALUES ('75009', 'Tampines Int', 'Tampines Ctrl 1', '', '', 1.35, 103.94)",
                "INSERT INTO bus_stop_details VALUES ('84009', 'Bedok Int', 'New Upp Changi Rd', '', '', 1.32, 103.95)",
                "INSERT INTO bus_stop_details VALUES ('28009', 'Jurong East Int', 'Jurong East St 12', '', '', 1.33, 103.74)",
            ))
            TableDao(db, "bus_routes").insertAll(listOf(
                "INSERT INTO bus_routes VALUES ('106', 1, 1, '75009', 0.0)",
                "INSERT INTO bus_routes VALUES ('106', 1, 40, '84009', 15.2)",
                "INSERT INTO bus_routes VALUES ('116', 1, 1, '28009', 0.0)",
                "INSERT INTO bus_routes VALUES ('116', 1, 30, '84009', 12.0)",
                "INSERT INTO bus_routes VALUES ('225G', 1, 1, '84009', 0.0)",
                "INSERT INTO bus_routes VALUES ('225G', 1, 20, '75009', 6.1)",
                "INSERT INTO bus_routes VALUES ('225W', 1, 1, '84009', 0.0)",
                "INSERT INTO bus_routes VALUES ('225W', 1, 25, '28009', 7.3)",
            ))
        }
    }

    @After
    fun tearDown() {
        // The scene is nullable so tearDown has nothing to close when a test failed before open.
        scene?.close()
    }

    private fun open(busNumber: String? = null): ImageComposeScene {
        val viewModel = koin.get<ProfileViewModelFactory>()
        // At density 1 the 400 by 1200 scene measures the same in pixels and dp, so the swipe
        // offset below is a plain 90.
        return ImageComposeScene(400, 1200, Density(1f)) {
            // The same factory serves as both of the screen's last two arguments.
            busNumberScreen(busNumber, { label, code, number -> opened += Triple(label, code, number) }, viewModel, viewModel)
        }.also { scene = it }
    }

    private fun withText(text: String) = scene!!.nodesWithText(text)

    /** Renders until [text] is shown (at most ten seconds). */
    private fun shown(text: String): List<SemanticsNode> {
        // One render before polling makes sure a first frame exists to search.
        scene!!.render()
        return scene!!.renderUntil({ withText(text) }) { it.isNotEmpty() }
    }

    private fun click(node: SemanticsNode) {
        scene!!.tap(node)
        scene!!.render()
    }

    @Test
    fun turningTheTensPickerShowsThatServiceAndKeepsItsPosition() {
        open()
        // The pickers first spell 106.
        assertTrue(shown("106").isNotEmpty())
        // Of the nodes showing "1", the rightmost is taken as the tens picker's 1; the hundreds
        // picker's selected 1 sits left of it.
        val tensOne = withText("1").maxBy { it.boundsInWindow.left }

        click(tensOne)

        click(shown("116").last())
        // 28009 is 116's sequence-1 stop in the seeded rows, so the reported stop is that route's
        // first.
        assertEquals(listOf(Triple("Jurong East Int", "28009", "116")), opened)
        assertEquals(listOf(1, 1, 6, 0), runBlocking { store.loadStopIndices() })
    }

    @Test
    fun draggingTheTensPickerUpARowTurnsItToItsNextDigit() {
        open()
        assertTrue(shown("106").isNotEmpty())
        // Drags from the centre of that 1 by 90 upward, which the test expects to move the tens
        // picker one row on, from 0 to 1.
        scene!!.swipe(withText("1").maxBy { it.boundsInWindow.left }.boundsInWindow.center, Offset(0f, -90f))

        assertTrue(shown("116").isNotEmpty())
        assertEquals(listOf(1, 1, 6, 0), runBlocking { store.loadStopIndices() })
    }

    @Test
    fun aRoutesNumberTheCityLacksSetsThePickersAndListsItsServicesWithOtherLetters() {
        open("225")

        // No seeded route is numbered 225, so the pickers still read 2, 2, 5 while the list holds
        // the two lettered services in order.
        assertEquals(listOf("225G", "225W"), (shown("225G") + withText("225W")).map { it.config[SemanticsProperties.Text].first().text })
        assertTrue(withText("225").isEmpty())
        assertEquals(listOf(2, 2, 5, 0), runBlocking { store.loadStopIndices() })
    }
}
