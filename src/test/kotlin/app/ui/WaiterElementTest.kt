/*
 * Checks that WaiterElement, used as a Modifier, holds await until the element is laid out. The
 * coroutine starts undispatched and unconfined, so it runs to its suspension at once. It is still
 * pending before any scene exists, and it has completed right after the first render.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WaiterElementTest {
    @Test
    fun awaitReturnsOnceTheElementIsLaidOut() {
        val waiter = WaiterElement()
        val awaiting = GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { waiter.await() }
        assertFalse(awaiting.isCompleted)

        val scene = ImageComposeScene(20, 20) { Box(Modifier.size(10.dp).then(waiter)) }
        try {
            scene.render()
            assertTrue(awaiting.isCompleted)
        } finally {
            scene.close()
        }
    }
}
