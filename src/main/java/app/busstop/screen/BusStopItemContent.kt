/*
 * Shows one of two list rows that open a link: variant 0 uses the primary icon and title, and any
 * other variant uses the secondary icon and supporting text. Each row's click action is remembered
 * and rebuilt only when the handler or the value changes.
 */
package app.busstop.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.buses.ui.SetupListItem

@Composable
fun BusStopItemContent(
    onClick: (String) -> Unit,
    value: String,
    variant: Int
) {
    // Every non-zero variant falls into the secondary branch, not only 1.
    when (variant) {
        0 -> {
            val onItemClick = remember(onClick, value) { ItemClickAction(onClick, value, 1) }
            SetupListItem(
                ComposeSingletons.linkIcon,
                ComposeSingletons.linkTitle,
                null,
                onItemClick,
                null,
                Modifier.padding(horizontal = 4.dp)
            )
        }

        else -> {
            val onItemClick = remember(onClick, value) { ItemClickAction(onClick, value, 0) }
            SetupListItem(
                ComposeSingletons.secondaryLinkIcon,
                null,
                ComposeSingletons.secondaryLinkText,
                null,
                onItemClick,
                Modifier.padding(horizontal = 4.dp)
            )
        }
    }
}
