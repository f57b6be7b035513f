package app.graphics

import androidx.compose.ui.graphics.Color

object ColorConstants {
    val defaultValue: Color = Color.Unspecified
}
