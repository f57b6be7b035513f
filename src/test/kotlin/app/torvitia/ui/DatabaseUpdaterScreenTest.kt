/*
 * Drives two screens in an off-screen ImageComposeScene with the app's Koin graph: SearchSection
 * for a stop's favourite star, and DatabaseUpdaterScreen for the update confirmation dialog. show
 * gives each scene its own ViewModelStoreOwner so view models can be created without an activity.
 * find and click give text-or-description lookup and a tap followed by one redraw. Results
 * produced off the main thread are awaited with renderUntil, which polls until its check passes or
 * ten seconds pass. Every test reaches show, so tearDown always has a scene to close.
 */
package app.torvitia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.Density
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.rememberNavController
import app.alerts.AlertRepository
import app.busdata.TableDao
import app.database.state.ItemStateIdle
import app.database.update.DatabaseUpdater
import app.database.update.UpdateMode
import app.favorites.FavoriteEntry
import app.model.City
import app.prefs.PreferenceStore
import com.google.firebase.FirebaseApp
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.ui.renderUntil
import app.ui.tap
import app.ui.nodes

@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class DatabaseUpdaterScreenTest {
    /**
     * A getter, so each use reads the Koin container current when the test runs rather than when
     * the instance is built.
     */
    private val koin get() = GlobalContext.get()
    private lateinit var scene: ImageComposeScene

    @Before
    fun setUp() = FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()).let {}

    @After
    fun tearDown() = scene.close()

    private fun show(content: @Composable () -> Unit) {
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        scene = ImageComposeScene(600, 1200, Density(1f)) {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content)
        }
        scene.render()
    }

    /**
     * Matches a node whose text equals [text] exactly, or whose content description list contains
     * it; gives the first in tree order, or null.
     */
    private fun find(text: String) = scene.nodes().firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
    }

    private fun click(node: SemanticsNode) {
        scene.tap(node)
        scene.render()
    }

    private fun showStop(): AlertRepository {
        runBlocking {
            // Puts one row in bus_stop_details before the screen opens, so SearchSection can
            // resolve code 83139 to its name.
            TableDao(koin.get<ValriTorRoomDatabase>(), "bus_stop_details").insertAll(listOf(
                "INSERT INTO bus_stop_details VALUES ('83139', 'Opp Blk 12', 'Bedok Rd', '', '', 1.31, 103.9)"
            ))
        }
        show { SearchSection(rememberNavController(), "83139") }
        // The stop's name replaces its code once the screen holds the stop and its favourite row.
        scene.renderUntil({ find("Opp Blk 12") }) { it != null }
        return koin.get()
    }

    /**
     * The last node that has a Role is taken as the star, so this depends on the star coming after
     * every other node with a role in tree order.
     */
    private fun clickStar() = click(scene.nodes().last { it.config.getOrNull(SemanticsProperties.Role) != null })

    @Test
    fun theStarAddsTheStopToTheFavourites() {
        val favourites = showStop()

        clickStar()

        // The write happens off the main thread, so the first value of observeStops is read again
        // after each redraw until it holds a row.
        val added = scene.renderUntil({ runBlocking { favourites.observeStops().first() } }) { it.isNotEmpty() }
        assertEquals(listOf("83139" to "0SGB"), added.map { it.busStopCode to it.busNumber })
    }

    @Test
    fun theStarOfAFavouriteStopTakesItOff() {
        // Inserted before the screen opens, so the stop starts as a favourite and the star takes
        // it off.
        runBlocking { koin.get<AlertRepository>().busService.favorites().insert(FavoriteEntry(-1, 1000, "83139", "0SGB", "")) }
        val favourites = showStop()

        clickStar()

        assertEquals(emptyList<FavoriteEntry>(), scene.renderUntil({ runBlocking { favourites.observeStops().first() } }) { it.isEmpty() })
    }

    @Test
    fun aConfirmedUpdateRunsTheUpdaterAndItsResultIsAcknowledged() {
        val updater = koin.get<DatabaseUpdater>()
        runBlocking { koin.get<PreferenceStore>().setDatabaseVersion(5, City.SINGAPORE) }
        show {
            val state by updater.updateStateFlow.collectAsStateWithLifecycle()
            val scope = rememberCoroutineScope()
            // The confirm callback launches updateDatabase on the composition's scope, and
            // updater::resetState is passed as the last callback; the OK click below is expected
            // to reach it, which the ItemStateIdle assertion checks.
            DatabaseUpdaterScreen(state, true, false, {}, {}, { scope.launch { updater.updateDatabase(5, City.SINGAPORE, UpdateMode.PATCH) } }, updater::resetState)
        }

        click(find("Update database")!!)
        click(find("Update")!!)

        scene.renderUntil({ find("Update Success") }) { it != null }
        click(find("OK")!!)
        assertEquals(ItemStateIdle, updater.updateStateFlow.value)
        assertEquals(null, find("Update database"))
    }

    @Test
    fun cancellingTheUpdateLeavesTheDatabaseAlone() {
        // The confirm callback throws, so any attempt to start an update would fail the test.
        show { DatabaseUpdaterScreen(ItemStateIdle, true, false, {}, {}, { error("no update") }, {}) }

        click(find("Update database")!!)
        click(find("Cancel")!!)

        assertEquals(null, find("Update database"))
        assertEquals(null, find("Database update"))
    }
}
