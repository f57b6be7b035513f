/*
 * Builds the navigation destination body for the bus stop route screen. It resolves a
 * FavoritesViewModel and an Analytics instance, remembers one coroutine scope and loads three
 * string resources. It then remembers a set of callbacks and hands them all to
 * BusStopRouteScreen.render. Each callback lives in its own composer slot and is rebuilt only when
 * one of its captured inputs reports a change, or when the slot is still empty. Slots are read in
 * call order, so adding, removing or reordering a remember block shifts every later slot.
 */
package app.busstop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.database.update.Analytics
import app.favorites.FavoritesViewModel
import app.home.RouteNavigatorLambda
import app.home.NavigationAction
import app.resources.Res
import app.resources.bus_label
import app.resources.retry_label
import app.resources.stop_updated_on
import app.route.BusStopRouteScreen
import app.route.model.BusStopRouteScreenModel
import app.routes.RouteSelectionCallback
import app.ui.content.NavigationCallback
import app.ui.state.StateHolder
import com.google.android.gms.internal.play_billing.y_2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Captures the screen inputs once. invoke runs on each composition of the destination, receiving
 * the Composer and the changed bits.
 */
internal class BusStopRouteContent(
    private val screenModel: BusStopRouteScreenModel,
    private val navController: E2.G_2,
    private val onNavigate: (Any?) -> Unit,
    private val stateHolder: StateHolder,
    private val onBack: () -> Unit,
    private val onStopSelected: (Any?) -> Unit,
    private val onFavoriteChange: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onShowSettings: () -> Unit,
    private val onDismiss: () -> Unit,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Remembered slots come back as Any? and are cast to the function types that render expects.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        val composeRunner = composer

        // Composition cannot continue without a ViewModelStoreOwner, so a null result throws
        // instead of falling back.
        val lifecycleOwner = B2.a_2.a(composeRunner)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val scopeProvider = Ma.g_2.q(lifecycleOwner)
        val viewModelProvider = db.b_2.a(composeRunner)
        // The lookup uses the owner's viewModelStore plus the two values read just above. The cast
        // throws if a type other than FavoritesViewModel comes back.
        val clipboardHandler = P7.n_2.Q(
            FavoritesViewModel::class,
            lifecycleOwner.viewModelStore,
            scopeProvider,
            viewModelProvider
        ) as FavoritesViewModel

        val buildChecker = db.b_2.a(composeRunner)
        // changed(null) compares against a constant. In practice, a new Analytics is fetched only
        // on first composition or when buildChecker differs by equals from the last composition.
        val osChecker = composeRunner.changed(null) or composeRunner.changed(buildChecker)
        var versionProvider = composeRunner.rememberedValue()
        val androidId = Composer.Companion
        if (osChecker || versionProvider == androidId.Empty) {
            versionProvider = buildChecker.d(Analytics::class, null, null)
            composeRunner.updateRememberedValue(versionProvider)
        }
        val cacheChecker = versionProvider as Analytics

        var eventProvider = composeRunner.rememberedValue()
        if (eventProvider == androidId.Empty) {
            // The scope is created once for this slot and then reused. Both update actions below
            // receive this same scope.
            eventProvider = m0.O_2.i(EmptyCoroutineContext, composeRunner)
            composeRunner.updateRememberedValue(eventProvider)
        }
        val settingsChecker = eventProvider as CoroutineScope

        // headerManager feeds DeferredUpdateAction, while footerManager and refreshManager feed
        // FavoriteUpdateAction. A different string rebuilds the matching action.
        val headerManager = y_2.I(Res.string.bus_label, composeRunner)
        val footerManager = y_2.I(Res.string.stop_updated_on, composeRunner)
        val refreshManager = y_2.I(Res.string.retry_label, composeRunner)

        // changedInstance compares by reference, so an equal but newly created Analytics or
        // navController still rebuilds the callback.
        val actionAdapter = composeRunner.changedInstance(cacheChecker) or composeRunner.changedInstance(navController)
        var fallbackProvider = composeRunner.rememberedValue()
        val composeResolver = Composer.Companion
        if (actionAdapter || fallbackProvider == composeResolver.Empty) {
            // RouteNavigatorLambda backs three callbacks here, and the trailing 2, 3 and 4 tell
            // them apart. Swapping the numbers swaps the behaviours.
            fallbackProvider = RouteNavigatorLambda(cacheChecker, navController, 2)
            composeRunner.updateRememberedValue(fallbackProvider)
        }
        val fallbackAction = fallbackProvider as () -> Unit

        // Mixes both kinds of check: the scope, Analytics, onNavigate and navController are
        // compared by reference, while stateHolder and the header string are compared by equals.
        // For example, a new onNavigate lambda with every other input unchanged still yields a
        // fresh DeferredUpdateAction.
        val routeResolver = composeRunner.changedInstance(settingsChecker) or
            composeRunner.changedInstance(cacheChecker) or
            composeRunner.changedInstance(onNavigate) or
            composeRunner.changedInstance(navController) or
            composeRunner.changed(stateHolder) or
            composeRunner.changed(headerManager)
        var metadataProvider = composeRunner.rememberedValue()
        if (routeResolver || metadataProvider == composeResolver.Empty) {
            // This constructor sets variant 0, so invoking the action launches BusStopRouteActions
            // in settingsChecker.
            metadataProvider = DeferredUpdateAction(
                settingsChecker,
                cacheChecker,
                onNavigate,
                navController,
                stateHolder,
                headerManager
            )
            composeRunner.updateRememberedValue(metadataProvider)
        }
        val metadataAction = metadataProvider as () -> Unit

        val mapResolver = composeRunner.changedInstance(cacheChecker) or composeRunner.changedInstance(navController)
        var mapProvider = composeRunner.rememberedValue()
        if (mapResolver || mapProvider == composeResolver.Empty) {
            mapProvider = RouteNavigatorLambda(cacheChecker, navController, 3)
            composeRunner.updateRememberedValue(mapProvider)
        }
        val mapAction = mapProvider as () -> Unit

        // From here the callbacks capture only navController, so each is rebuilt only when that
        // instance changes. The trailing integer tells apart uses of the same class:
        // NavigationCallback 8, 9, 6 and 7, NavigationAction 14 and 13, and RouteSelectionCallback
        // 4.
        val fallbackRefresh = composeRunner.changedInstance(navController)
        var activityProvider = composeRunner.rememberedValue()
        if (fallbackRefresh || activityProvider == composeResolver.Empty) {
            activityProvider = NavigationCallback(navController, 8)
            composeRunner.updateRememberedValue(activityProvider)
        }
        val activityAction = activityProvider as (Any?) -> Unit

        val visibilityChecker = composeRunner.changedInstance(navController)
        var modelDialog = composeRunner.rememberedValue()
        if (visibilityChecker || modelDialog == composeResolver.Empty) {
            modelDialog = NavigationCallback(navController, 9)
            composeRunner.updateRememberedValue(modelDialog)
        }
        val dialogAction = modelDialog as (Any?) -> Unit

        val layoutChecker = composeRunner.changedInstance(navController)
        var uiLayout = composeRunner.rememberedValue()
        if (layoutChecker || uiLayout == composeResolver.Empty) {
            uiLayout = NavigationAction(navController, 14)
            composeRunner.updateRememberedValue(uiLayout)
        }
        val layoutAction = uiLayout as () -> Unit

        val favoriteChecker = composeRunner.changedInstance(cacheChecker) or composeRunner.changedInstance(navController)
        var favoriteProvider = composeRunner.rememberedValue()
        if (favoriteChecker || favoriteProvider == composeResolver.Empty) {
            favoriteProvider = RouteNavigatorLambda(cacheChecker, navController, 4)
            composeRunner.updateRememberedValue(favoriteProvider)
        }
        val favoriteAction = favoriteProvider as () -> Unit

        val backChecker = composeRunner.changedInstance(navController)
        var backProvider = composeRunner.rememberedValue()
        if (backChecker || backProvider == composeResolver.Empty) {
            backProvider = NavigationAction(navController, 13)
            composeRunner.updateRememberedValue(backProvider)
        }
        val backAction = backProvider as () -> Unit

        val stopChecker = composeRunner.changedInstance(navController)
        var stopProvider = composeRunner.rememberedValue()
        if (stopChecker || stopProvider == composeResolver.Empty) {
            stopProvider = NavigationCallback(navController, 6)
            composeRunner.updateRememberedValue(stopProvider)
        }
        val stopAction = stopProvider as (Any?) -> Unit

        val routeChecker = composeRunner.changedInstance(navController)
        var routeProvider = composeRunner.rememberedValue()
        if (routeChecker || routeProvider == composeResolver.Empty) {
            routeProvider = NavigationCallback(navController, 7)
            composeRunner.updateRememberedValue(routeProvider)
        }
        val routeAction = routeProvider as (Any?) -> Unit

        val argumentsChecker = composeRunner.changedInstance(navController)
        var argumentsProvider = composeRunner.rememberedValue()
        if (argumentsChecker || argumentsProvider == composeResolver.Empty) {
            argumentsProvider = RouteSelectionCallback(navController, 4)
            composeRunner.updateRememberedValue(argumentsProvider)
        }
        // Cast to a three-argument function, unlike the one-argument NavigationCallback casts
        // above.
        val argumentsAction = argumentsProvider as Function3<Any?, Any?, Any?, Unit>

        val sortingManager = composeRunner.changedInstance(settingsChecker) or
            composeRunner.changedInstance(clipboardHandler) or
            composeRunner.changedInstance(onStopSelected) or
            composeRunner.changed(stateHolder) or
            composeRunner.changed(footerManager) or
            composeRunner.changed(refreshManager)
        // onFavoriteChange is compared by equals, unlike onStopSelected. A change in any of the
        // seven captured inputs rebuilds the FavoriteUpdateAction.
        val loadingManager = sortingManager or composeRunner.changed(onFavoriteChange)
        var shareProvider = composeRunner.rememberedValue()
        if (loadingManager || shareProvider == composeResolver.Empty) {
            val updateAction = FavoriteUpdateAction(
                settingsChecker,
                clipboardHandler,
                onStopSelected,
                stateHolder,
                footerManager,
                refreshManager,
                onFavoriteChange
            )
            // The slot is written before the local is assigned. Both hold the same instance, so
            // this order has no effect.
            composeRunner.updateRememberedValue(updateAction)
            shareProvider = updateAction
        }
        val shareAction = shareProvider as () -> Unit

        // Arguments are positional, and many share the () -> Unit type. Swapping two of them still
        // compiles but hands render the wrong action, so keep this order in step with render's
        // parameters. onBack, onRefresh, onShowSettings and onDismiss pass through without being
        // remembered.
        BusStopRouteScreen.render(
            screenModel,
            fallbackAction,
            metadataAction,
            mapAction,
            activityAction,
            dialogAction,
            layoutAction,
            onBack,
            favoriteAction,
            backAction,
            stopAction,
            routeAction,
            argumentsAction,
            shareAction,
            onRefresh,
            onShowSettings,
            onDismiss,
            null,
            null,
            null,
            null,
            composeRunner,
            0
        )
    }
}
