package app.alerts.ui

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavUri
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.busdata.TableDao
import app.home.LiveAlertsScreen
import app.model.City
import app.prefs.PreferenceStore
import app.ui.nodes
import app.ui.nodesWithText
import app.ui.tap
import com.google.firebase.FirebaseApp
import com.syleren.answerRequests
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import java.time.Duration
import java.util.Calendar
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class LiveAlertsScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java)!!)
    private lateinit var scene: ImageComposeScene
    private lateinit var navController: NavHostController
    private var clock = 0L
    private val host = object : LifecycleOwner, ViewModelStoreOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
        override val viewModelStore = ViewModelStore()
    }
    private var exactAlarmRequests = 0

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(context)
        answerRequests { """{"Services":[]}""" }
        runBlocking {
            koin.get<PreferenceStore>().setCity(City.SINGAPORE)
            TableDao(koin.get<ValriTorRoomDatabase>(), "bus_stop_details")
                .insertAll(listOf("INSERT INTO bus_stop_details VALUES ('83139', 'Opp Blk 12', 'Bedok Rd', '', '', 1.31, 103.9)"))
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        host.lifecycle.currentState = Lifecycle.State.RESUMED
        // The navigation graph's live alerts destination
        scene = ImageComposeScene(480, 1400, Density(1f)) {
            CompositionLocalProvider(LocalContext provides context, LocalLifecycleOwner provides host, LocalViewModelStoreOwner provides host) {
                navController = rememberNavController()
                NavHost(navController, "start") {
                    composable("start") {}
                    composable(
                        "reminders_route?busStopCodeParam={busStopCodeParam}&busNumberParam={busNumberParam}",
                        listOf(
                            navArgument("busStopCodeParam") { type = NavType.StringType; nullable = true },
                            navArgument("busNumberParam") { type = NavType.StringType; nullable = true },
                        ),
                        listOf(navDeepLink { uriPattern = "busbuddy://live-alerts" }),
                    ) {
                        LiveAlertsScreen(
                            { it.getSystemService(AlarmManager::class.java)!!.canScheduleExactAlarms() },
                            { exactAlarmRequests++ }, {}, {}, {}, {},
                        )
                    }
                }
            }
        }
        settle()
    }

    @After
    fun tearDown() = scene.close()

    /** Runs the main looper and draws frames, both clocks a second on. */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        clock += 50_000_000L
        scene.render(clock)
        Thread.sleep(5)
    }

    private fun open(route: String) {
        navController.navigate(route)
        settle()
    }

    /** Taps the node that shows [text] (or has it as its description). */
    private fun click(text: String) {
        val node = scene.nodes().firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
        }
        checkNotNull(node) { "no $text" }
        scene.tap(node)
        settle()
    }

    /** Whether [text] is shown once the screen has loaded (at most ten seconds). */
    private fun shown(text: String): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (scene.nodesWithText(text).isEmpty() && System.currentTimeMillis() < deadline) settle()
        return scene.nodesWithText(text).isNotEmpty()
    }

    @Test
    fun aLiveAlertSetForABusAtAStopArmsItsMinuteUntilRemoved() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        open("reminders_route?busStopCodeParam=83139&busNumberParam=15")

        // Refused exact alarms: the screen asks for them; granted, the alert's sheet opens on return
        click("Okay")
        assertEquals(1, exactAlarmRequests)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        host.lifecycle.currentState = Lifecycle.State.STARTED
        host.lifecycle.currentState = Lifecycle.State.RESUMED
        assertTrue(shown("Select live alerts timings"))
        click("8 hours")
        click("Set")

        // Listed with the weekdays alerts run on, at 8 and the minute the picker showed (the current one)
        assertTrue(shown("Mon, Tue, Wed, Thu, Fri, Sat"))
        val minute = scene.nodes().mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }
            .firstNotNullOf { Regex("08:(\\d\\d)").matchEntire(it)?.groupValues?.get(1)?.toInt() }
        val alarm = alarms.scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(8 * 60 + minute, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE))

        click("Delete live alert")
        assertTrue(shown("No live alerts set"))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun theNotificationsDeepLinkListsTheAlertsSet() {
        runBlocking { TableDao(koin.get<ValriTorRoomDatabase>(), "favorite_buses").insertAll(listOf("INSERT INTO favorite_buses VALUES ('83139', '15', '', 480, 1)")) }
        navController.navigate(NavUri("busbuddy://live-alerts"))

        assertTrue(shown("08:00"))
        assertTrue(scene.nodesWithText("Select live alerts timings").isEmpty())
    }
}
