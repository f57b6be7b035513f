/*
 * Checks AppConfig's answers before any remote values arrive: known keys give their in-app
 * defaults as a number or as text, unknown keys give false, zero or an empty string, and a fetch
 * that fails under Robolectric leaves the defaults in place. Firebase is initialised before each
 * test.
 */
package app.remoteconfig

import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {
    // On a device FirebaseInitProvider does this; Robolectric doesn't start content providers.
    @Before
    fun initFirebase() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
    }

    @Test
    fun answersTheInAppDefaults() {
        val config = AppConfig()
        // The same kind of default is read as a Long or as a String.
        assertEquals(1L, config.getLong("SINGAPORE_REMOTE_DATABASE_VERSION"))
        assertEquals("1", config.getString("HONG_KONG_REMOTE_DATABASE_VERSION"))
    }

    @Test
    fun unknownKeysFallBackToTypeDefaults() {
        val config = AppConfig()
        // SHOW_BUS_ROUTE_BANNER_AD is expected false here, like an unknown boolean.
        assertFalse(config.getBoolean("SHOW_BUS_ROUTE_BANNER_AD"))
        assertEquals(0L, config.getLong("NO_SUCH_KEY"))
        assertEquals("", config.getString("NO_SUCH_KEY"))
    }

    @Test
    fun failedFetchKeepsTheDefaults() {
        val config = AppConfig()
        // runCatching keeps the fetch's exception so its type can be checked; its toString is the
        // assertion message.
        val failure = runCatching { runBlocking { config.fetchAndActivate() } }.exceptionOrNull()
        assertTrue(failure.toString(), failure is com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException)
        assertEquals(1L, config.getLong("MADRID_REMOTE_DATABASE_VERSION"))
    }
}
