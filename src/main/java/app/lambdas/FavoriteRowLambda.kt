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
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.editor.pager.SwipeToDismissContent
import app.favorites2.RouteStop
import app.favorites2.ShowFavorites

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
        // Every row, swipeable or not, is keyed by stop code and bus number: stop "01012" with bus
        // "7" gives "01012/7". favorite_buses keys on the same pair, so keys stay unique, as
        // LazyColumn requires. The key also lets a row's swipe state follow its favourite when
        // others are removed.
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

    // Material's SwipeToDismiss, its card drawn by the first commit's SwipeToDismissContent, which launches what a
    // swipe does once the card has gone and tells the background which way the card is going.
    @Composable
    private fun SwipeableRow(stop: RouteStop) {
        val swipe = rememberDismissState()
        val scope = rememberCoroutineScope()
        // Remembered once per row: SwipeToDismissContent sets it, and the background reads it to
        // choose the side and the icon.
        val towardStart = remember { mutableStateOf(true) }
        // Rebuilt only when the swipe state, the favourite or the swipe setting changes; other
        // recompositions reuse the same card content.
        val card = remember(swipe, stop, swipeEnabled) {
            val content: @Composable () -> Unit = { FavoriteCard(stop) }
            SwipeToDismissContent(swipe, scope, swipeEnabled, { onSwipeToEnd(stop) }, { onDismiss(stop) }, towardStart, content as (Composer, Int) -> Unit)
        }
        SwipeToDismiss(
            swipe,
            background = {
                Row(Modifier.fillMaxSize().padding(horizontal = 24.dp), horizontalArrangement = if (towardStart.value) Arrangement.End else Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Icon(if (towardStart.value) Icons.Filled.Delete else Icons.Filled.NotificationsActive, contentDescription = null)
                }
            },
        ) { card(currentComposer, 0) }
    }
}
