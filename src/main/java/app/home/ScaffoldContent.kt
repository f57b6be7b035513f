package app.home

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import kotlinx.coroutines.flow.first
import app.favorites.QuickSetupViewModel
import app.settings.SettingsStore
import app.ui.AppContainer
import talritix.ui.TalriTixState
import update.InAppUpdateStatus

@Composable
private fun ScaffoldContent(
    showWelcome: Boolean,
    navController: NavHostController,
    welcomeViewModel: QuickSetupViewModel,
    requestLocationService: (Context) -> Unit,
    inAppUpdateStatus: InAppUpdateStatus,
    openWeatherInformationWebPage: () -> Unit,
    openApplicationSettings: () -> Unit,
    settingsStore: SettingsStore,
    requestLocationPermission: (Context) -> Unit,
    checkFlexibleInAppUpdate: () -> Unit,
    triggerInAppUpdate: () -> Unit,
    onInstallUpdate: () -> Unit,
    startInAppReview: () -> Unit,
    getExactAlarmPermission: (Context) -> Boolean,
    requestExactAlarmPermission: (Context) -> Unit,
    requestNotificationPermission: (Context) -> Unit,
    openWebPage: (String) -> Unit,
    state: TalriTixState,
    turnOnNFC: () -> Unit,
    appContainer: AppContainer
) {
    Scaffold { innerPadding ->
        if (!showWelcome) {
            StatusBanner()
        }

        DisposableEffect(Unit) {
            onDispose { }
        }

        NavHost(
            navController = navController,
            startDestination = "welcome_screen_route",
            modifier = Modifier
                .padding(innerPadding)
                .consumeWindowInsets(innerPadding)
        ) {
            composable("welcome_screen_route") {
                WelcomeScreen(
                    requestLocationService = requestLocationService,
                    navController = navController,
                    viewModel = welcomeViewModel
                )
            }

            // Built once per graph and handed to the home screen
            val showMessage = { message: String ->
                appContainer.showMessage(settingsStore, message)
            }
            composable("home_screen_route") {
                MyBusBuddyApp(
                    inAppUpdateStatus = inAppUpdateStatus,
                    onWeatherInfoClick = openWeatherInformationWebPage,
                    onSettingsClick = {
                        openApplicationSettings()
                    },
                    navController = navController,
                    showMessage = showMessage,
                    requestLocationService = requestLocationService,
                    requestLocationPermission = requestLocationPermission,
                    checkFlexibleInAppUpdate = checkFlexibleInAppUpdate,
                    triggerInAppUpdate = triggerInAppUpdate,
                    onInstallUpdate = onInstallUpdate,
                )
            }

            composable(
                route = "bus_stop_timings_route/{busStopCodeParam}",
                arguments = listOf(navArgument("busStopCodeParam") { type = NavType.StringType })
            ) { backStackEntry ->
                val busStopCodeParam =
                    backStackEntry.arguments?.getString("busStopCodeParam") ?: return@composable
                BusStopDetailsScreen(
                    busStopCode = busStopCodeParam,
                    onBackClick = { navController.popBackStack() },
                    startInAppReview = startInAppReview
                )
            }
            composable("settings_route") {
                SettingsScreen(
                    onPrivacyPolicyClick = {
                        openApplicationSettings()
                    }
                )
            }

            composable("nearby_bus_stops_route") {
                @Suppress("DEPRECATION")
                NearbyBusStopsScreen(
                    onBackClick = { navController.popBackStack() },
                    onBusStopClick = { busStopCode ->
                        navController.navigate("bus_stop_timings_route/$busStopCode")
                    },
                    requestLocationService = requestLocationService
                )
            }
            composable(
                route = "bus_route_route/{busStopCodeParam}/{busNumberParam}/{directionParam}",
                arguments = listOf(
                    navArgument("busStopCodeParam") { type = NavType.StringType },
                    navArgument("busNumberParam") { type = NavType.StringType },
                    navArgument("directionParam") { type = NavType.StringType }
                )
            ) { backStackEntry ->
                val busNumber = backStackEntry.arguments?.getString("busNumberParam") ?: "N/A"
                val direction = backStackEntry.arguments?.getString("directionParam") ?: "N/A"
                @Suppress("DEPRECATION")
                BusRouteScreen(
                    busNumber = busNumber,
                    direction = direction,
                    onNavigationClick = { navController.popBackStack() },
                    requestLocationService = requestLocationService,
                    onStopClick = { stopCode ->
                        Toast.makeText(
                            navController.context,
                            "Clicked stop: $stopCode. Navigate to timings?",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )
            }
            composable("search_route") {
                @Suppress("UNUSED_PARAMETER")
                SearchScreen(navController = navController)
            }
            composable("bus_number_search_route/{busNumberParam}") { backStackEntry ->
                val busNumberParam =
                    backStackEntry.arguments?.getString("busNumberParam") ?: return@composable
                @Suppress("UNUSED_PARAMETER")
                BusNumberSearchScreen(
                    navController = navController,
                    busNumber = busNumberParam,
                    onBackClick = { navController.popBackStack() }
                )
            }

            val onSearchClick = { navController.navigate("search_route") }
            val showReminderMessage = { message: String ->
                appContainer.showMessage(settingsStore, message)
            }
            composable(
                route = "reminders_route?busStopCodeParam={busStopCodeParam}&busNumberParam={busNumberParam}",
                arguments = listOf(
                    navArgument("busStopCodeParam") { type = NavType.StringType; nullable = true },
                    navArgument("busNumberParam") { type = NavType.StringType; nullable = true }),
                deepLinks = listOf(navDeepLink { uriPattern = "busbuddy://live-alerts" })
            ) {
                @Suppress("DEPRECATION")
                LiveAlertsScreen(
                    onShowAlarmPermissionDialog = getExactAlarmPermission,
                    onRequestExactAlarmPermission = requestExactAlarmPermission,
                    onRequestNotificationPermission = requestNotificationPermission,
                    onOpenApplicationSettings = openApplicationSettings,
                    onSearchClick = onSearchClick,
                    showMessage = showReminderMessage)
            }
            composable(
                route = "place_finder_screen_route/{route_point_key_param}",
                arguments = listOf(navArgument("route_point_key_param") { type = NavType.StringType })
            ) { backStackEntry ->
                val searchKey = backStackEntry.arguments?.getString("route_point_key_param") ?: return@composable
                @Suppress("UNUSED_PARAMETER")
                PlaceFinderScreen(
                    navController = navController,
                    routePointKey = searchKey,
                    requestLocationService = requestLocationService,
                    onPlaceSelected = { _: String, _: String ->
                    }
                )
            }

            val showPlacesError = { message: String ->
                appContainer.showMessage(settingsStore, message)
            }
            val onRouteSelected: (String) -> Unit = { }
            composable("directions_route") {
                @Suppress("UNUSED_PARAMETER", "DEPRECATION")
                DirectionsScreen(
                    navController = navController,
                    onRouteSelected = onRouteSelected,
                    onOpenWebPage = openWebPage,
                    onShowPlacesError = showPlacesError,
                    onRequestLocationPermission = requestLocationService
                )
            }
            composable("mrt_maps_route") {
                @Suppress("UNUSED_PARAMETER")
                MrtMapScreen(navController = navController)
            }
            composable("talritix_card_reader_route") {
                TalriTixCardScreen(
                    talriTixViewModel = state,
                    turnOnNFC = turnOnNFC,
                    navController = navController
                )
            }
            composable("taxi_availability_route") {
                TaxiAvailabilityScreen(requestLocationService, navController)
            }
            composable("search_favorites_screen_route") {
                SearchFavoritesScreen(navController, welcomeViewModel)
            }
        }
    }
}

/**
 * MainActivity's content (app/compat/LambdaWrapper.kt's kind 15 hands on to it): the navigation graph, with the
 * snackbar host its messages go to, and the callbacks that do their work through [activity].
 */
@Composable
fun AppRoot(activity: com.syleren.activity.MainActivity, showWelcome: Boolean, updateStatus: InAppUpdateStatus) {
    val navController = androidx.navigation.compose.rememberNavController()
    val snackbarHostState = androidx.compose.runtime.remember { androidx.compose.material3.SnackbarHostState() }
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    val entry = navController.currentBackStackEntryAsState().value
    androidx.compose.runtime.LaunchedEffect(entry) {
        activity.flagFlow.value = entry == null || entry.destination.route == "welcome_screen_route"
    }
    // Once the graph is set: the app opens at home once the quick setup has been completed, and a deep link (the live
    // alerts' notification) then opens its destination
    val preferences = org.koin.compose.koinInject<app.prefs.PreferenceStore>()
    androidx.compose.runtime.LaunchedEffect(navController) {
        navController.currentBackStackEntryFlow.first()
        val setupCompleted = preferences.observeSettings().first()
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
            if (setupCompleted) navController.navigate("home_screen_route") { popUpTo("welcome_screen_route") { inclusive = true } }
            activity.intent?.data?.let { navController.navigate(androidx.navigation.NavUri(it.toString())) }
        }
    }
    // The bus stop timings navigate through it: the graph hands that destination no NavController
    androidx.compose.runtime.CompositionLocalProvider(LocalNavController provides navController) {
    androidx.compose.foundation.layout.Box {
        ScaffoldContent(
            showWelcome = showWelcome,
            navController = navController,
            welcomeViewModel = org.koin.compose.viewmodel.koinViewModel(),
            requestLocationService = { _ -> activity.requestLocationService() },
            inAppUpdateStatus = updateStatus,
            openWeatherInformationWebPage = { activity.openWebPage(com.syleren.activity.MainActivity.WEATHER_INFORMATION_PAGE) },
            openApplicationSettings = activity::openApplicationSettings,
            settingsStore = scope,
            requestLocationPermission = { _ -> activity.requestLocationPermission() },
            checkFlexibleInAppUpdate = activity.updateManager.value::checkFlexibleInAppUpdate,
            triggerInAppUpdate = activity.updateManager.value::triggerInAppUpdate,
            onInstallUpdate = activity.updateManager.value::completeUpdate,
            startInAppReview = activity::startInAppReview,
            getExactAlarmPermission = { _ -> activity.canScheduleExactAlarms() },
            requestExactAlarmPermission = { _ -> activity.requestExactAlarmPermission() },
            requestNotificationPermission = { _ -> activity.requestNotificationPermission() },
            openWebPage = { activity.openWebPage(it) },
            state = activity.talriTixState,
            turnOnNFC = activity::turnOnNFC,
            appContainer = AppContainer(snackbarHostState),
        )
        androidx.compose.material3.SnackbarHost(snackbarHostState, Modifier.align(androidx.compose.ui.Alignment.BottomCenter))
    }
    }
}
