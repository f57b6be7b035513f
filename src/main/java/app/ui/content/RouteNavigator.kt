/*
 * Turns a selection into a navigation call. invoke casts its single argument to the type its kind
 * expects and appends a value taken from it to a fixed route prefix. It then hands the string and
 * navController to NavigationHelper.navigate. Several kinds share one route, so kind picks both
 * the argument type and the destination.
 */
package app.ui.content

import app.bus.Bus
import app.busstop.BusStop
import app.favorites2.PlaceMarker
import app.busstop.RoutePointKind
import app.transaction.MapRouteModel
import navigation.NavController
import navigation.NavigationHelper
import kotlin.jvm.functions.Function1

/**
 * kind must match what the caller passes; for example, a String passed where a BusStop kind
 * expects a stop makes the cast throw.
 */
class RouteNavigator(
    val navController: NavController,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kinds 0 and 3 take the bus number as a plain string.
                val number = p1 as String
                NavigationHelper.navigate(
                    navController,
                    "bus_number_search_route/" + number
                )
            }

            1 -> {
                val code = p1 as String
                NavigationHelper.navigate(
                    navController,
                    "bus_stop_timings_route/" + code
                )
            }

            2 -> {
                val code = p1 as String
                NavigationHelper.navigate(
                    navController,
                    "bus_stop_timings_route/" + code
                )
            }

            3 -> {
                val number = p1 as String
                NavigationHelper.navigate(
                    navController,
                    "bus_number_search_route/" + number
                )
            }

            4 -> {
                // Kinds 4 and 9 use the name of the RoutePointKind as the last route segment.
                val data = p1 as RoutePointKind
                NavigationHelper.navigate(
                    navController,
                    "place_finder_screen_route/" + data.name
                )
            }

            5 -> {
                val data = p1 as MapRouteModel
                NavigationHelper.navigate(
                    navController,
                    "bus_number_search_route/" + data.busNumber
                )
            }

            6 -> {
                val item = p1 as PlaceMarker
                // The route has three segments. For example, a bus with stop code A1 and number 7
                // at index 2 gives bus_route_route/A1/7/2.
                val bus: Bus = item.bus
                NavigationHelper.navigate(
                    navController,
                    "bus_route_route/" + bus.busStopCode + "/" + bus.busNumber + "/" + item.index
                )
            }

            7 -> {
                // Kinds 7 and 8 read the stop code from a BusStop and reach the same timings route
                // that the string kinds reach directly.
                val stop = p1 as BusStop
                NavigationHelper.navigate(
                    navController,
                    "bus_stop_timings_route/" + stop.busStopCode
                )
            }

            8 -> {
                val stop = p1 as BusStop
                NavigationHelper.navigate(
                    navController,
                    "bus_stop_timings_route/" + stop.busStopCode
                )
            }

            9 -> {
                val data = p1 as RoutePointKind
                NavigationHelper.navigate(
                    navController,
                    "place_finder_screen_route/" + data.name
                )
            }

            else -> {
                // Any kind not listed takes the stop code as a string, as kinds 1 and 2 do.
                val code = p1 as String
                NavigationHelper.navigate(
                    navController,
                    "bus_stop_timings_route/" + code
                )
            }
        }
    }
}
