// Material 3's IconButton in the compiled form the decompiled top bar actions call: onClick, then modifier,
// enabled, colors and interaction source (taken as their defaults where the default mask says so), the
// content as a (Composer, Int) function, the composer and the changed flags.
package material

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

object ComposeButtons {
    @JvmStatic
    fun iconButton(
        onClick: Function0<*>,
        modifier: Modifier?,
        enabled: Boolean,
        colors: IconButtonColors?,
        interactionSource: MutableInteractionSource?,
        content: Function2<Composer, Int, Unit>,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val button: @Composable () -> Unit = {
            IconButton(
                onClick = { onClick() },
                modifier = modifier ?: Modifier,
                enabled = enabled || default and 4 != 0,
                colors = colors ?: IconButtonDefaults.iconButtonColors(),
                interactionSource = interactionSource,
            ) { content(currentComposer, 0) }
        }
        // The caller's changed flags are ignored and 0 is passed instead, unlike the compiled
        // IconButton, which uses the caller's flags.
        @Suppress("UNCHECKED_CAST") (button as (Composer, Int) -> Unit)(composer, 0)
    }
}
