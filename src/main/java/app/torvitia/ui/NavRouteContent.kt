/*
 * Supplies the top app bar's pieces as composable lambdas, with an integer variant choosing which
 * piece invoke renders. Variant 0 picks a title from the current back stack route. Variants 1, 3,
 * 4 and 5 draw icon buttons whose click lambdas are remembered per NavController instance. Variant
 * 2 and any variant above 5 delegate to whole app bar composables. Every branch reads navigation
 * state only through the stored navController, so the title and the home button follow whatever
 * route is current when composition runs.
 */
package app.torvitia.ui

import app.buses.ui.NavActionLambda
import app.strings.EntityTypeRegistry
import app.strings.ProviderRegistry
import app.strings.ViewTypeRegistry
import com.google.android.gms.internal.play_billing.y_2
import material.AppTypography
import material.ComposeButtons
import material.LocalTypography
import material.TextComposable
import navhost.NavController
import runtime.ChangedFlags
import runtime.Composer
import runtime.ComposerSentinels
import textmatch.StringMatchers

/**
 * The variant is fixed at construction. Values outside 0 to 5 fall to the torviTiaTopAppBar branch
 * instead of failing.
 */
class NavRouteContent(val navController: NavController, val variant: Int) :
    Function2<Composer, Int, Unit> {

    /**
     * The middle integer is discarded; only navController and variant are kept.
     */
    constructor(navController: NavController, ignored: Int, variant: Int) : this(navController, variant)

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            // Lambda for top bar title
            0 -> {
                // Example: changed = 2 gives (2 and 3) == 2, so the second argument is false;
                // changed = 3 makes it true.
                if (composer.shouldExecute(changed and 1,
                        (changed and 3) != 2)
                ) {
                    val backStack = navController.backStack
                    // The route is read again for every check
                    val text = when {
                        // Branches are tested top to bottom and the first match wins. When there
                        // is no current entry, every comparison is false and the default title is
                        // used.
                        backStack.currentEntry()?.destination?.route == "settings_route" -> {
                            // Each branch opens its own replace group with a distinct key around
                            // the title lookup, so switching routes swaps a whole group instead of
                            // reusing another branch's slots.
                            composer.startReplaceGroup(998145869)
                            val title = y_2.I(ViewTypeRegistry.settingsTitle(), composer)
                            composer.endGroup(false)
                            title
                        }
                        backStack.currentEntry()?.destination?.route == "nearby_bus_stops_route" -> {
                            composer.startReplaceGroup(998293925)
                            val title = y_2.I(ViewTypeRegistry.nearbyBusStopsTitle.value, composer)
                            composer.endGroup(false)
                            title
                        }
                        backStack.currentEntry()?.destination?.route == "talritix_card_reader_route" -> {
                            composer.startReplaceGroup(998451560)
                            val title = y_2.I(EntityTypeRegistry.talritixCardReaderTitle.value, composer)
                            composer.endGroup(false)
                            title
                        }
                        // A prefix match is used here because reminder routes can carry a query
                        // string. For example,
                        // reminders_route?busStopCodeParam=01012&busNumberParam=12, built by
                        // BusRouteActions, still selects the reminders title. A null route makes
                        // let return null, and null == true is false.
                        backStack.currentEntry()?.destination?.route?.let {
                            StringMatchers.startsWith(it, "reminders_route", false)
                        } == true -> {
                            composer.startReplaceGroup(998617162)
                            val title = y_2.I(ViewTypeRegistry.remindersTitle(), composer)
                            composer.endGroup(false)
                            title
                        }
                        backStack.currentEntry()?.destination?.route == "mrt_maps_route" -> {
                            composer.startReplaceGroup(998761126)
                            val title = y_2.I(ProviderRegistry.mrtMapsTitle.value, composer)
                            composer.endGroup(false)
                            title
                        }
                        backStack.currentEntry()?.destination?.route == "taxi_availability_route" -> {
                            composer.startReplaceGroup(998917862)
                            val title = y_2.I(EntityTypeRegistry.taxiAvailabilityTitle.value, composer)
                            composer.endGroup(false)
                            title
                        }
                        else -> {
                            composer.startReplaceGroup(999005034)
                            val title = y_2.I(EntityTypeRegistry.defaultTitle.value, composer)
                            composer.endGroup(false)
                            title
                        }
                    }
                    // The title text gets only the titleMedium style from the theme; other text
                    // parameters are left at their passed defaults.
                    TextComposable.text(
                        text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(LocalTypography.key) as AppTypography).titleMedium,
                        composer, 0, 0, 131070,
                    )
                } else composer.skipToGroupEnd()
            }
            1 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val controller = navController
                    // Same caching pattern as the other buttons: a new click lambda is built only
                    // for a different controller instance or an empty slot.
                    val instanceChanged = composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    if (instanceChanged || onClick == ComposerSentinels.empty) {
                        onClick = NavActionLambda(controller, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    ComposeButtons.iconButton(
                        onClick as Function0<*>, null, false, null, null,
                        TopBarComposables.backIconContent, composer, 1572864, 62,
                    )
                } else composer.skipToGroupEnd()
            }
            2 -> {
                // The incoming changed flags are not passed on; updateChangedFlags(1) is used on
                // every call.
                TopBarComposables.mainTopAppBar(navController, composer, ChangedFlags.updateChangedFlags(1))
            }
            3 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val controller = navController
                    val instanceChanged = composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    if (instanceChanged || onClick == ComposerSentinels.empty) {
                        onClick = NavActionLambda(controller, 6)
                        composer.updateRememberedValue(onClick)
                    }
                    ComposeButtons.iconButton(
                        onClick as Function0<*>, null, false, null, null,
                        TopBarComposables.settingsIconContent, composer, 1572864, 62,
                    )
                } else composer.skipToGroupEnd()
            }
            4 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val controller = navController
                    // No button on the home screen
                    if (controller.backStack.currentEntry()?.destination?.route != "home_screen_route") {
                        // The button's click lambda and its iconButton call sit inside a keyed
                        // replace group, so they exist only while the route is not the home
                        // screen.
                        composer.startReplaceGroup(1134211494)
                        val instanceChanged = composer.changedInstance(controller)
                        var onClick = composer.rememberedValue()
                        if (instanceChanged || onClick == ComposerSentinels.empty) {
                            onClick = NavActionLambda(controller, 7)
                            composer.updateRememberedValue(onClick)
                        }
                        ComposeButtons.iconButton(
                            onClick as Function0<*>, null, false, null, null,
                            TopBarComposables.homeIconContent, composer, 1572864, 62,
                        )
                        composer.endGroup(false)
                    } else {
                        // An empty group with a different key keeps both branches balanced with
                        // one start and one end. Moving to or from the home route therefore
                        // replaces one group with the other.
                        composer.startReplaceGroup(1134573791)
                        composer.endGroup(false)
                    }
                } else composer.skipToGroupEnd()
            }
            5 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val controller = navController
                    val instanceChanged = composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    if (instanceChanged || onClick == ComposerSentinels.empty) {
                        // The close button follows the same remember pattern, keyed on the
                        // controller instance.
                        onClick = NavActionLambda(controller, 10)
                        composer.updateRememberedValue(onClick)
                    }
                    ComposeButtons.iconButton(
                        onClick as Function0<*>, null, false, null, null,
                        TopBarComposables.closeIconContent, composer, 1572864, 62,
                    )
                } else composer.skipToGroupEnd()
            }
            else -> {
                // Any variant not matched above, including negatives, renders the full top app bar
                // with updateChangedFlags(1).
                TopBarComposables.torviTiaTopAppBar(navController, composer, ChangedFlags.updateChangedFlags(1))
            }
        }
    }
}
