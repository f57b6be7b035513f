/*
 * Shows a prompt beside a 36dp outlined star tinted with a gradient from contentColor to
 * containerColor. The star's pixels are drawn first, then a gradient rectangle is blended over
 * them with SrcAtop in an offscreen layer, so color lands only where the star is drawn.
 */
package app.busstop.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.resources.Res
import app.resources.add_to_favorites
import org.jetbrains.compose.resources.stringResource

@Composable
fun AddFavoriteCard(
    contentColor: Color,
    containerColor: Color
) {
    Row(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 22.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 with fill true gives the text all width left after the star, so long text wraps
        // instead of squeezing the icon.
        Text(
            text = "Add bus stop to favorites?",
            modifier = Modifier.weight(1f, true),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
        val star = Icons.Outlined.Star
        // Offscreen compositing makes SrcAtop blend against the icon alone; without it the
        // rectangle would also tint whatever lies behind the star.
        Icon(
            imageVector = star,
            contentDescription = stringResource(Res.string.add_to_favorites),
            modifier = Modifier
                .size(36.dp)
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .drawWithCache {
                    // Paints a gradient of both colors over the icon's shape
                    val brush = Brush.linearGradient(listOf(contentColor, containerColor))
                    onDrawWithContent {
                        drawContent()
                        // A linear gradient with default offsets runs from the top-left to the
                        // bottom-right corner, so contentColor starts at the top-left.
                        drawRect(brush, blendMode = BlendMode.SrcAtop)
                    }
                }
        )
    }
}
