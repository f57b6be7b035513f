package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's Material theme: the accent colour chosen in the settings, light or dark, and the app's shapes and type. */
@Composable
fun AppTheme(darkTheme: Boolean, colorTheme: ColorTheme, content: @Composable () -> Unit) {
    // The when names every ColorTheme, so a new entry won't compile until it gets a colour here.
    val accent = Color(
        when (colorTheme) {
            ColorTheme.YELLOW_ORANGE -> AppColors.orange
            ColorTheme.COBALT_BLUE -> AppColors.blue
            ColorTheme.MAJESTIC_MAGENTA -> AppColors.coral
            ColorTheme.NEON_GREEN -> AppColors.teal
        }.toULong()
    )
    // The dark scheme keeps its own onPrimary; the light one sets it to white for text on the
    // accent.
    val colors = if (darkTheme) darkColorScheme(primary = accent, secondary = accent)
    else lightColorScheme(primary = accent, secondary = accent, onPrimary = Color(AppColors.white.toULong()))
    MaterialTheme(colorScheme = colors, shapes = AppShapes.cardShape, typography = AppTypography.typography, content = content)
}
