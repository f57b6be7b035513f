package app.actions

import androidx.compose.material3.SnackbarHostState
import app.resources.Res
import app.resources.added_to_favorites
import app.services.Analytics
import app.transit.ui.showSnackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * One of the bus stop screen's one-argument actions, numbered [kind] (6, the only one the tree uses): the header tip's "add to favourites",
 * given the stop's code: the whole stop becomes a favourite (bus "0SGB") under [title], said in a snackbar.
 */
class OneArgCallback(
    private val analytics: Analytics,
    private val onReport: (String, String, String, Int, Int) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val title: String,
    @Suppress("unused") private val kind: Int,
) : (String) -> Unit {
    /**
     * [kind] is never read, so every instance does the same thing.
     */
    override fun invoke(busStopCode: String) {
        analytics.logEvent("action_add_bus_stop_to_favorites")
        // The bus number "0SGB" is what makes the favourite cover the whole stop; the other
        // arguments are passed as they stand.
        onReport(busStopCode, "0SGB", title, -1, 1000)
        // getString suspends, so the message is built inside the launched coroutine.
        coroutineScope.launch { showSnackbar(coroutineScope, snackbarHostState, getString(Res.string.added_to_favorites)) }
    }
}
