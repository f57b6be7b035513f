package app.handlers

import androidx.compose.material3.SnackbarHostState
import app.resources.Res
import app.resources.added_to_favorites
import app.services.Analytics
import app.transit.ui.showSnackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * One of the bus stop screen's three-argument actions, numbered [kind] (1, the only one the tree uses): a bus row's star, given the stop's
 * code, the bus number and the stop's name: the bus at that stop becomes a favourite, said in a snackbar, and
 * [onSelect] hears the bus number.
 */
class ThreeArgCallback(
    @Suppress("unused") private val kind: Int,
    private val analytics: Analytics,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val onReport: (String, String, String, Int, Int) -> Unit,
    private val onSelect: (String) -> Unit,
) : (String, String, String) -> Unit {
    override fun invoke(busStopCode: String, busNumber: String, busStopName: String) {
        analytics.logEvent("action_add_bus_to_favorites", mapOf("bus_number" to busNumber))
        onReport(busStopCode, busNumber, busStopName, -1, 1000)
        coroutineScope.launch { showSnackbar(coroutineScope, snackbarHostState, getString(Res.string.added_to_favorites)) }
        onSelect(busNumber)
    }
}
