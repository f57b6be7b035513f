package app.home;

import app.torvitia.ui.DatabaseUpdaterComposablesKt;

import navigation.BackStackEntry;
import navigation.NavController;
import navigation.NavDestination;

import backstack.BackStack;

import text.StringExtensions;

import android.os.BaseBundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ComposeSingletons;
import runtime.Composer;
import runtime.EmptySlot;

import util.ListUtils;

import items.ItemState;

import services.Analytics;

public final class NavHostRouteContent implements Function2 {
    public final BackStackEntry backStackEntry;
    public final ItemState viewModel;
    public final boolean isDarkTheme;
    public final boolean isOnline;
    public final Analytics analytics;
    public final NavController navController;
    public final Function0 onBack;
    public final Function0 onRetry;

    public NavHostRouteContent(BackStackEntry backStackEntry, ItemState viewModel, boolean isDarkTheme, boolean isOnline, Analytics analytics, NavController navController, Function0 onBack, Function0 onRetry) {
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
        BackStack backStack = navController.backStack;
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            BackStackEntry backStackEntry = this.backStackEntry;
            NavDestination destination;
            String route;
            if (backStackEntry != null && (destination = backStackEntry.destination) != null) {
                route = (String) destination.route.value;
            } else {
                route = null;
            }
            if (route == null) {
                composer.startReplaceableGroup(256084133);
                composer.end(false);
            } else if (!route.equals("home_screen_route")) {
                // These routes all share the same simple screen
                if (!route.equals("settings_route") && !route.equals("nearby_bus_stops_route") && !route.equals("mrt_maps_route")
                        && !route.equals("talritix_card_reader_route") && !route.equals("taxi_availability_route")
                        && !StringExtensions.startsWith(route, "reminders_route", false)
                        && !StringExtensions.startsWith(route, "bus_number_search_route", false)) {
                    boolean isBusStopTimings = StringExtensions.startsWith(route, "bus_stop_timings_route", false);
                    String argument = "";
                    if (isBusStopTimings) {
                        composer.startReplaceableGroup(257509916);
                        BackStackEntry lastEntry = backStack.lastEntry();
                        if (lastEntry != null) {
                            BaseBundle arguments = lastEntry.impl.getArguments();
                            if (arguments != null) {
                                argument = arguments.getString("busStopCodeParam");
                                if (argument == null) {
                                    ListUtils.missingKey("busStopCodeParam");
                                    throw null;
                                }
                            }
                        }
                        DatabaseUpdaterComposablesKt.SearchSection(navController, argument, composer, 0);
                        composer.end(false);
                    } else if (StringExtensions.startsWith(route, "bus_route_route", false)) {
                        composer.startReplaceableGroup(257803362);
                        BackStackEntry lastEntry = backStack.lastEntry();
                        if (lastEntry != null) {
                            BaseBundle arguments = lastEntry.impl.getArguments();
                            if (arguments != null) {
                                argument = arguments.getString("busNumberParam");
                                if (argument == null) {
                                    ListUtils.missingKey("busNumberParam");
                                    throw null;
                                }
                            }
                        }
                        DatabaseUpdaterComposablesKt.StatusText(navController, argument, composer, 0);
                        composer.end(false);
                    } else if (route.equals("directions_route")) {
                        composer.startReplaceableGroup(258079355);
                        DatabaseUpdaterComposablesKt.DownloadFailedDialog(navController, composer, 0);
                        composer.end(false);
                    } else {
                        composer.startReplaceableGroup(258162962);
                        composer.end(false);
                    }
                } else {
                    composer.startReplaceableGroup(257372741);
                    DatabaseUpdaterComposablesKt.ButtonRow(navController, composer, 0);
                    composer.end(false);
                }
            } else {
                composer.startReplaceableGroup(256194772);
                Analytics analytics = this.analytics;
                boolean searchInvalid = composer.changed(analytics) | composer.changed(navController);
                Object searchAction = composer.rememberedValue();
                EmptySlot empty = ComposeSingletons.empty;
                if (searchInvalid || searchAction == empty) {
                    searchAction = new NavigationAction(analytics, navController, 0);
                    composer.updateRememberedValue(searchAction);
                }
                Function0 onSearchClick = (Function0) searchAction;
                boolean settingsInvalid = composer.changed(analytics) | composer.changed(navController);
                Object settingsAction = composer.rememberedValue();
                if (settingsInvalid || settingsAction == empty) {
                    settingsAction = new NavigationAction(analytics, navController, 1);
                    composer.updateRememberedValue(settingsAction);
                }
                Function0 onSettingsClick = (Function0) settingsAction;
                DatabaseUpdaterComposablesKt.DatabaseUpdaterScreen(this.viewModel, this.isDarkTheme, this.isOnline, onSearchClick, onSettingsClick, this.onBack, this.onRetry, composer, 0);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
