// Compose foundation's layout values and modifiers under the names decompiled composables import
// (app.material): sizes in dp as the compiled calls pass them.
package app.material

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

typealias PaddingValues = androidx.compose.foundation.layout.PaddingValues

object Arrangements {
    @JvmStatic
    fun spacedBy(space: Int): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}

object Modifiers {
    /** A list's content padding: the room left below its last row (the compiled call passes this one value: our reading). */
    @JvmStatic
    fun paddingValues(bottom: Int): PaddingValues = androidx.compose.foundation.layout.PaddingValues(bottom = bottom.dp)

    @JvmStatic
    fun padding(modifier: Modifier, paddingValues: PaddingValues): Modifier = modifier.padding(paddingValues)
}

object SizeModifiers {
    @JvmStatic
    fun fillMax(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxSize(fraction)
}
