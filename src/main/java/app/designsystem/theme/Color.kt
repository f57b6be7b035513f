package app.designsystem.theme

import androidx.compose.ui.graphics.Color

/** The app's default accent colour (ColorTheme.YELLOW_ORANGE), the orange of app.theme.AppColors. */
val YellowOrange = Color(0xFFFF8F00)
