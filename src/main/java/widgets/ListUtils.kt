/*
 * Renders a looping vertical picker wheel inside a restart group it manages itself. pagerContent
 * opens the group, runs Wheel with the list taken out of the ListWrapper and the colour rebuilt
 * from its packed bits, and hands the same arguments back for recomposition. Wheel keeps the
 * chosen index in a MutableState that it shares with SwipeOffsetHandler and animatedPageFling. The
 * rows are drawn at the pixel offset held in slider. Both helpers get the same select callback
 * that taps use.
 */
package widgets

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.editor.pager.PagerContentWrapper
import app.editor.pager.SwipeOffsetHandler
import app.editor.pager.animatedPageFling
import kotlin.math.roundToInt
import model.ListWrapper

// The bus number pickers' wheel, in the compiled form the first commit's restart lambda (PagerContentWrapper) calls.
object ListUtils {
    /**
     * A wheel of [items], three rows high on [packedValue] (a Color's bits), rows [dimension] dp high, with the chosen
     * entry in the middle: it starts at [index] and turns round past either end. A drag moves it (SwipeOffsetHandler),
     * its release settles it on a row (animatedPageFling); the entry it stops on, or a tapped one, goes to
     * [onItemSelected] with its index.
     */
    @JvmStatic
    fun pagerContent(index: Int, onItemSelected: Function2<*, *, *>, items: ListWrapper?, modifier: Modifier, packedValue: Long, dimension: Float, composer: Composer, changed: Int) {
        // Every start here must be matched by the endRestartGroup below on the same composer.
        val restart = composer.startRestartGroup(-1439251871)
        // A null ListWrapper, or one with no items, gives an empty list, and the wheel then draws
        // nothing.
        val body: @Composable () -> Unit = { Wheel(index, onItemSelected, items?.items.orEmpty(), modifier, Color(packedValue.toULong()), dimension) }
        // Runs the body with the group's composer and a changed mask of 0.
        @Suppress("UNCHECKED_CAST") (body as (Composer, Int) -> Unit)(restart, 0)
        // When the group read state, recomposition reruns it through PagerContentWrapper, which is
        // built from the very same arguments.
        @Suppress("UNCHECKED_CAST")
        restart.endRestartGroup()?.updateScope(PagerContentWrapper(index, onItemSelected, items, modifier, packedValue, dimension, changed) as (Composer, Int) -> Unit)
    }

    @Composable
    private fun Wheel(index: Int, onItemSelected: Function2<*, *, *>, entries: List<Any?>, modifier: Modifier, background: Color, dimension: Float) {
        // Kept as updated state, so the select lambda remembered once still calls the latest
        // onItemSelected.
        val report by rememberUpdatedState(@Suppress("UNCHECKED_CAST") (onItemSelected as (Int, Any?) -> Unit))
        val select = remember { { i: Any?, item: Any? -> report(i as Int, item) } }
        val scope = rememberCoroutineScope()
        val slider = remember { Animatable(0f) }
        // Remembered once, so later changes to index do not move the wheel. maxOf keeps the range
        // valid for an empty list: coerceIn(0, -1) would throw. For example, index 7 with 5
        // entries starts at 4.
        val current: MutableState<Any?> = remember { mutableStateOf(index.coerceIn(0, maxOf(0, entries.lastIndex))) }
        // For example, 48 dp at a density of 2 gives 96 px per row.
        val rowHeight = with(LocalDensity.current) { dimension.dp.toPx() }
        // Rebuilt only when entries change, so the drag handler below keeps its pages across other
        // recompositions.
        val pages = remember(entries) { ListWrapper(entries) }
        // Recreated when the pages or the row height change, so it never keeps using a stale list
        // or size.
        val drag = remember(pages, rowHeight) { SwipeOffsetHandler(slider, rowHeight, pages, select, scope, current) }
        // Three rows high, so the middle row is centred. Dragging is switched off for an empty
        // list. Release velocity goes to animatedPageFling.
        Box(
            modifier.height(dimension.dp * 3).background(background).clipToBounds().draggable(
                rememberDraggableState { delta -> drag(delta) },
                Orientation.Vertical,
                enabled = entries.isNotEmpty(),
                onDragStopped = { velocity -> animatedPageFling(scope, velocity, slider, rowHeight, pages, select, current) },
            ),
        ) {
            // Returning early here also keeps floorMod below from being given a size of zero.
            if (entries.isEmpty()) return@Box
            // Clamped because current may hold an index past the end after the list has shrunk.
            val chosen = (current.value as Int).coerceIn(0, entries.lastIndex)
            // Five rows are laid out but only three fit: rows -2 and 2 sit just outside the clip
            // and come into view while dragging.
            for (row in -2..2) {
                // Wraps past either end: with 5 entries and chosen 0, row -2 shows entry 3. With
                // fewer than 5 entries, the same entry repeats.
                val i = Math.floorMod(chosen + row, entries.size)
                // The offset lambda reads slider.value during placement, so a drag moves the rows
                // without recomposing them. Row 0 sits at one rowHeight and row -1 at zero. The
                // centre row ignores taps, and any other row becomes the choice at once.
                Box(
                    Modifier.fillMaxWidth().height(dimension.dp)
                        .offset { IntOffset(0, ((row + 1) * rowHeight + slider.value).roundToInt()) }
                        .clickable(enabled = row != 0) { current.value = i; select(i, entries[i]) },
                    contentAlignment = Alignment.Center,
                ) {
                    // Only the centre row uses the primary colour and the larger headline style.
                    Text(
                        entries[i].toString(),
                        color = if (row == 0) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                        style = if (row == 0) MaterialTheme.typography.headlineMedium else MaterialTheme.typography.titleMedium,
                    )
                }
            }
        }
    }
}
