package app.ui.actions

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** An icon button that goes back, as the quick setup's search field leads with. */
@Composable
fun IconActionButton(icon: ImageVector, tint: Color, navigateUp: () -> Unit) {
    // IconButton gives the icon a minimum touch target, so taps around it also call navigateUp.
    IconButton(onClick = navigateUp) {
        Icon(imageVector = icon, contentDescription = null, tint = tint)
    }
}
