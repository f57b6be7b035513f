/*
 * Renders SettingsScreen with the Koin-provided SettingsViewModel in an off-screen scene and
 * checks that its controls write to the PreferenceStore's DataStore. setUp stores the city first,
 * then fetches the view model, then builds and draws the scene; tearDown closes it. Writes happen
 * off the main thread, so storedOnce and the loop in the city test poll for at most ten seconds,
 * running the main looper between reads.
 */
package app.ui.dialog

import android.os.Looper
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.Density
import app.favorites.SettingsViewModel
import app.database.state.ItemStateLoaded
import app.model.City
import app.prefs.PreferenceStore
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.ui.tap
import app.ui.nodesWithText
import app.ui.nodes

@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val koin get() = GlobalContext.get()
    private lateinit var store: PreferenceStore
    private lateinit var viewModel: SettingsViewModel
    private lateinit var scene: ImageComposeScene

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        store = koin.get()
        // The quick setup has chosen a city before the settings can be opened.
        runBlocking { store.setCity(City.SINGAPORE) }
        viewModel = koin.get()
        scene = ImageComposeScene(600, 1600, Density(1f)) {
            SettingsScreen(viewModel, viewModel, openApplicationSettings = {})
        }
        scene.render()
    }

    @After
    fun tearDown() = scene.close()

    private fun withText(text: String) = scene.nodesWithText(text).first()

    private fun click(node: SemanticsNode) {
        scene.tap(node)
        scene.render()
    }

    /**
     * Reads the stored preferences until [read] gives [expected] or ten seconds pass, then returns
     * the last value, so a failed assertion shows what was actually stored.
     */
    private fun <T> storedOnce(read: (androidx.datastore.preferences.core.Preferences) -> T, expected: T): T {
        val deadline = System.currentTimeMillis() + 10_000
        var value = runBlocking { read(store.dataStore.data.first()) }
        while (value != expected && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            value = runBlocking { read(store.dataStore.data.first()) }
        }
        return value
    }

    @Test
    fun theDestinationNameSwitchIsStored() {
        // The first node with a toggleable state is taken as the destination-name switch.
        val switch = scene.nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }

        click(switch)

        assertEquals(true, storedOnce({ it[store.showDestinationNameKey] }, true))
    }

    @Test
    fun aCityWhoseDatabaseCantBeDownloadedIsNotChosen() {
        click(withText("City"))
        click(withText("Madrid"))

        val deadline = System.currentTimeMillis() + 10_000
        // Waits, running the main looper between checks, for the view model's update state to
        // become ItemStateLoaded; the scene is then drawn once so the result text is in the tree.
        while (viewModel.databaseUpdaterState.value !is ItemStateLoaded && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        scene.render()

        assertEquals("Update Failed", withText("Update Failed").config[SemanticsProperties.Text].single().text)
        // The download failed, so the stored city is still the one setUp wrote.
        assertEquals(City.SINGAPORE, runBlocking { store.cityFlow.first() })
    }
}
