package app.lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.favorites2.RouteStop
import app.favorites2.ShowFavorites
import kotlinx.coroutines.launch

/**
 * The favourites list's rows: each of [state]'s favourites on a card that [content] fills and that opens it
 * ([onOpen]). While [swipeEnabled] (the settings' swipe gestures), a card swiped to the start is removed
 * ([onDismiss]) and one swiped to the end hands its favourite to [onSwipeToEnd] and comes back.
 */
class FavoriteRowLambda(
    private val state: ShowFavorites,
    private val onOpen: (RouteStop) -> Unit,
    private val swipeEnabled: Boolean,
    private val content: (RouteStop, Composer, Int) -> Unit,
    private val onSwipeToEnd: (RouteStop) -> Unit,
    private val onDismiss: (RouteStop) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(state.favorites.items, key = { it.toEntry().run { "$busStopCode/$busNumber" } }) { stop ->
            if (swipeEnabled) SwipeableRow(stop) else FavoriteCard(stop)
        }
    }

    @Composable
    private fun FavoriteCard(stop: RouteStop) {
        Card(onClick = { onOpen(stop) }, modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            content(stop, currentComposer, 0)
        }
    }

    @Composable
    private fun SwipeableRow(stop: RouteStop) {
        val swipe = rememberSwipeToDismissBoxState()
        val scope = rememberCoroutineScope()
        SwipeToDismissBox(
            swipe,
            backgroundContent = {
                Row(Modifier.fillMaxSize().padding(horizontal = 24.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Filled.NotificationsActive, contentDescription = null)
                    Icon(Icons.Filled.Delete, contentDescription = null)
                }
            },
            onDismiss = { direction ->
                if (direction == SwipeToDismissBoxValue.EndToStart) onDismiss(stop)
                else {
                    onSwipeToEnd(stop)
                    scope.launch { swipe.reset() }
                }
            },
        ) { FavoriteCard(stop) }
    }
}
