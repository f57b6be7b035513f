package app.cymerio.lambda

import androidx.compose.material3.SnackbarHostState
import app.favorites2.RouteStop
import app.favorites2.ShowFavorites
import app.resources.Res
import app.resources.removed_from_favorites
import app.resources.undo
import app.transit.ui.showSnackbar
import com.google.android.gms.internal.play_billing.y_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The favourites list's effect (kind 4, as FavoritesContent launches it) each time [state]'s removed favourite changes:
 * a snackbar says it was removed from the favourites and offers to undo it, which hands it to [onUndo].
 */
class FavoriteEffect(
    private val state: ShowFavorites,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val onUndo: (RouteStop) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        // If nothing was removed, no snackbar shows. The removed entry is captured here, so undo
        // hands back this entry even if deletedItem changes before the action is tapped.
        val removed = state.deletedItem ?: return
        showSnackbar(scope, snackbarHostState, y_2.w(Res.string.removed_from_favorites), y_2.w(Res.string.undo), onAction = { onUndo(removed) })
    }
}
