package app.lambdas

import androidx.compose.ui.geometry.Offset

/** Follows a drag gesture: the press and its release, and the drag's start, moves and end. */
interface DragObserver {
    /**
     * onDown and onUp are called from DragObserverLambda; the other four are called from the Drag
     * callbacks.
     */
    fun onDown(point: Offset)
    fun onUp()
    fun onStart(startPoint: Offset)
    fun onDrag(delta: Offset)
    fun onStop()
    fun onCancel()
}
