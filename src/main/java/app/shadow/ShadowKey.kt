/*
 * Groups a shape, size, layout direction, density and optional shadow into one value compared
 * field by field through data-class equality.
 */
package app.shadow

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.unit.LayoutDirection

data class ShadowKey(
    var shape: Shape,
    var size: Size,
    var layoutDirection: LayoutDirection,
    var density: Float,
    var shadow: Shadow?,
)
