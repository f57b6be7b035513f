package app.home

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.savedstate.read
import app.busdata.TableDao
import app.favorites.QuickSetupViewModel
import app.model.City
import app.prefs.PreferenceStore
import app.ui.nodes
import app.ui.nodesWithText
import app.ui.renderUntil
import app.ui.tap
import com.google.firebase.FirebaseApp
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    private lateinit var scene: ImageComposeScene
    private lateinit var navController: NavHostController

    @After
    fun tearDown() = scene.close()

    /** The route the navigation graph shows, its arguments filled in. */
    private fun route() = navController.currentBackStackEntry!!.let { entry ->
        entry.arguments?.read { toMap() }.orEmpty().entries.fold(entry.destination.route!!) { route, (key, value) -> route.replace("{$key}", "$value") }
    }

    /** Types [text] into the search field and waits for [shown] to appear. */
    private fun type(text: String, shown: String) {
        val field = scene.renderUntil({ scene.nodes().filter { SemanticsProperties.EditableText in it.config } }) { it.isNotEmpty() }.first()
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        assertTrue(scene.renderUntil({ scene.nodesWithText(shown) }) { it.isNotEmpty() }.isNotEmpty())
    }

    private fun tap(text: String) {
        scene.tap(scene.nodesWithText(text).first())
        scene.render()
    }

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<PreferenceStore>().setCity(City.SINGAPORE)
            val db = koin.get<ValriTorRoomDatabase>()
            TableDao(db, "bus_stop_details").insertAll(listOf(
                "INSERT INTO bus_stop_details VALUES ('84009', 'Bedok Int', 'New Upp Changi Rd', '', '', 1.32, 103.95)",
                "INSERT INTO bus_stop_details VALUES ('75009', 'Tampines Int', 'Tampines Ctrl 1', '', '', 1.35, 103.94)",
            ))
            TableDao(db, "bus_routes").insertAll(listOf("INSERT INTO bus_routes VALUES ('15', 1, 1, '84009', 0.0)"))
        }
    }

    /** Shows a navigation graph of [destinations] that starts at [start]. */
    private fun show(start: String, destinations: NavGraphBuilder.() -> Unit) {
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        scene = ImageComposeScene(400, 1000, Density(1f)) {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                navController = rememberNavController()
                NavHost(navController, start, builder = destinations)
            }
        }
        scene.render()
    }

    @Test
    fun typedCodesNamesAndNumbersListTheCityAChipNarrowsThemAndATappedStopIsKept() {
        show("search_route") {
            composable("search_route") { SearchScreen(navController) }
            composable("bus_stop_timings_route/{busStopCodeParam}") {}
            composable("bus_number_search_route/{busNumberParam}") {}
        }

        type("84009", "Bedok Int")
        type("xyz", "No bus stops found")
        type("15", "15")
        tap("15")
        assertEquals("bus_number_search_route/15", route())

        navController.popBackStack()
        type("tampin", "Tampines Int")
        tap("Tampines Int")
        assertEquals("bus_stop_timings_route/75009", route())

        navController.popBackStack()
        tap("Bus stop name")
        assertTrue(scene.renderUntil({ scene.nodesWithText("Tampines Int") }) { it.isEmpty() }.isEmpty())
        type("", "Recent searches")
        assertEquals(1, scene.nodesWithText("Tampines Int").size)
    }

    @Test
    fun theFavouritesSearchAddsTheTappedStopToTheQuickSetupAndGoesBack() {
        val welcome = GlobalContext.get().get<QuickSetupViewModel>()
        show("welcome_screen_route") {
            composable("welcome_screen_route") {}
            composable("search_favorites_screen_route") { SearchFavoritesScreen(navController, welcome) }
        }
        navController.navigate("search_favorites_screen_route")

        type("Tampines", "Tampines Int")
        tap("Tampines Int")

        assertEquals(listOf("75009"), welcome.favoritesState.value.map { it.busStopCode })
        assertEquals("welcome_screen_route", route())
    }
}
