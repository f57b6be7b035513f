/*
 * Builds the content for three navigation destinations around one NavController, choosing the
 * destination by kind. Each call receives an animation scope, the back stack entry, a Composer and
 * an Int of flags. The content stores its callbacks in the composer, which lets them survive
 * recomposition, then passes them to a search screen, a bus number screen or a standalone screen.
 * Each callback either navigates to a route string through RouteNavigator or calls navigateUp
 * through AdaptedCallback.
 */
package app.ui.content

import animation.AnimatedVisibilityScope
import app.bus2.BusNumberComposables
import app.torvitia.ui.BusRouteActions
import app.standalone.StandaloneScreen
import navigation.BackStackEntry
import navigation.NavController
import runtime.Composer
import runtime.ComposerDefaults
import util.ListUtils
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4

/**
 * navController is the only captured state; every remembered callback is checked against it and
 * rebuilt from it.
 */
class RouteComposable(
    val navController: NavController, val kind: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ) {
        when (kind) {
            0 -> {
                val scope = p1 as AnimatedVisibilityScope
                val entry = p2 as BackStackEntry
                val composer = p3 as Composer
                val frame = p4 as Int
                // Each callback is remembered and only recreated when the controller changes
                val busChanged = composer.changed(navController)
                var onBusSelected = composer.rememberedValue()
                val empty = ComposerDefaults.EMPTY
                // A stored value equal to ComposerDefaults.EMPTY means nothing has been remembered
                // yet, as on the first composition.
                if (busChanged || onBusSelected === empty) {
                    // RouteNavigator kind 0 navigates to bus_number_search_route/ followed by the
                    // selected string.
                    onBusSelected = RouteNavigator(navController, 0)
                    composer.updateRememberedValue(onBusSelected)
                }
                val stopChanged = composer.changed(navController)
                var onStopSelected = composer.rememberedValue()
                if (stopChanged || onStopSelected === empty) {
                    // RouteNavigator kind 1 navigates to bus_stop_timings_route/ followed by the
                    // selected string.
                    onStopSelected = RouteNavigator(navController, 1)
                    composer.updateRememberedValue(onStopSelected)
                }
                val backChanged = composer.changed(navController)
                var onBackNavigation = composer.rememberedValue()
                if (backChanged || onBackNavigation === empty) {
                    // AdaptedCallback kind 0 calls navigateUp on the controller; the name and
                    // signature only describe the reference to its base class.
                    onBackNavigation = AdaptedCallback(
                        0,
                        navController,
                        NavController::class.java,
                        "navigateUp",
                        "navigateUp()Z",
                        8,
                        0
                    )
                    composer.updateRememberedValue(onBackNavigation)
                }
                // The remembered values come back untyped, so they are cast to the function types
                // that searchScreen takes.
                SearchScreens.searchScreen(
                    onBusSelected as Function1<Any?, Unit>,
                    onStopSelected as Function1<Any?, Unit>,
                    onBackNavigation as Function0<Unit>,
                    null,
                    null,
                    composer,
                    0
                )
            }

            1 -> {
                val scope = p1 as AnimatedVisibilityScope
                val entry = p2 as BackStackEntry
                val composer = p3 as Composer
                val frame = p4 as Int
                // The bus number comes from the entry's argument bundle. With no bundle it is the
                // empty string. With a bundle that lacks busNumberParam, the
                // ListUtils.missingArgument call supplies the value instead.
                val bundle = entry.arguments.bundle()
                val number = if (bundle != null) {
                    bundle.getString("busNumberParam")
                        ?: ListUtils.missingArgument("busNumberParam")
                } else {
                    ""
                }
                val changed = composer.changed(navController)
                var onBusStopSelected = composer.rememberedValue()
                if (changed || onBusStopSelected === ComposerDefaults.EMPTY) {
                    // BusRouteActions kind 2 becomes the three-argument callback of
                    // busNumberScreen.
                    onBusStopSelected = BusRouteActions(
                        navController,
                        2
                    )
                    composer.updateRememberedValue(onBusStopSelected)
                }
                BusNumberComposables.busNumberScreen(
                    number,
                    onBusStopSelected as Function3<Any?, Any?, Any?, Unit>,
                    null,
                    null,
                    composer,
                    0
                )
            }

            else -> {
                val scope = p1 as AnimatedVisibilityScope
                val entry = p2 as BackStackEntry
                val composer = p3 as Composer
                val frame = p4 as Int
                val changed = composer.changed(navController)
                var onBackClick = composer.rememberedValue()
                if (changed || onBackClick === ComposerDefaults.EMPTY) {
                    // AdaptedCallback kind 17 also calls navigateUp on this controller.
                    onBackClick = AdaptedCallback(
                        0,
                        navController,
                        NavController::class.java,
                        "navigateUp",
                        "navigateUp()Z",
                        8,
                        17
                    )
                    composer.updateRememberedValue(onBackClick)
                }
                // Any kind other than 0 and 1 shows the standalone screen, whose only callback is
                // the back action.
                StandaloneScreen.content(
                    onBackClick as Function0<Unit>,
                    null,
                    null,
                    composer,
                    0
                )
            }
        }
    }
}
