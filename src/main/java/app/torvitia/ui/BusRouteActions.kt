/*
 * Serves several lambdas through one class, using an integer variant to pick what invoke does and
 * how its three untyped arguments are read. Variants 0 and 1 are composable bodies that take a
 * Composer and changed flags and draw an icon button. Variants 2, 3 and every other value are
 * navigation callbacks that build a route string from the arguments and hand it to RouteNavigator
 * with the stored NavController.
 */
package app.torvitia.ui

import app.buses.ui.NavActionLambda
import material.ComposeButtons
import navhost.NavController
import navhost.RouteNavigator
import runtime.Composer
import runtime.ComposerSentinels

/**
 * The arguments are cast without checks, so a caller must pass the types its variant expects, or
 * invoke throws ClassCastException.
 */
class BusRouteActions(val navController: NavController, val variant: Int) :
    Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
    ) {
        when (variant) {
            0 -> {
                val composer = second as Composer
                val changed = third as Int
                // Example: changed = 0x10 masks to 16, which makes the first argument false;
                // changed = 0x11 masks to 17, which makes it true. When shouldExecute returns
                // false, skipToGroupEnd skips the body.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val controller = navController
                    val instanceChanged = composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    // changedInstance compares by identity, so the click lambda is rebuilt only
                    // for a different controller object or an empty slot.
                    if (instanceChanged || onClick == ComposerSentinels.empty) {
                        onClick = NavActionLambda(controller, 4)
                        composer.updateRememberedValue(onClick)
                    }
                    ComposeButtons.iconButton(
                        onClick as Function0<*>, null, false, null, null,
                        TopBarComposables.searchIconContent, composer, 1572864, 62,
                    )
                } else composer.skipToGroupEnd()
            }
            1 -> {
                val composer = second as Composer
                val changed = third as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val controller = navController
                    val instanceChanged = composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    if (instanceChanged || onClick == ComposerSentinels.empty) {
                        onClick = NavActionLambda(controller, 5)
                        composer.updateRememberedValue(onClick)
                    }
                    ComposeButtons.iconButton(
                        onClick as Function0<*>, null, false, null, null,
                        TopBarComposables.remindersIconContent, composer, 1572864, 62,
                    )
                } else composer.skipToGroupEnd()
            }
            2 -> {
                // Variant 2 receives the bus number first and variant 3 receives the stop code
                // first, yet both build the same route. Example: variant 2 with ("12", "01012", 3)
                // and variant 3 with ("01012", "12", 3) both give bus_route_route/01012/12/3.
                val busNumber = first as String
                val busStopCode = second as String
                val position = third as Int
                RouteNavigator.navigate(
                    navController,
                    "bus_route_route/$busStopCode/$busNumber/$position",
                )
            }
            3 -> {
                val busStopCode = first as String
                val busNumber = second as String
                val position = third as Int
                RouteNavigator.navigate(
                    navController,
                    "bus_route_route/$busStopCode/$busNumber/$position",
                )
            }
            else -> {
                // Any variant outside 0 to 3 lands here; the third argument is ignored and the two
                // codes become query parameters of the reminders route.
                val busStopCode = first as String
                val busNumber = second as String
                RouteNavigator.navigate(
                    navController,
                    "reminders_route?busStopCodeParam=$busStopCode&busNumberParam=$busNumber",
                )
            }
        }
    }
}
