/*
 * Chooses between the two bus stop cards and composes the chosen one. A settings flag and the
 * current city select either the DIRECTIONS_CARD_ONLY branch, which calls y_2.e, or
 * BusStopCodeCards.codeCard. Each branch reads the MutableState values it needs, so changes to
 * those states recompose this body. Each branch also remembers function adapters bound to
 * loader.loadWeatherData, plus viewModel.onBusStopPickerChange for the code card. The two branches
 * sit in replaceable groups with distinct keys, so switching drops the other branch's remembered
 * slots.
 */
package app.busstop

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.arrivals.ArrivalsState
import app.codecard.BusStopCodeCards
import app.favorites.LocationViewModelFactory
import app.favorites.RouteViewModel
import app.platform.Platform
import app.platform.PlatformInfo
import app.stops.BusStopListState
import app.ui.content.AdaptedCallback
import app.ui.content.ForwardingCallback
import app.weather.WeatherState
import com.google.android.gms.internal.play_billing.y_2
import kotlinx.coroutines.Job
import model.bus.BusStop
import model.bus.City

/**
 * Holds the view model, the loader, the callbacks and five MutableState holders. settingsData is
 * the only state read in both branches.
 */
internal class BusStopWeatherContent(
    private val viewModel: RouteViewModel,
    private val loader: LocationViewModelFactory,
    private val onCardClick: (Any?) -> Unit,
    private val onInfoClick: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onClose: () -> Unit,
    private val onPickerChange: (Any?) -> Unit,
    private val busStops: MutableState<BusStop?>,
    private val weatherCards: MutableState<BusStop?>,
    private val settingsData: MutableState<WeatherState?>,
    private val listState: MutableState<BusStopListState?>,
    private val pagerState: MutableState<ArrivalsState?>,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        val effectDispatcher = viewModel.container
        val roleProvider = composer

        // The directions card is only shown in Singapore unless the code card was explicitly enabled.
        val manager: RoutePointKind = if (!viewModel.settings.getBoolean("SHOW_BUS_STOP_CODE_CARD")) {
            // For example, with the flag off and a city other than Singapore, the code card is
            // chosen. With the flag on, the city is not consulted.
            if (effectDispatcher.value == City.SINGAPORE) RoutePointKind.DIRECTIONS_CARD_ONLY else RoutePointKind.ONLY_CODE_CARD
        } else {
            RoutePointKind.ONLY_CODE_CARD
        }

        if (manager == RoutePointKind.DIRECTIONS_CARD_ONLY) {
            roleProvider.startReplaceableGroup(1764918528)
            val startX = busStops.value
            val startY = weatherCards.value
            val endX = settingsData.value
            // True only for Singapore on Android. Any other city or platform gives false.
            val arrivalProcessor = if (effectDispatcher.value == City.SINGAPORE) {
                PlatformInfo.current.value == Platform.Android
            } else {
                false
            }

            val dataActions = roleProvider.changedInstance(loader)
            var actionHandler = roleProvider.rememberedValue()
            val cleanupActions = Composer.Companion
            if (dataActions || actionHandler == cleanupActions.Empty) {
                // Wraps loader.loadWeatherData as a Function0<Job>. It is rebuilt only when the
                // loader changes by reference.
                actionHandler = AdaptedCallback(
                    0,
                    loader,
                    LocationViewModelFactory::class.java,
                    "loadWeatherData",
                    "loadWeatherData()Lkotlinx/coroutines/Job;",
                    8,
                    14
                )
                roleProvider.updateRememberedValue(actionHandler)
            }
            // Receives the three state values read above, the Singapore-and-Android flag, the
            // captured callbacks and the remembered loader adapter.
            y_2.e(
                startX,
                startY,
                arrivalProcessor,
                onCardClick,
                onInfoClick,
                endX,
                onRefresh,
                actionHandler as Function0<Job>,
                onClose,
                null,
                roleProvider,
                0,
                512
            )
            roleProvider.endReplaceableGroup()
        } else {
            roleProvider.startReplaceableGroup(1765571853)
            val renderer = listState.value
            val navigatorBuilder = pagerState.value
            val onExit = settingsData.value

            // Adapts viewModel.onBusStopPickerChange to a function from List to Job. It is rebuilt
            // when viewModel changes by reference.
            val dataActions = roleProvider.changedInstance(viewModel)
            var actionHandler = roleProvider.rememberedValue()
            val cleanupActions = Composer.Companion
            if (dataActions || actionHandler == cleanupActions.Empty) {
                actionHandler = ForwardingCallback(
                    1,
                    viewModel,
                    RouteViewModel::class.java,
                    "onBusStopPickerChange",
                    "onBusStopPickerChange(Ljava/util/List;)Lkotlinx/coroutines/Job;",
                    8,
                    15
                )
                roleProvider.updateRememberedValue(actionHandler)
            }
            val flowActions = actionHandler as Function1<List<*>, Job>

            // This second loadWeatherData adapter sits in this branch's own group, so it never
            // shares a slot with the one in the directions branch.
            val handlerActions = roleProvider.changedInstance(loader)
            var scopeResolver = roleProvider.rememberedValue()
            if (handlerActions || scopeResolver == cleanupActions.Empty) {
                scopeResolver = AdaptedCallback(
                    0,
                    loader,
                    LocationViewModelFactory::class.java,
                    "loadWeatherData",
                    "loadWeatherData()Lkotlinx/coroutines/Job;",
                    8,
                    15
                )
                roleProvider.updateRememberedValue(scopeResolver)
            }
            // Gets both onPickerChange from the constructor and the view-model adapter
            // flowActions, next to the shared onRefresh.
            BusStopCodeCards.codeCard(
                renderer,
                navigatorBuilder,
                onExit,
                flowActions,
                onPickerChange,
                onRefresh,
                scopeResolver as Function0<Job>,
                null,
                roleProvider,
                12582912,
                256
            )
            roleProvider.endReplaceableGroup()
        }
    }
}
