package app.ui

import androidx.compose.material3.SnackbarHostState
import app.settings.SettingsStore
import kotlinx.coroutines.launch

/** The root screen's snackbar host, where the destinations' messages are shown. */
class AppContainer(val snackbarHostState: SnackbarHostState) {
    fun showMessage(scope: SettingsStore, message: String) {
        // Messages queue: each waits until the one before has gone.
        scope.launch { snackbarHostState.showSnackbar(message) }
    }
}
