// Compose foundation's LazyColumn in the compiled form decompiled composables call (app.resources.LazyLists):
// modifier, state, content padding, vertical arrangement, horizontal alignment, fling behaviour, whether the user
// may scroll and the overscroll effect (each its default where the default mask says so; R8 dropped reverseLayout,
// whose bit, 8, stays in the mask), the content as a
// LazyListScope function, the composer and the changed flags.
package app.resources

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object LazyLists {
    /**
     * The overscroll effect passed in is ignored, so the list always keeps LazyColumn's own
     * default overscroll.
     */
    @JvmStatic
    fun lazyColumn(
        modifier: Modifier?,
        state: LazyListState?,
        contentPadding: PaddingValues?,
        verticalArrangement: Arrangement.Vertical?,
        horizontalAlignment: Alignment.Horizontal?,
        flingBehavior: FlingBehavior?,
        userScrollEnabled: Boolean,
        @Suppress("UNUSED_PARAMETER") overscrollEffect: Any?,
        content: Function1<*, *>,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
        default: Int,
    ) {
        @Suppress("UNCHECKED_CAST") val items = content as LazyListScope.() -> Unit
        val list: @Composable () -> Unit = {
            LazyColumn(
                modifier ?: Modifier,
                state ?: rememberLazyListState(),
                contentPadding ?: PaddingValues(0.dp),
                verticalArrangement = verticalArrangement ?: Arrangement.Top,
                horizontalAlignment = horizontalAlignment ?: Alignment.Start,
                flingBehavior = flingBehavior ?: ScrollableDefaults.flingBehavior(),
                userScrollEnabled = userScrollEnabled || default and 128 != 0,
                content = items,
            )
        }
        @Suppress("UNCHECKED_CAST") (list as (Composer, Int) -> Unit)(composer, 0)
    }
}
