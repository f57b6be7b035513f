/*
 * Invoking MoreInfoClickAction with an Analytics instance sets the shared showInfo state to true.
 * It also logs exactly one FirebaseAnalytics event named action_click_more_information. Firebase
 * is initialised first on the test application.
 */
package app.busstop.screen

import androidx.compose.runtime.mutableStateOf
import app.services.Analytics
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MoreInfoClickActionTest {
    @Test
    fun clickLogsTheEventAndOpensTheInfo() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val showInfo = mutableStateOf(false)
        MoreInfoClickAction(Analytics(), showInfo, 0).invoke()
        assertTrue(showInfo.value)
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").single().msg.startsWith("event action_click_more_information "))
    }
}
