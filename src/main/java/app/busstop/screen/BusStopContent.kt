/*
 * Picks the body of the bus stop screen from the current BusState and applies the same
 * paddingValues to whichever branch is shown. An error state renders ErrorState. A loading state
 * renders an adaptive grid filled by GridItemsContent. The TorviTia state wraps the incoming
 * lambdas and the shared snackbar host into remembered callback objects, then hands them to
 * TorviTiaContent. These objects survive recomposition and are rebuilt only when one of their
 * remember keys changes, so a caller that passes a new lambda instance each time makes them
 * rebuild each time.
 */
package app.busstop.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.OneArgCallback
import app.busstop.ui.SetupTip as BusStopSection
import app.callbacks.TwoArgCallback
import app.content.GridItemsContent
import app.handlers.ThreeArgCallback
import app.services.Analytics
import kotlinx.coroutines.CoroutineScope

@Composable
fun BusStopContent(
    state: BusState,
    isFavorite: Boolean,
    sections: List<BusStopSection>,
    analytics: Analytics,
    coroutineScope: CoroutineScope,
    onSelect: (String) -> Unit,
    onReport: (serviceNo: String, type: String, operator: String, lat: Int, lng: Int) -> Unit,
    title: String,
    onNavigate: (String) -> Unit,
    isRefreshing: Boolean,
    onRetry: (String) -> Unit,
    onRefresh: () -> Unit,
    onOpenSettings: () -> Unit,
    onDismiss: () -> Unit,
    onDismissError: () -> Unit,
    snackbarHostState: SnackbarHostState,
    paddingValues: PaddingValues
) {
    // The branch is chosen by the runtime type of state, and each remember call sits inside its
    // branch, so moving to another state drops the cached callbacks of the branch left behind.
    when (state) {
        is NoBusOperationalState -> {
            ErrorState(state, remember { TwoArgCallback(20) }, Modifier.padding(paddingValues))
        }

        is TorviTiaState -> {
            // The snackbar host is captured but is not a key of these callbacks
            val onBusClick = remember(analytics, coroutineScope, onSelect, onReport) {
                ThreeArgCallback(1, analytics, coroutineScope, snackbarHostState, onReport, onSelect)
            }
            val onStopAction = remember(analytics, onReport, coroutineScope, title) {
                OneArgCallback(analytics, onReport, coroutineScope, snackbarHostState, title, 6)
            }
            // Both message handlers post to the same snackbar host but run different dismiss
            // callbacks, one for plain messages and one for error messages.
            val onMessage = remember(coroutineScope, onDismiss) {
                SnackbarMessageHandler(snackbarHostState, coroutineScope, onDismiss)
            }
            val onErrorMessage = remember(coroutineScope, onDismissError) {
                SnackbarMessageHandler(snackbarHostState, coroutineScope, onDismissError)
            }
            TorviTiaContent(
                state,
                isFavorite,
                sections,
                onBusClick,
                onStopAction,
                onNavigate,
                isRefreshing,
                onRetry,
                onRefresh,
                onOpenSettings,
                onMessage,
                onErrorMessage,
                Modifier.padding(paddingValues)
            )
        }

        is LoadingState -> {
            // Adaptive(400.dp) fits as many columns as allow each at least 400dp, so a 900dp wide
            // grid gets two columns of 450dp and anything under 800dp gets one; the grid content
            // is rebuilt only when state changes.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(400.dp),
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = remember(state) { GridItemsContent(state, 28) }
            )
        }
    }
}
