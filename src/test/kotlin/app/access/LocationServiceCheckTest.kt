/*
 * Runs PermissionCheckCoroutine against MainActivity with fine location already granted and checks
 * the step after it. With location services off it returns LOCATION_SERVICE_OFF and opens the
 * location source settings for a result. With them on it returns SUCCESS and starts nothing.
 */
package app.access

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import app.location.LocationCheckResult
import com.syleren.activity.MainActivity
import com.syleren.installProviders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationServiceCheckTest {
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun check(activity: MainActivity): Any {
        // The check is started on the main dispatcher, so it only advances while the main looper
        // is idled; getCompleted throws if it has not finished by then.
        val result = CoroutineScope(Dispatchers.Main).async { PermissionCheckCoroutine(activity, 0).run() }
        shadowOf(Looper.getMainLooper()).idle()
        return result.getCompleted()
    }

    @Test
    fun withThePermissionTheLocationIsReadOnceLocationServicesAreOnElseTheirSettingsOpen() {
        val app = RuntimeEnvironment.getApplication()
        installProviders()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))

        locations.setLocationEnabled(false)
        assertEquals(LocationCheckResult.LOCATION_SERVICE_OFF, check(activity))
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)

        locations.setLocationEnabled(true)
        assertEquals(LocationCheckResult.SUCCESS, check(activity))
        // nextStartedActivityForResult consumes what it returns, so null here means the second
        // check started nothing new.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
