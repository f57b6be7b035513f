/*
 * Logs one event through Analytics and checks, in Robolectric's captured log for the
 * FirebaseAnalytics tag, that a single entry names the event and each parameter as key=value.
 */
package app.services

import com.google.firebase.FirebaseApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test
    fun eventIsLoggedWithItsParameters() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        Analytics().logEvent("quick_setup_completed", mapOf("selected_country" to "SINGAPORE", "quick_setup_favorites_count" to 3L))
        // single() fails if the tag got no entry or more than one.
        val logged = ShadowLog.getLogsForTag("FirebaseAnalytics").single().msg
        assertTrue(logged, logged.startsWith("event quick_setup_completed"))
        // The Long parameter is written plainly as 3.
        assertTrue(logged, "selected_country=SINGAPORE" in logged && "quick_setup_favorites_count=3" in logged)
    }
}
