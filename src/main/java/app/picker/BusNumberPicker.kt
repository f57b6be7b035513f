package app.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.compat.ListWrapper
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * A wheel of [items], three rows high, with the chosen one in the middle row: it starts at
 * [selectedIndex] and reports the entry a scroll stops on, or a tapped one, to [onSelect].
 */
@Composable
fun busNumberPicker(
    selectedIndex: Int,
    onSelect: (index: Int, item: String) -> Unit,
    items: ListWrapper<String>?,
    modifier: Modifier,
    background: Color,
    itemHeight: Dp,
) {
    val entries = items?.element.orEmpty()
    val state = rememberLazyListState(selectedIndex.coerceIn(0, maxOf(0, entries.lastIndex)))
    val scope = rememberCoroutineScope()
    val report by rememberUpdatedState(onSelect)
    var chosen by remember { mutableIntStateOf(selectedIndex) }
    val select = { index: Int ->
        if (index != chosen && index in entries.indices) {
            chosen = index
            report(index, entries[index])
        }
    }
    LaunchedEffect(state, entries) {
        snapshotFlow { state.isScrollInProgress }.filter { !it }.collect { select(state.firstVisibleItemIndex) }
    }
    LazyColumn(
        modifier.height(itemHeight * 3).background(background),
        state,
        PaddingValues(vertical = itemHeight),
        flingBehavior = rememberSnapFlingBehavior(state),
    ) {
        itemsIndexed(entries) { index, entry ->
            Box(
                Modifier.fillMaxWidth().height(itemHeight).clickable {
                    select(index)
                    scope.launch { state.animateScrollToItem(index) }
                },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    entry,
                    color = if (index == chosen) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                    style = if (index == chosen) MaterialTheme.typography.headlineMedium else MaterialTheme.typography.titleMedium,
                )
            }
        }
    }
}
