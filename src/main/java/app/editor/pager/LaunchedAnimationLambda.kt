package app.editor.pager

import coroutines.CoroutineScope
import coroutines.Launcher
import scroll.ScrollHandler
import effects.SymbolConstructorContinuation

fun launchedAnimationLambda(
    scope: CoroutineScope,
    enabled: Boolean,
    state: ScrollHandler,
    onClick: () -> Unit,
) {
    Launcher.launch(scope, block = SymbolConstructorContinuation(enabled, state, onClick, null))
}
