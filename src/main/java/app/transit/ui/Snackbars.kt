package app.transit.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The source form (with its defaults) of showSnackbar, whose compiled `$default` bridge stands in
// TransitComposablesKt.kt; that file calls composables with an explicit Composer and stays out.
fun showSnackbar(
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    message: String,
    actionLabel: String? = null,
    duration: SnackbarDuration = SnackbarDuration.Short,
    onAction: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // Cancelling the scope ends it with neither callback run.
    coroutineScope.launch {
        // Returns once the snackbar leaves; an action press calls onAction only, a timeout or
        // swipe onDismiss only.
        when (snackbarHostState.showSnackbar(message, actionLabel, duration = duration)) {
            SnackbarResult.ActionPerformed -> onAction?.invoke()
            SnackbarResult.Dismissed -> onDismiss?.invoke()
        }
    }
}
