/*
 * Drives the welcome screen's quick setup under Robolectric by rendering WelcomeRoute into an
 * off-screen ImageComposeScene and tapping its semantics nodes. Each test first calls open, which
 * takes the view models from the global Koin context, confirms the city and answers the location
 * permission prompt with a fixed result. Every tap is followed by settle, so queued main-thread
 * work and frames catch up before assertions read the view model or the preference store.
 */
package app.buses.ui

import android.os.Looper
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.unit.Density
import app.favorites.QuickSetupViewModel
import app.favorites.SettingsViewModel
import app.location.LocationCheckResult
import app.model.SortFavoriteType
import app.prefs.PreferenceStore
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.ui.tap
import app.ui.nodesWithText
import app.ui.nodes
import app.ui.nodesShowing

@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class WelcomeScreenTest {
    /**
     * A getter, so each use reads whatever Koin context is current at that moment rather than one
     * captured when the test instance was built.
     */
    private val koin get() = GlobalContext.get()
    private lateinit var viewModel: QuickSetupViewModel
    private lateinit var scene: ImageComposeScene

    /** Shows the welcome screen with a permission request answered [answer], and confirms the city. */
    private fun open(answer: LocationCheckResult) {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        viewModel = koin.get()
        val settings = koin.get<SettingsViewModel>()
        // At density 1 a dp equals a pixel on the 600 by 1600 canvas. The first lambda given to
        // WelcomeRoute receives a callback and invokes it at once with answer; the other two do
        // nothing.
        scene = ImageComposeScene(600, 1600, Density(1f)) {
            WelcomeRoute({ onAnswer -> onAnswer(answer) }, {}, {}, viewModel, settings)
        }
        // The confirmation and permission buttons must be composed before they can be looked up
        // and tapped.
        settle()
        click(withText("Confirm Selection"))
        click(withText("Location permission"))
    }

    @After
    fun tearDown() = scene.close()

    /**
     * Twenty rounds, each draining the main looper and rendering a frame at it times 100 ms in
     * nanoseconds, so the scene clock moves from 0 to 1.9 s.
     */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            scene.render(it * 100_000_000L)
        }
    }

    /**
     * first() throws when no node carries the text, so each lookup also asserts that the text is
     * on screen.
     */
    private fun withText(text: String) = scene.nodesWithText(text).first()

    private fun click(node: SemanticsNode) {
        scene.tap(node)
        settle()
    }

    @Test
    fun withLocationGrantedSortingByLocationIsStored() {
        open(LocationCheckResult.SUCCESS)

        click(withText("Sort by location"))

        val store = koin.get<PreferenceStore>()
        val deadline = System.currentTimeMillis() + 10_000
        // The sort order is stored asynchronously, so this keeps settling until it reads
        // BY_DISTANCE or ten seconds of wall time pass; the assertion below then reports the last
        // value read.
        while (runBlocking { store.observeSortOrder().first() } != SortFavoriteType.BY_DISTANCE && System.currentTimeMillis() < deadline) settle()
        assertEquals(SortFavoriteType.BY_DISTANCE, runBlocking { store.observeSortOrder().first() })
    }

    @Test
    fun withLocationRefusedTheStopsArePickedByHandAndTheirBusesChosen() {
        open(LocationCheckResult.NO_PERMISSION)
        // Stops are added straight to the view model rather than through the screen's search.
        viewModel.addFavoriteSetupItem(FavoriteSetupItem("83139", "Opp Blk 12", "Bedok Rd", listOf("15", "36"), emptyList()))
        // The stop across the road, of the same name
        viewModel.addFavoriteSetupItem(FavoriteSetupItem("83138", "Opp Blk 12", "Bedok Rd", listOf("15", "36"), emptyList()))
        settle()

        // The first "36" node belongs to the first stop, so only that stop's selection changes, as
        // the assertion below shows.
        click(withText("36"))

        assertEquals(listOf(listOf("36"), emptyList()), viewModel.favoritesState.value.map { it.selectedBusNumbers })
        // Throws unless the warning for a refused permission is shown.
        withText("Highly recommended to grant location permission")

        // Removing the first stop leaves only the stop across the road.
        click(scene.nodesShowing("Remove bus stop").first())
        assertEquals(listOf("83138"), viewModel.favoritesState.value.map { it.busStopCode })
    }
}
