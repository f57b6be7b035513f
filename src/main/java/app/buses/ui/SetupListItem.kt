/*
 * Lays out a tip card as a row: the icon, a column of title and text, then an optional close
 * button. Each slot or callback that is null drops its part.
 */
package app.buses.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources.Res
import app.resources.cancel
import org.jetbrains.compose.resources.stringResource

/**
 * A tip on a card: [icon], then its [title] and [text]; the card is tapped through [onClick] and closed through
 * [onDismiss] (its close button), each only where given.
 */
@Composable
fun SetupListItem(
    icon: @Composable () -> Unit,
    title: (@Composable () -> Unit)?,
    text: (@Composable () -> Unit)?,
    onClick: (() -> Unit)?,
    onDismiss: (() -> Unit)?,
    modifier: Modifier
) {
    // Without onClick the card gets no clickable modifier, so it neither takes taps nor shows a
    // ripple.
    Card(modifier.fillMaxWidth().let { if (onClick != null) it.clickable(onClick = onClick) else it }) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            icon()
            // Weight 1 gives the text column all the width that the icon and close button leave,
            // which keeps the button at the end.
            Column(Modifier.weight(1f).padding(start = 12.dp)) {
                title?.invoke()
                text?.invoke()
            }
            // The close icon's description is the cancel string, which screen readers announce.
            if (onDismiss != null) IconButton(onClick = onDismiss) { Icon(Icons.Filled.Close, stringResource(Res.string.cancel)) }
        }
    }
}
