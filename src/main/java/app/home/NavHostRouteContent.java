/*
 * Chooses which screen to compose for the route of the captured back-stack entry. Each branch
 * opens its own replaceable group with a distinct key, so the composer can tell the branches apart
 * when the route changes. A null route or an unrecognised one produces an empty group. The home
 * route builds two remembered NavigationAction callbacks for the database updater screen. A fixed
 * set of routes shares ButtonRow. The bus-stop-timings and bus-route prefixes read a string
 * argument from the NavController's current entry before composing their sections.
 */
package app.home;

import app.torvitia.ui.DatabaseUpdaterComposablesKt;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;


import text.StringExtensions;

import androidx.savedstate.SavedState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import runtime.ComposerSentinels;

import util.ListUtils;

import app.database.state.ItemState;

import app.services.Analytics;

public final class NavHostRouteContent implements Function2 {
    public final NavBackStackEntry backStackEntry;
    public final ItemState viewModel;
    public final boolean isDarkTheme;
    public final boolean isOnline;
    public final Analytics analytics;
    public final NavController navController;
    public final Function0 onBack;
    public final Function0 onRetry;

    public NavHostRouteContent(NavBackStackEntry backStackEntry, ItemState viewModel, boolean isDarkTheme, boolean isOnline, Analytics analytics, NavController navController, Function0 onBack, Function0 onRetry) {
        this.backStackEntry = backStackEntry;
        this.viewModel = viewModel;
        this.isDarkTheme = isDarkTheme;
        this.isOnline = isOnline;
        this.analytics = analytics;
        this.navController = navController;
        this.onBack = onBack;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NavController navController = this.navController;
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // Uses the same composer gate as the other bodies: when shouldExecute answers false, the
        // group is skipped and no route is read.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            NavBackStackEntry backStackEntry = this.backStackEntry;
            NavDestination destination;
            String route;
            // The route is null when there is no back-stack entry or the entry has no destination;
            // both cases fall into the empty-group branch below.
            if (backStackEntry != null && (destination = backStackEntry.getDestination()) != null) {
                route = destination.getRoute();
            } else {
                route = null;
            }
            // Even with no route an empty group is opened and closed, so every call emits exactly
            // one group whichever branch runs.
            if (route == null) {
                composer.startReplaceableGroup(256084133);
                composer.endReplaceableGroup();
            } else if (!route.equals("home_screen_route")) {
                // These routes all share the same simple screen
                if (!route.equals("settings_route") && !route.equals("nearby_bus_stops_route") && !route.equals("mrt_maps_route")
                        && !route.equals("talritix_card_reader_route") && !route.equals("taxi_availability_route")
                        && !StringExtensions.startsWith(route, "reminders_route", false)
                        && !StringExtensions.startsWith(route, "bus_number_search_route", false)) {
                    // The condition above is negated: routes matching any of the five exact names
                    // or the two prefixes skip this block and reach ButtonRow in the final else.
                    // For example, a route starting with reminders_route followed by more text
                    // still matches.
                    boolean isBusStopTimings = StringExtensions.startsWith(route, "bus_stop_timings_route", false);
                    // The argument keeps this initial value when the NavController has no current
                    // entry or that entry has no arguments.
                    String argument = "";
                    if (isBusStopTimings) {
                        composer.startReplaceableGroup(257509916);
                        // The argument is read from the NavController's current entry, not from
                        // the captured backStackEntry used to pick the route.
                        NavBackStackEntry lastEntry = navController.getCurrentBackStackEntry();
                        if (lastEntry != null) {
                            SavedState arguments = lastEntry.getArguments();
                            if (arguments != null) {
                                argument = NavigationPlatformKt.getString(arguments, "busStopCodeParam");
                                // Arguments that exist but lack the key are treated as an error:
                                // missingKey is called, and if it returns, throw null raises a
                                // NullPointerException.
                                if (argument == null) {
                                    ListUtils.missingKey("busStopCodeParam");
                                    throw null;
                                }
                            }
                        }
                        DatabaseUpdaterComposablesKt.SearchSection(navController, argument, composer, 0);
                        composer.endReplaceableGroup();
                    } else if (StringExtensions.startsWith(route, "bus_route_route", false)) {
                        composer.startReplaceableGroup(257803362);
                        NavBackStackEntry lastEntry = navController.getCurrentBackStackEntry();
                        if (lastEntry != null) {
                            SavedState arguments = lastEntry.getArguments();
                            if (arguments != null) {
                                argument = NavigationPlatformKt.getString(arguments, "busNumberParam");
                                if (argument == null) {
                                    ListUtils.missingKey("busNumberParam");
                                    throw null;
                                }
                            }
                        }
                        DatabaseUpdaterComposablesKt.StatusText(navController, argument, composer, 0);
                        composer.endReplaceableGroup();
                    } else if (route.equals("directions_route")) {
                        composer.startReplaceableGroup(258079355);
                        DatabaseUpdaterComposablesKt.InfoTopBar(navController, composer, 0);
                        composer.endReplaceableGroup();
                    } else {
                        // Any route matched by none of the checks composes nothing but still opens
                        // its own group.
                        composer.startReplaceableGroup(258162962);
                        composer.endReplaceableGroup();
                    }
                } else {
                    composer.startReplaceableGroup(257372741);
                    DatabaseUpdaterComposablesKt.ButtonRow(navController, composer, 0);
                    composer.endReplaceableGroup();
                }
            } else {
                // The home route shows the database updater screen with search and settings
                // callbacks that log an analytics event before navigating.
                composer.startReplaceableGroup(256194772);
                Analytics analytics = this.analytics;
                // Both callbacks are rebuilt when either the analytics service or the
                // NavController changes; otherwise the remembered instances are reused.
                boolean searchInvalid = composer.changed(analytics) | composer.changed(navController);
                Object searchAction = composer.rememberedValue();
                Object empty = ComposerSentinels.empty;
                if (searchInvalid || searchAction == empty) {
                    // Action id 0 logs the search-bar click and navigates to search_route.
                    searchAction = new NavigationAction(analytics, navController, 0);
                    composer.updateRememberedValue(searchAction);
                }
                Function0 onSearchClick = (Function0) searchAction;
                boolean settingsInvalid = composer.changed(analytics) | composer.changed(navController);
                Object settingsAction = composer.rememberedValue();
                if (settingsInvalid || settingsAction == empty) {
                    // Action id 1 logs the settings click and navigates to settings_route.
                    settingsAction = new NavigationAction(analytics, navController, 1);
                    composer.updateRememberedValue(settingsAction);
                }
                Function0 onSettingsClick = (Function0) settingsAction;
                DatabaseUpdaterComposablesKt.DatabaseUpdaterScreen(this.viewModel, this.isDarkTheme, this.isOnline, onSearchClick, onSettingsClick, this.onBack, this.onRetry, composer, 0);
                composer.endReplaceableGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
