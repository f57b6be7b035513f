package app.home

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.alerts.ui.BusArrivalsRoute

/**
 * The live alerts destination (`reminders_route?busStopCodeParam=…&busNumberParam=…`, deep link
 * `busbuddy://live-alerts`): [BusArrivalsRoute] reads the bus at a stop that the route names, if any, from the
 * destination's back stack entry (the navigation graph's owner of the screen's view models), and shows
 * app.alerts.ui's live alerts screen. [onShowAlarmPermissionDialog] tells whether exact alarms may be set.
 */
@Composable
fun AnimatedContentScope.LiveAlertsScreen(
    onShowAlarmPermissionDialog: (Context) -> Boolean,
    onRequestExactAlarmPermission: (Context) -> Unit,
    onRequestNotificationPermission: (Context) -> Unit,
    onOpenApplicationSettings: () -> Unit,
    onSearchClick: () -> Unit,
    showMessage: (String) -> Unit,
) {
    val backStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry
    BusArrivalsRoute(
        onShowAlarmPermissionDialog, onRequestExactAlarmPermission, onRequestNotificationPermission,
        onOpenApplicationSettings, onSearchClick, showMessage,
    ).content(this, backStackEntry)
}
