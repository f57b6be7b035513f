/*
 * Checks that the callable built by BusRouteActions navigates a real NavHost. Built with 3 and
 * given a direction, it opens the bus route destination with the stop, service and direction as
 * arguments. Built with 4 and given no direction, it opens the alerts destination with the stop
 * and service. Each destination prints the arguments it reads from savedStateHandle, so finding
 * one exact text node proves both the destination and the argument passing.
 */
package app.torvitia.ui

import androidx.compose.foundation.text.BasicText
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.home.showScreen
import app.ui.nodesWithText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BusRouteActionsTest {
    @Test
    fun aBusOfAStopOpensItsRouteAndItsAlertActionTheLiveAlertsForIt() {
        lateinit var navController: NavHostController
        val scene = showScreen(400, 400) {
            navController = rememberNavController()
            NavHost(navController, startDestination = "bus_stop_timings_route") {
                composable("bus_stop_timings_route") { BasicText("timings") }
                composable("bus_route_route/{busStopCodeParam}/{busNumberParam}/{directionParam}") { entry ->
                    BasicText("route " + listOf("busStopCodeParam", "busNumberParam", "directionParam").map { entry.savedStateHandle.get<String>(it) })
                }
                composable("reminders_route?busStopCodeParam={busStopCodeParam}&busNumberParam={busNumberParam}") { entry ->
                    BasicText("alerts " + listOf("busStopCodeParam", "busNumberParam").map { entry.savedStateHandle.get<String>(it) })
                }
            }
        }
        // Frame times are passed to render in nanoseconds, so each settle step moves the clock on
        // 50 ms, and the 40 steps give the transitions two simulated seconds.
        var frame = 0L
        // The graph's transitions run as frames are drawn
        fun settle() = repeat(40) { scene.render(++frame * 50_000_000L) }
        try {
            BusRouteActions(navController, 3)("83139", "15", 2)
            settle()
            // The route placeholders are untyped, so they arrive as strings: the direction 2 is
            // read back as "2" and the list prints as [83139, 15, 2].
            assertEquals(1, scene.nodesWithText("route [83139, 15, 2]").size)

            BusRouteActions(navController, 4)("83139", "15", null)
            settle()
            assertEquals(1, scene.nodesWithText("alerts [83139, 15]").size)
        } finally {
            scene.close()
        }
    }
}
