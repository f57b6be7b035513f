package app.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import app.buses.ui.WelcomeRoute
import app.favorites.QuickSetupViewModel
import app.location.LocationCheckResult
import app.util.hasLocationPermission

/** The quick setup: finishing it goes home (the setup is not returned to), its favourites' search opens the stop search. */
@Composable
fun WelcomeScreen(requestLocationService: (Context) -> Unit, navController: NavHostController, viewModel: QuickSetupViewModel) {
    val context = LocalContext.current
    WelcomeRoute(
        requestLocationPermission = { onResult ->
            requestLocationService(context)
            onResult(if (hasLocationPermission(context)) LocationCheckResult.SUCCESS else LocationCheckResult.NO_PERMISSION)
        },
        navigateToHomePage = {
            navController.navigate("home_screen_route") { popUpTo("welcome_screen_route") { inclusive = true }; launchSingleTop = true }
        },
        navigateToSearchFavorites = { navController.navigate("search_favorites_screen_route") },
        welcomeViewModel = viewModel,
    )
}

/** The settings; the privacy policy's link opens what the graph hands it. */
@Composable
fun SettingsScreen(onPrivacyPolicyClick: () -> Unit) {
    app.ui.dialog.SettingsScreen(openApplicationSettings = onPrivacyPolicyClick)
}
