/*
 * Builds the content of one navigation destination per mode from the entry's arguments, a stored
 * value tied to navController and the shared callback, then calls that destination's composable.
 * Each mode first gets its navController-based callback or action. It reads the stored value with
 * L, and makes and stores a new one through h0 only when h on navController returns true or the
 * stored value is still the p_2.a marker. String arguments become an empty string when the entry
 * has no arguments.
 */
package app.ui.nav

import app.busroute.ui.busStopScreen
import app.busstop.RoutePointKind
import app.places.PlaceSearchBar
import app.ui.actions.NavControllerAction
import app.ui.callbacks.NavControllerCallback
import app.ui.callbacks.NavControllerReference
import E2.G_2
import E2.k_2
import m0.p_2
import m0.u_2
import w3.H_2
import y.l
import kotlin.jvm.functions.Function4

/**
 * Content of the navigation graph's composable destinations; [mode] picks the destination.
 * Callbacks that use [navController] are created once per controller and kept in the composition.
 */
class RouteScreenComposables(
    val navController: G_2,
    val callback: Function1<Any?, Unit>,
    val mode: Int
) :
    Function4<l, k_2, u_2, Int, Unit> {

    /**
     * Sets mode to 0, the destination that stores a NavControllerAction with mode 11.
     */
    constructor(callback: Function1<Any?, Unit>, navController: G_2) : this(navController, callback, 0)

    override fun invoke(
        p1: l,
        p2: k_2,
        p3: u_2,
        p4: Int
    ) {
        when (mode) {
            0 -> {
                val navControllerChanged = p3.h(navController)
                var navigateAction = p3.L()
                if (navControllerChanged || navigateAction === p_2.a) {
                    navigateAction = NavControllerAction(navController, 11)
                    p3.h0(navigateAction)
                }
                H0.b_2.j(callback, navigateAction as Function0<*>, null, null, p3, 0)
            }

            1 -> {
                val arguments = p2.G
                val busNumberStr = arguments.a()?.let {
                    // A missing key falls back to H_2.E, while missing arguments as a whole fall
                    // back to the empty string below.
                    it.getString("busNumberParam") ?: H_2.E("busNumberParam")
                } ?: ""
                val busStopCodeStr = arguments.a()?.let {
                    it.getString("busStopCodeParam") ?: H_2.E("busStopCodeParam")
                } ?: ""
                // directionParam is read through jb.c_2.D; with no arguments the direction is 1.
                val initDirection = arguments.a()?.let { jb.c_2.D("directionParam", it) } ?: 1

                val navControllerChanged = p3.h(navController)
                var navigateCallback = p3.L()
                if (navControllerChanged || navigateCallback === p_2.a) {
                    navigateCallback = NavControllerCallback(navController, 2)
                    p3.h0(navigateCallback)
                }

                // busStopScreen gets the two strings, the direction, the stored callback and the
                // shared callback, with null in the next two positions.
                busStopScreen(
                    busNumberStr,
                    busStopCodeStr,
                    initDirection,
                    navigateCallback as Function1<*, *>,
                    callback,
                    null,
                    null,
                    p3,
                    0
                )
            }

            2 -> {
                val navControllerChanged = p3.h(navController)
                var navigateCallback = p3.L()
                if (navControllerChanged || navigateCallback === p_2.a) {
                    navigateCallback = NavControllerCallback(navController, 10)
                    p3.h0(navigateCallback)
                }
                // The callback and the action each keep their own stored value, read and written
                // in this fixed order.
                val navControllerChangedAgain = p3.h(navController)
                var navigateAction = p3.L()
                if (navControllerChangedAgain || navigateAction === p_2.a) {
                    navigateAction = NavControllerAction(navController, 15)
                    p3.h0(navigateAction)
                }
                a.a_2.f(
                    navigateCallback as Function1<*, *>,
                    callback,
                    navigateAction as Function0<*>,
                    null,
                    null,
                    p3,
                    0
                )
            }

            else -> {
                // Any mode other than 0, 1 and 2 lands here.
                val routePointStr = p2.G.a()?.let {
                    it.getString("route_point_key_param") ?: H_2.E("route_point_key_param")
                } ?: ""
                val routePointKind =
                    when (routePointStr) {
                        "ORIGIN" -> RoutePointKind.ORIGIN
                        "DESTINATION" -> RoutePointKind.DESTINATION
                        else -> throw IllegalArgumentException("Unrecognised route point click item value = $routePointStr")
                    }

                val navControllerChanged = p3.h(navController)
                var navigateUp = p3.L()
                if (navControllerChanged || navigateUp === p_2.a) {
                    // Reference to navController's navigateUp()
                    navigateUp = NavControllerReference(
                        0,
                        navController,
                        G_2::class.java,
                        "navigateUp",
                        "navigateUp()Z",
                        8,
                        18
                    )
                    p3.h0(navigateUp)
                }

                // The stored navigateUp reference is passed on as a Function0 alongside the parsed
                // kind.
                PlaceSearchBar(
                    routePointKind,
                    navigateUp as Function0<*>,
                    callback,
                    null,
                    p3,
                    0
                )
            }
        }
    }

}
