/*
 * Shows each message as a long snackbar through the given scope and host, then calls onDismiss in
 * the same invoke, as soon as showSnackbar returns.
 */
package app.busstop.screen

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import app.transit.ui.showSnackbar
import kotlinx.coroutines.CoroutineScope

class SnackbarMessageHandler(
    private val snackbarHostState: SnackbarHostState,
    private val coroutineScope: CoroutineScope,
    private val onDismiss: () -> Unit
) : (String) -> Unit {
    override fun invoke(message: String) {
        showSnackbar(
            coroutineScope, snackbarHostState,
            message,
            duration = SnackbarDuration.Long
        )
        onDismiss()
    }
}
