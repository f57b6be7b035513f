package app.lambdas

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

/** A drag's start, handed to [observer]. */
class DragStartCallback(private val observer: DragObserver, kind: Int) : (Offset) -> Unit {
    /**
     * Forwards the start point unchanged; the press itself reaches the observer separately,
     * through onDown in DragObserverLambda.
     */
    override fun invoke(startPoint: Offset) = observer.onStart(startPoint)
}

/** A drag's end: kind 0 stops [observer], kind 1 cancels it. */
class DragStopCallback(private val observer: DragObserver, private val kind: Int) : () -> Unit {
    /**
     * Only kind 0 stops the drag; every other kind, not just 1, cancels it.
     */
    override fun invoke() = if (kind == 0) observer.onStop() else observer.onCancel()
}

/** A drag's move, handed to [observer] as the change in position. */
class DragDeltaCallback(private val observer: DragObserver, kind: Int) : (PointerInputChange, Offset) -> Unit {
    /**
     * The pointer change is neither read nor consumed here; only the delta reaches the observer.
     */
    override fun invoke(change: PointerInputChange, delta: Offset) = observer.onDrag(delta)
}
