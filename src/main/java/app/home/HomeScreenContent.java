/*
 * Composable body for the home screen that derives its inputs at call time rather than taking them
 * ready-made. It reads the dark-theme flag and two more values from state holders. It decides
 * whether a database download is pending by comparing the installed version for the current city
 * with a remote version from AppConfig. It builds four callbacks, caching each in the composer's
 * remembered slots so they are rebuilt only when the view model or navigation function changes. It
 * then passes everything to HomeComposables.HomeScreen, giving null for the last two object
 * parameters. When the composer reports nothing to do, the whole group is skipped.
 */
package app.home;

import app.ui.content.AdaptedCallback;

import app.dispatch.FunctionReferenceAdapter;

import app.ui.dialog.LambdaAdapter;

import navigation.BackStackEntry;
import navigation.NavController;

import app.favorites.QuickSetupViewModel;
import app.favorites.RouteViewModel;

import events.ClickHandler;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import runtime.ComposeSingletons;
import runtime.ComposeValueHolder;
import runtime.Composer;
import runtime.EmptySlot;
import runtime.MutableStateHolder;

import screens.HomeComposables;

import app.prefs.PreferenceStore;

import services.AppConfig;

import talritix.ui.TalriTixState;

import items.ItemState;

import update.InAppUpdateStatus;

public final class HomeScreenContent implements Function2 {
    public final RouteViewModel viewModel;
    public final boolean isLoggedIn;
    public final TalriTixState appState;
    public final NavController navController;
    public final QuickSetupViewModel uiSettings;
    public final Function1 onNavigate;
    public final InAppUpdateStatus searchState;
    public final Function0 onSettingsClick;
    public final Function0 onRemindersClick;
    public final Function0 onMrtMapClick;
    public final Function0 onTalriTixClick;
    public final Function1 onBusStopSelected;
    public final Function1 onBusNumberSelected;
    public final Function1 onBusRouteSelected;
    public final Function1 onStopSelected;
    public final Function1 onBusSelected;
    public final Function0 onRetry;
    public final Function0 onBack;
    /**
     * State holders are read through getValue on each invocation, so the screen sees their current
     * contents rather than a snapshot taken at construction.
     */
    public final MutableStateHolder isDarkTheme;
    public final MutableStateHolder routeState;
    public final MutableStateHolder bannerState;

    public HomeScreenContent(RouteViewModel viewModel, boolean isLoggedIn, TalriTixState appState, NavController navController, QuickSetupViewModel uiSettings, Function1 onNavigate, InAppUpdateStatus searchState, Function0 onSettingsClick, Function0 onRemindersClick, Function0 onMrtMapClick, Function0 onTalriTixClick, Function1 onBusStopSelected, Function1 onBusNumberSelected, Function1 onBusRouteSelected, Function1 onStopSelected, Function1 onBusSelected, Function0 onRetry, Function0 onBack, ComposeValueHolder isDarkTheme, ComposeValueHolder routeState, ComposeValueHolder bannerState) {
        this.viewModel = viewModel;
        this.isLoggedIn = isLoggedIn;
        this.appState = appState;
        this.navController = navController;
        this.uiSettings = uiSettings;
        this.onNavigate = onNavigate;
        this.searchState = searchState;
        this.onSettingsClick = onSettingsClick;
        this.onRemindersClick = onRemindersClick;
        this.onMrtMapClick = onMrtMapClick;
        this.onTalriTixClick = onTalriTixClick;
        this.onBusStopSelected = onBusStopSelected;
        this.onBusNumberSelected = onBusNumberSelected;
        this.onBusRouteSelected = onBusRouteSelected;
        this.onStopSelected = onStopSelected;
        this.onBusSelected = onBusSelected;
        this.onRetry = onRetry;
        this.onBack = onBack;
        this.isDarkTheme = isDarkTheme;
        this.routeState = routeState;
        this.bannerState = bannerState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The force bit (changed & 1) and whether the low two bits differ from binary 10 are
        // handed to the composer; when it answers false, the else branch skips the group without
        // recomputing anything.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            boolean isDark = (Boolean) this.isDarkTheme.getValue();
            RouteViewModel viewModel = this.viewModel;
            AppConfig settings = viewModel.settings;
            PreferenceStore container = viewModel.container;
            // Loads the installed database version for whichever city the preference store
            // currently holds.
            long currentVersion = container.loadDatabaseVersion(container.getCurrentCity());
            long totalVersion;
            // Picks the remote version key by the city's ordinal: 0 reads the Singapore key, 1
            // Madrid and 2 Hong Kong. Any other ordinal throws NoWhenBranchMatchedException, so
            // adding a city needs a new case here.
            switch (container.getCurrentCity().ordinal()) {
                case 0:
                    totalVersion = settings.getLong("SINGAPORE_REMOTE_DATABASE_VERSION");
                    break;
                case 1:
                    totalVersion = settings.getLong("MADRID_REMOTE_DATABASE_VERSION");
                    break;
                case 2:
                    totalVersion = settings.getLong("HONG_KONG_REMOTE_DATABASE_VERSION");
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // A newer remote database than the installed one means a download is pending
            boolean isDownloadPending = currentVersion < totalVersion;
            // The two holders are cast to ItemState and BackStackEntry respectively; a holder
            // containing another type fails here with ClassCastException.
            ItemState state = (ItemState) this.routeState.getValue();
            BackStackEntry backStackEntry = (BackStackEntry) this.bannerState.getValue();
            // A cached callback is rebuilt when the composer reports the view model as changed or
            // the slot still holds the empty sentinel. Otherwise the instance from the previous
            // pass is reused, keeping the callback identity stable across recompositions.
            boolean updateInvalid = composer.changed(viewModel);
            // rememberedValue takes no key, so the four cached callbacks are told apart only by
            // the order of these calls; reordering or inserting a block would hand a later
            // callback an earlier one's cached object.
            Object updateCallback = composer.rememberedValue();
            EmptySlot empty = ComposeSingletons.empty;
            if (updateInvalid || updateCallback == empty) {
                // Wraps a reference to the view model's onUpdateDatabase method, so calling the
                // callback invokes that method on the captured view model.
                updateCallback = new AdaptedCallback(0, viewModel, RouteViewModel.class, "onUpdateDatabase", "onUpdateDatabase()Lkotlinx/coroutines/Job;", 8, 7);
                composer.updateRememberedValue(updateCallback);
            }
            Function0 onUpdateDatabase = (Function0) updateCallback;
            boolean failedInvalid = composer.changed(viewModel);
            Object failedCallback = composer.rememberedValue();
            if (failedInvalid || failedCallback == empty) {
                // The reference to onDownloadFailedAcknowledged is held as a KFunction here and
                // cast to Function0 before use, so the adapter must implement both types.
                failedCallback = new FunctionReferenceAdapter(0, viewModel, RouteViewModel.class, "onDownloadFailedAcknowledged", "onDownloadFailedAcknowledged()V", 0, 11);
                composer.updateRememberedValue(failedCallback);
            }
            KFunction kFunction = (KFunction) failedCallback;
            Function1 onNavigate = this.onNavigate;
            // The non-short-circuit | makes both change checks run every time, even when the first
            // already reports a change.
            boolean searchClickInvalid = composer.changedInstance(onNavigate) | composer.changed(viewModel);
            Object searchClick = composer.rememberedValue();
            if (searchClickInvalid || searchClick == empty) {
                // The search-click handler captures both the navigation function and the view
                // model, so a change in either one rebuilds it.
                searchClick = new ClickHandler(1, onNavigate, viewModel);
                composer.updateRememberedValue(searchClick);
            }
            Function0 onSearchClick = (Function0) searchClick;
            boolean searchChangedInvalid = composer.changedInstance(onNavigate);
            Object searchChanged = composer.rememberedValue();
            if (searchChangedInvalid || searchChanged == empty) {
                // The search-changed handler depends only on the navigation function, so a new
                // view model alone does not rebuild it.
                searchChanged = new LambdaAdapter(7, onNavigate);
                composer.updateRememberedValue(searchChanged);
            }
            Function1 onSearchChanged = (Function1) searchChanged;
            Function0 onDownloadFailedAcknowledged = (Function0) kFunction;
            // Passes the derived download flag and cached callbacks in place of stored ones. It
            // also passes null for the last two object parameters and a changed mask of 0.
            HomeComposables.HomeScreen(isDark, this.isLoggedIn, isDownloadPending, this.appState, state, backStackEntry, this.navController, this.uiSettings, onSearchClick, onSearchChanged, this.searchState, this.onSettingsClick, this.onRemindersClick, this.onMrtMapClick, this.onTalriTixClick, onUpdateDatabase, onDownloadFailedAcknowledged, this.onBusStopSelected, this.onBusNumberSelected, this.onBusRouteSelected, this.onStopSelected, this.onBusSelected, this.onRetry, this.onBack, null, null, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
