/*
 * SnackbarMessageHandler posts the message to the host state as a long snackbar with no action.
 * Its callback has already run once while that snackbar is still current. The unconfined scope
 * starts showSnackbar at once, and showSnackbar suspends until dismissal, so the callback does not
 * wait for it.
 */
package app.busstop.screen

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SnackbarMessageHandlerTest {
    @Test
    fun messageIsShownLongWithoutActionAndTheCallerIsToldAtOnce() = runBlocking {
        val hostState = SnackbarHostState()
        var dismissed = 0
        SnackbarMessageHandler(hostState, CoroutineScope(Dispatchers.Unconfined)) { dismissed++ }("Bus 12 added to favourites")

        val visuals = hostState.currentSnackbarData!!.visuals
        assertEquals("Bus 12 added to favourites", visuals.message)
        assertEquals(SnackbarDuration.Long, visuals.duration)
        assertNull(visuals.actionLabel)
        assertEquals(1, dismissed)
    }
}
