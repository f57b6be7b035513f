/*
 * Launches a coroutine on the given scope whose body is built from enabled, the dismiss state,
 * onClick and null.
 */
package app.editor.pager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.DismissState
import effects.SymbolConstructorContinuation

fun launchedAnimationLambda(
    scope: CoroutineScope,
    enabled: Boolean,
    state: DismissState,
    onClick: () -> Unit,
) {
    scope.launch(block = SymbolConstructorContinuation(enabled, state, onClick, null))
}
