/*
 * Maps an in-app update status to a snackbar. A download shows an indefinite snackbar whose action
 * runs onUpdateClick. Progress shows a percentage, a failure offers an action that reruns
 * triggerCheck, and idle shows nothing.
 */
package app.favorites2

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarDuration
import app.strings.downloadingActionLabel
import app.strings.downloadingMessage
import app.strings.failedActionLabel
import app.strings.failedMessage
import app.strings.progressMessage
import app.transit.ui.showSnackbar
import update.InAppUpdateStatus
import com.google.android.gms.internal.play_billing.y_2
import kotlinx.coroutines.CoroutineScope

/**
 * Shows a snackbar describing the given in-app update status.
 */
suspend fun favoriteAction(
    status: InAppUpdateStatus,
    scope: CoroutineScope,
    hostState: SnackbarHostState,
    triggerCheck: () -> Unit,
    onUpdateClick: () -> Unit
) {
    when (status) {
        InAppUpdateStatus.Downloading -> {
            showSnackbar(scope, hostState, y_2.w(downloadingMessage), y_2.w(downloadingActionLabel), SnackbarDuration.Indefinite, onUpdateClick)
        }
        is InAppUpdateStatus.Progress -> {
            val msg = y_2.w(progressMessage)
            // The percent goes in the action-label slot, so a status with percent 42 shows "42%"
            // beside the progress message.
            showSnackbar(scope, hostState, msg, "${status.percent}%")
        }
        is InAppUpdateStatus.Failed -> {
            showSnackbar(scope, hostState, y_2.w(failedMessage), y_2.w(failedActionLabel), onAction = triggerCheck)
        }
        InAppUpdateStatus.Idle -> {}
    }
}
