package app.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import app.buses.ui.WelcomeRoute
import app.favorites.QuickSetupViewModel
import app.location.LocationCheckResult
import app.util.hasLocationPermission
import com.syleren.activity.MainActivity
import kotlinx.coroutines.launch

/** The quick setup: finishing it goes home (the setup is not returned to), its favourites' search opens the stop search. */
@Composable
fun WelcomeScreen(requestLocationService: (Context) -> Unit, navController: NavHostController, viewModel: QuickSetupViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    WelcomeRoute(
        requestLocationPermission = { onResult ->
            // The answer once the user has given it (the activity asks), then the location service when it is off
            scope.launch {
                val granted = (context as? MainActivity)?.let { MainActivity.requestLocationPermission(it) } ?: hasLocationPermission(context)
                onResult(if (granted) LocationCheckResult.SUCCESS else LocationCheckResult.NO_PERMISSION)
                if (granted) requestLocationService(context)
            }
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
