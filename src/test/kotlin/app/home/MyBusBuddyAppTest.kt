/*
 * Drives MyBusBuddyApp in an ImageComposeScene through three things: the home buttons' navigation,
 * swipes on a favourite stop backed by AlertRepository, and the in-app update banner's callbacks.
 * showHome puts the app in a NavHost whose other two routes print a marker text made of "the" and
 * the button label in lower case. node keeps rendering until some node has the label as text or
 * content description. Its !! fails the test if none turns up. The scene is closed after each
 * test, so every test has to create one.
 */
package app.home

import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.Density
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ui.nodes
import app.ui.renderUntil
import app.ui.settle
import app.ui.swipeToStart
import app.ui.tap
import app.alerts.AlertRepository
import app.favorites.FavoriteEntry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import update.InAppUpdateStatus

@RunWith(RobolectricTestRunner::class)
class MyBusBuddyAppTest {
    /**
     * The Robolectric application, given to the composition as LocalContext and used to initialize
     * Firebase.
     */
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var scene: ImageComposeScene
    private lateinit var navController: NavHostController

    @After
    fun tearDown() = scene.close()

    private fun node(label: String) = scene.renderUntil({
        scene.nodes().firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
                label in node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }
    }) { it != null }!!

    /** Home in a graph of its own (each destination's view models its back stack entry's), with two of its destinations. */
    private fun showHome() {
        FirebaseApp.initializeApp(context)
        scene = ImageComposeScene(600, 1200, Density(1f)) {
            CompositionLocalProvider(LocalContext provides context) {
                navController = rememberNavController()
                NavHost(navController, startDestination = "home_screen_route") {
                    composable("home_screen_route") {
                        // Update status Idle, and every callback left empty.
                        MyBusBuddyApp(InAppUpdateStatus.Idle, {}, {}, navController, {}, {}, {}, {}, {}, {})
                    }
                    composable("mrt_maps_route") { Text("the mrt") }
                    composable("reminders_route") { Text("the live alerts") }
                }
            }
        }
    }

    @Test
    fun theHomeScreensButtonsOpenTheirDestinations() {
        showHome()
        // Each button is tapped, its marker waited for and its route checked; popping back returns
        // to home for the next button.
        for ((button, route) in listOf("Mrt" to "mrt_maps_route", "Live alerts" to "reminders_route")) {
            scene.tap(node(button))
            node("the " + button.lowercase())
            assertEquals(route, navController.currentDestination?.route)
            navController.popBackStack()
        }
    }

    @Test
    fun aFavouriteSwipedAwayIsRemovedAndTheSnackbarsUndoBringsItBack() {
        val favorites = GlobalContext.get().get<AlertRepository>()
        // The favourite is stored before home is shown; node below waits for the stop's name,
        // which home lists.
        runBlocking { favorites.busService.favorites().insert(FavoriteEntry(-1, 1000, "01019", "0SGB", "")) }
        showHome()
        // Reads the first emitted stop list on each call, so renderUntil below sees the removal
        // and the undo as they happen.
        val stops = { runBlocking { favorites.observeStops().first() }.map { it.busStopCode } }
        node("Bras Basah Cplx")
        scene.settle()
        // A swipe of 250 toward the start removes the stop until Undo restores it.
        scene.swipeToStart(node("Bras Basah Cplx"), 250f)
        scene.settle()
        assertEquals(emptyList<String>(), scene.renderUntil(stops) { it.isEmpty() })
        scene.tap(node("Undo"))
        assertEquals(listOf("01019"), scene.renderUntil(stops) { it.isNotEmpty() })
    }

    @Test
    fun aFavouriteSwipedToTheEndOpensItsLiveAlertsAndStays() {
        val favorites = GlobalContext.get().get<AlertRepository>()
        runBlocking { favorites.busService.favorites().insert(FavoriteEntry(-1, 1000, "01019", "0SGB", "")) }
        showHome()
        node("Bras Basah Cplx")
        scene.settle()
        scene.swipeToStart(node("Bras Basah Cplx"), -90f) // from the start side: a swipe to the end
        scene.settle()
        node("the live alerts")
        // A swipe to the end navigates to the live alerts and leaves the favourite stored.
        assertEquals("reminders_route", navController.currentDestination?.route)
        assertEquals(listOf("01019"), runBlocking { favorites.observeStops().first() }.map { it.busStopCode })
    }

    @Test
    fun aFailedUpdateOffersItsDownloadAgainAndADownloadedOneItsInstall() {
        FirebaseApp.initializeApp(context)
        // Held in Compose state, so assigning it below recomposes the banner without a new scene.
        var status by mutableStateOf<InAppUpdateStatus>(InAppUpdateStatus.Failed(null))
        val calls = mutableListOf<String>()
        scene = ImageComposeScene(600, 1200, Density(1f)) {
            CompositionLocalProvider(LocalContext provides context) {
                navController = rememberNavController()
                // Each callback records its name; the expected list shows the check callback runs
                // before any tap.
                MyBusBuddyApp(status, {}, {}, navController, {}, {}, {}, { calls += "check" }, { calls += "download" }, { calls += "install" })
            }
        }
        node("Download cancelled")
        scene.tap(node("Download now"))
        status = InAppUpdateStatus.Downloading
        node("Update downloaded")
        scene.tap(node("Install"))
        // Keeps rendering until the install call is recorded, then checks the full order.
        scene.renderUntil({ calls.toList() }) { "install" in it }
        assertEquals(listOf("check", "download", "install"), calls)
    }
}
