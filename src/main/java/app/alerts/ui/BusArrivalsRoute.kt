/*
 * Adapts the live-alerts screen to a navigation destination: content reads the stop code and bus
 * number from the back-stack entry's arguments and passes them, with the constructor's permission,
 * settings, search and message callbacks, to LiveAlertsRoute.
 */
package app.alerts.ui

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.savedstate.read

class BusArrivalsRoute(
    private val onShowAlarmPermissionDialog: (Context) -> Boolean,
    private val onRequestExactAlarmPermission: (Context) -> Unit,
    private val onRequestNotificationPermission: (Context) -> Unit,
    private val onOpenApplicationSettings: () -> Unit,
    private val onSearchClick: () -> Unit,
    private val showMessage: (String) -> Unit,
) {
    /**
     * A missing arguments bundle and a missing key both give an empty string, and the third
     * LiveAlertsRoute argument is always null here.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        // Without arguments (from home, or the notification's deep link) the code and number stay empty
        val busStopCode = backStackEntry.arguments?.read { getStringOrNull("busStopCodeParam") } ?: ""
        val busNumber = backStackEntry.arguments?.read { getStringOrNull("busNumberParam") } ?: ""
        LiveAlertsRoute(
            busStopCode,
            busNumber,
            null,
            onShowAlarmPermissionDialog,
            onRequestExactAlarmPermission,
            onRequestNotificationPermission,
            onOpenApplicationSettings,
            onSearchClick,
            showMessage,
        )
    }
}
