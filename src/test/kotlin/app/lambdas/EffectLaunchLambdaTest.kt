/*
 * Checks that EffectLaunchLambda turns raw pointer input into DragObserver calls in order. A 200
 * by 200 Box runs the lambda inside its pointerInput block, and the test sends a touch press, a
 * 100-pixel move and a release through an off-screen scene while the observer records each
 * callback's name in events.
 */
package app.lambdas

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.coroutineScope
import org.junit.Assert.assertEquals
import org.junit.Test

class EffectLaunchLambdaTest {
    /**
     * Shared by observer and the assertion; JUnit builds a new test instance per test, so the list
     * starts empty.
     */
    private val events = mutableListOf<String>()
    private val observer = object : DragObserver {
        override fun onDown(point: Offset) { events += "down" }
        override fun onUp() { events += "up" }
        override fun onStart(startPoint: Offset) { events += "start" }
        override fun onDrag(delta: Offset) { events += "drag" }
        override fun onStop() { events += "stop" }
        override fun onCancel() { events += "cancel" }
    }

    @Test
    fun aPressAndDragReachTheObserverInOrder() {
        val scene = ImageComposeScene(200, 200, Density(1f)) {
            Box(Modifier.size(200.dp).pointerInput(Unit) {
                // Runs the lambda with the pointer input scope and a coroutine scope that the
                // pointerInput block waits on.
                coroutineScope { EffectLaunchLambda(this@pointerInput, observer, 0).invoke(this) }
            })
        }
        try {
            // The first render lays out the Box so the pointer events hit it.
            scene.render()
            scene.sendPointerEvent(PointerEventType.Press, Offset(20f, 20f), type = PointerType.Touch)
            // A 100-pixel move goes well past the touch slop, so start and drag follow down.
            scene.sendPointerEvent(PointerEventType.Move, Offset(120f, 20f), type = PointerType.Touch)
            scene.sendPointerEvent(PointerEventType.Release, Offset(120f, 20f), type = PointerType.Touch)
            assertEquals(listOf("down", "start", "drag", "stop", "up"), events)
        } finally {
            // close frees the scene even when the assertion fails.
            scene.close()
        }
    }
}
