/*
 * Walks from home through Settings to the PRO purchase and taps Buy. With the purchase coming back
 * unbought, BillingManager logs a "Nothing bought" message, no "Confirm" text appears, and the buy
 * row is still shown exactly once.
 */
package app.billing

import androidx.activity.compose.composeScene
import app.home.startAtHome
import app.home.settledTexts
import app.home.tapWhenSettled
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ProVersionPurchaseTest {
    @Test
    fun buyingTheProVersionInSettingsStartsAPurchaseThatPlayAnswersNotBought() {
        val scene = startAtHome().composeScene!!
        listOf("Settings", "Buy Bus Buddy PRO to remove ads.", "Buy").forEach(scene::tapWhenSettled)

        val shown = scene.settledTexts()
        assertTrue(ShadowLog.getLogsForTag(BillingManager.TAG).any { it.msg.startsWith("Nothing bought") })
        assertTrue("Confirm" !in shown)
        assertEquals(1, shown.count { it == "Buy Bus Buddy PRO to remove ads." })
    }
}
