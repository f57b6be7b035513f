/*
 * A Compose content lambda that captures every value the home screen needs and, when the composer
 * calls it, hands them all to HomeComposables.HomeScreen. The constructor fixes the captured
 * values in final fields, and invoke reads them back in the same order the screen expects. The
 * second argument of invoke is unboxed but not passed on. Instead, a freshly computed flag value
 * from ComposeRuntime.updateChangedFlags(1) is passed, so the screen receives the same changed
 * mask on every call.
 */
package app.home;

import app.runner.Modifier2;

import navigation.BackStackEntry;
import navigation.NavController;

import app.favorites.QuickSetupViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.Composer;

import screens.HomeComposables;

import talritix.ui.TalriTixState;

import items.ItemState;

import update.InAppUpdateStatus;

import services.Analytics;

/**
 * Implements the two-argument Kotlin function type, so it can be passed wherever a composable body
 * taking a Composer and an int is expected.
 */
public final class AppRootContent implements Function2 {
    public final boolean isDarkTheme;
    public final boolean isLoggedIn;
    public final boolean isDownloadPending;
    public final TalriTixState appState;
    public final ItemState viewModel;
    public final BackStackEntry backStackEntry;
    public final NavController navController;
    public final QuickSetupViewModel uiSettings;
    public final Function0 onSearchClick;
    public final Function1 onSearchChanged;
    public final InAppUpdateStatus searchState;
    public final Function0 onSettingsClick;
    public final Function0 onRemindersClick;
    public final Function0 onMrtMapClick;
    public final Function0 onTalriTixClick;
    public final Function0 onUpdateDatabase;
    public final Function0 onDownloadFailedAcknowledged;
    public final Function1 onBusStopSelected;
    public final Function1 onBusNumberSelected;
    public final Function1 onBusRouteSelected;
    public final Function1 onStopSelected;
    public final Function1 onBusSelected;
    public final Function0 onRetry;
    public final Function0 onBack;
    public final Analytics analytics;
    public final Modifier2 scaffoldState;

    /**
     * Copies each argument into the matching final field; the captured values cannot change
     * afterwards, so showing the screen with different inputs needs a new instance.
     */
    public AppRootContent(boolean isDarkTheme, boolean isLoggedIn, boolean isDownloadPending, TalriTixState appState, ItemState viewModel, BackStackEntry backStackEntry, NavController navController, QuickSetupViewModel uiSettings, Function0 onSearchClick, Function1 onSearchChanged, InAppUpdateStatus searchState, Function0 onSettingsClick, Function0 onRemindersClick, Function0 onMrtMapClick, Function0 onTalriTixClick, Function0 onUpdateDatabase, Function0 onDownloadFailedAcknowledged, Function1 onBusStopSelected, Function1 onBusNumberSelected, Function1 onBusRouteSelected, Function1 onStopSelected, Function1 onBusSelected, Function0 onRetry, Function0 onBack, Analytics analytics, Modifier2 scaffoldState, int flags) {
        this.isDarkTheme = isDarkTheme;
        this.isLoggedIn = isLoggedIn;
        this.isDownloadPending = isDownloadPending;
        this.appState = appState;
        this.viewModel = viewModel;
        this.backStackEntry = backStackEntry;
        this.navController = navController;
        this.uiSettings = uiSettings;
        this.onSearchClick = onSearchClick;
        this.onSearchChanged = onSearchChanged;
        this.searchState = searchState;
        this.onSettingsClick = onSettingsClick;
        this.onRemindersClick = onRemindersClick;
        this.onMrtMapClick = onMrtMapClick;
        this.onTalriTixClick = onTalriTixClick;
        this.onUpdateDatabase = onUpdateDatabase;
        this.onDownloadFailedAcknowledged = onDownloadFailedAcknowledged;
        this.onBusStopSelected = onBusStopSelected;
        this.onBusNumberSelected = onBusNumberSelected;
        this.onBusRouteSelected = onBusRouteSelected;
        this.onStopSelected = onStopSelected;
        this.onBusSelected = onBusSelected;
        this.onRetry = onRetry;
        this.onBack = onBack;
        this.analytics = analytics;
        this.scaffoldState = scaffoldState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The argument order here must match HomeScreen's parameter list exactly, since several
        // neighbouring parameters share the types Function0 or Function1 and a swap would still
        // compile.
        HomeComposables.HomeScreen(this.isDarkTheme, this.isLoggedIn, this.isDownloadPending, this.appState, this.viewModel, this.backStackEntry, this.navController, this.uiSettings, this.onSearchClick, this.onSearchChanged, this.searchState, this.onSettingsClick, this.onRemindersClick, this.onMrtMapClick, this.onTalriTixClick, this.onUpdateDatabase, this.onDownloadFailedAcknowledged, this.onBusStopSelected, this.onBusNumberSelected, this.onBusRouteSelected, this.onStopSelected, this.onBusSelected, this.onRetry, this.onBack, this.analytics, this.scaffoldState, composer, ComposeRuntime.updateChangedFlags(1));
        // Returns Unit.INSTANCE because the Function2 contract requires an Object result.
        return Unit.INSTANCE;
    }
}
