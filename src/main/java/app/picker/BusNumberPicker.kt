package app.picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.compat.ListWrapper
import widgets.ListUtils

/**
 * A wheel of [items], three rows high, with the chosen one in the middle row: it starts at
 * [selectedIndex] and reports the entry it stops on, or a tapped one, to [onSelect] (widgets.ListUtils.pagerContent).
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
    // Adapts onSelect to the untyped callback that ListUtils takes. A non-Int index or a
    // non-String item throws ClassCastException.
    val select = { index: Any?, item: Any? -> onSelect(index as Int, item as String) }
    // Color.value's bits pass through toLong unchanged, and itemHeight goes as its dp number.
    // ListUtils takes model's ListWrapper, so the element is rewrapped, and null items stay null.
    ListUtils.pagerContent(selectedIndex, select, items?.let { model.ListWrapper(it.element) }, modifier, background.value.toLong(), itemHeight.value, currentComposer, 0)
}
