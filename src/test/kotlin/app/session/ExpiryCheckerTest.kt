/*
 * Checks when ExpiryChecker wants an installation token refreshed, using entries whose token,
 * creation time and lifetime come from overridden PersistedInstallationEntry getters. The
 * checker's clock is the system clock, and now is the same time in seconds.
 */
package app.session

import com.google.firebase.installations.local.PersistedInstallationEntry
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpiryCheckerTest {
    private val checker = ExpiryChecker { System.currentTimeMillis() }
    /**
     * Seconds, to match the entry's creation time.
     */
    private val now get() = System.currentTimeMillis() / 1000

    private fun token(auth: String?, createdAt: Long, lifetime: Long) = object : PersistedInstallationEntry() {
        override fun getAuthToken() = auth
        override fun getTokenCreationEpochInSecs() = createdAt
        override fun getExpiresInSecs() = lifetime
    }

    @Test
    fun freshTokenIsKept() = assertFalse(checker.needsRefresh(token("t", now, 7200)))

    /**
     * A token made now with 1800 seconds left expires within the hour; 7200 seconds does not.
     */
    @Test
    fun tokenExpiringWithinTheHourIsRefreshed() = assertTrue(checker.needsRefresh(token("t", now, 1800)))

    /**
     * An empty token needs a refresh even with a long lifetime.
     */
    @Test
    fun missingTokenIsRefreshed() = assertTrue(checker.needsRefresh(token("", now, 7200)))
}
