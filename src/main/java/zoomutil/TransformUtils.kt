package zoomutil

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

object TransformUtils {
    // The rect scaled by factor about the pivot (a packed Offset): each edge ends factor times as far from it.
    fun scaleAround(rect: Rect, factor: Float, pivot: Long): Rect {
        // With pivot (0, 0) and factor 2, a left edge at 10 moves to 20; a factor below 1 shrinks
        // toward the pivot.
        val p = Offset(pivot)
        return Rect(
            p.x + (rect.left - p.x) * factor,
            p.y + (rect.top - p.y) * factor,
            p.x + (rect.right - p.x) * factor,
            p.y + (rect.bottom - p.y) * factor,
        )
    }
}
