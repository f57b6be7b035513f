/*
 * Tests two parts of the location code under Robolectric: LocationAvailabilityChecker follows the
 * shadowed LocationManager's enabled setting, and LocationUpdateCallback sends positions into a
 * channel. The callback runs inside a produce block, so every value it sends ends up in a list
 * that is compared at the end.
 */
package app.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Built once with the fused provider client and shared by both tests.
     */
    private val checker = LocationAvailabilityChecker(context, LocationServices.getFusedLocationProviderClient(context))

    /**
     * A Location with only latitude and longitude set.
     */
    private fun fix(lat: Double, lng: Double) = Location("fused").apply { latitude = lat; longitude = lng }

    @Test
    fun locationIsEnabledOnlyWhileTheDeviceSettingIsOn() {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Each setting is checked right after it changes, so the checker has to read the setting
        // at call time.
        shadowOf(locationManager).setLocationEnabled(true)
        assertTrue(checker.isLocationEnabled())
        shadowOf(locationManager).setLocationEnabled(false)
        assertFalse(checker.isLocationEnabled())
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun eachUpdateSendsItsLatestFixAndEmptyUpdatesSendNothing() = runBlocking {
        // A buffered channel lets the callback send without waiting for a reader; toList collects
        // the values once the produce block ends and closes the channel.
        val sent = produce<Any?>(capacity = Channel.BUFFERED) {
            val callback = LocationUpdateCallback(this, checker, System.currentTimeMillis())
            // Of the two fixes in one result only the later, 1.31, 103.85, is expected.
            callback.onLocationResult(LocationResult(listOf(fix(1.30, 103.80), fix(1.31, 103.85))))
            // An empty result must add nothing to the list.
            callback.onLocationResult(LocationResult(emptyList()))
            callback.onLocationResult(LocationResult(listOf(fix(1.29, 103.84))))
        }.toList()

        assertEquals(listOf(LatLng(1.31, 103.85), LatLng(1.29, 103.84)), sent)
    }
}
