package app.alerts.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.savedstate.read
import app.buses.ui.BusRepository
import app.scheduling.NotificationScheduler

class BusArrivalsRoute(
    private val onNavigateBack: (Boolean) -> Unit,
    private val onBusNumberClick: (Trip) -> Unit,
    private val onCreateAlertClick: (AlarmFavorites) -> Unit,
    private val onRetry: () -> Unit,
    private val busRepository: BusRepository,
    private val alertSetup: NotificationScheduler,
) {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        // Without arguments the code and number stay empty; a missing key throws
        val busStopCode = backStackEntry.arguments?.read { getString("busStopCodeParam") } ?: ""
        val busNumber = backStackEntry.arguments?.read { getString("busNumberParam") } ?: ""
        BusArrivalsScreen(
            busStopCode,
            busNumber,
            null,
            onNavigateBack,
            onBusNumberClick,
            onCreateAlertClick,
            onRetry,
            busRepository,
            alertSetup,
        )
    }
}
