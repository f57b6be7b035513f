package app.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Card
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.busstop.screen.LoadingState

/**
 * One of the bus stop screen's grid contents, numbered [kind] (28, the only one the tree uses): while a stop loads, a blank card for each
 * service it is expected to list (at least one).
 */
class GridItemsContent(private val state: LoadingState, @Suppress("unused") private val kind: Int) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // maxOf keeps one placeholder when expectedBuses is 0 or less: 0 gives 1 card, and 4 gives
        // 4 cards, each 96 dp high.
        scope.items(maxOf(1, state.expectedBuses)) { Card(Modifier.fillMaxWidth().height(96.dp)) {} }
    }
}
