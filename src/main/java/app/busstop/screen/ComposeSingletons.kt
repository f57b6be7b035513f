package app.busstop.screen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ads.ui.NativeAdSlot
import app.resources.Res
import app.resources.add_favorites
import app.resources.live_alerts
import org.jetbrains.compose.resources.stringResource

/** The bus stop screen's slots that capture nothing: the tutorial tips' icons and texts, and the native ad row. */
object ComposeSingletons {
    /**
     * Each slot lives in an object, so it is created once and shared by every composition. The
     * null contentDescription leaves this icon unannounced by accessibility services.
     */
    val linkIcon: @Composable () -> Unit = { Icon(Icons.Filled.Star, contentDescription = null) }

    /**
     * stringResource reads the string during composition, so the title follows the current locale.
     */
    val linkTitle: @Composable () -> Unit = { Text(stringResource(Res.string.add_favorites)) }

    val secondaryLinkIcon: @Composable () -> Unit = { Icon(Icons.Filled.NotificationsActive, contentDescription = null) }

    val secondaryLinkText: @Composable () -> Unit = { Text(stringResource(Res.string.live_alerts)) }

    /** The stop's native ad row (the ad unit the tree names for the bus timings; the ads stand-in loads none). */
    val androidOnlyItem: @Composable LazyGridItemScope.() -> Unit = { NativeAdSlot("ca-app-pub-0000000000000000/2222222222", "bus-timings") }
}
