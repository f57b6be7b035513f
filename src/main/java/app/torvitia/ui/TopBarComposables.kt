/*
 * Builds the search and notifications icons once, each with a localized content description, and
 * exposes them as static fields typed as plain (Composer, Int) functions rather than as composable
 * lambdas.
 */
package app.torvitia.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import app.resources.Res
import app.resources.live_alerts
import app.resources.search
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/** The top bar's icon button contents, in the (Composer, Int) form that BusRouteActions hands to its buttons. */
object TopBarComposables {
    /**
     * Exposed as a plain static field, so callers outside Kotlin read it without going through a
     * getter.
     */
    @JvmField
    val searchIconContent = icon(Icons.Filled.Search, Res.string.search)

    @JvmField
    val remindersIconContent = icon(Icons.Filled.Notifications, Res.string.live_alerts)

    private fun icon(vector: ImageVector, description: StringResource): (Composer, Int) -> Unit {
        val content: @Composable () -> Unit = { Icon(vector, stringResource(description)) }
        // The unchecked cast holds only because a composable lambda is, at run time, a function of
        // a Composer and an Int; stringResource is resolved each time the content is invoked.
        @Suppress("UNCHECKED_CAST") return content as (Composer, Int) -> Unit
    }
}
