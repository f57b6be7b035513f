package app.buses.ui

import androidx.compose.ui.graphics.Color

// A kind of colour the routing colours are picked by; each kind carries its colour.
interface ColorSpec {
    /**
     * Each implementation fixes the Compose Color of its kind.
     */
    val colorValue: Color
}
