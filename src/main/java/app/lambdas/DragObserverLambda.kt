package app.lambdas

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.coroutines.Continuation

/** One gesture for [observer]: the first press goes to onDown, and onUp follows once that pointer is up. */
fun DragObserverLambda(
    observer: DragObserver,
    completion: Continuation<Unit>?,
    arity: Int,
): suspend AwaitPointerEventScope.() -> Unit = {
    val down = awaitFirstDown()
    observer.onDown(down.position)
    do {
        // Waits for an event that no longer shows the first pointer pressed, whether lifted or
        // gone; other fingers don't count. If the coroutine is cancelled here, onUp never runs.
        val event = awaitPointerEvent()
    } while (event.changes.any { it.id == down.id && it.pressed })
    observer.onUp()
}
