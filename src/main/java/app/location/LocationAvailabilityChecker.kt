/*
 * Reports whether device location services are on and streams the device's position as a Flow.
 * isLocationEnabled asks the LocationManager. observe first emits null, then polls until
 * permission and location services are both on. It then sends the fused provider's last known fix
 * and registers a LocationUpdateCallback that pushes periodic fixes into the same channel. Each
 * non-null emission is copied into lastLocation, and when collection ends the update registration
 * is removed.
 */
package app.location

import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import app.compat2.AsyncHandlerCompat
import app.maps2.LocationStatusSource
import app.util.hasLocationPermission
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.tasks.await

class LocationAvailabilityChecker(
    @JvmField val context: Context,
    @JvmField val settings: FusedLocationProviderClient,
) : LocationStatusSource {

    override fun isLocationEnabled(): Boolean {
        val locationManager = context.getSystemService(android.content.Context.LOCATION_SERVICE) as LocationManager
        // On API 28 and later a compat helper gives the answer; on older versions location counts
        // as on if either the network or the GPS provider is enabled.
        return if (Build.VERSION.SDK_INT >= 28) {
            AsyncHandlerCompat.isLocationEnabledCompat(locationManager)
        } else {
            locationManager.isProviderEnabled("network") || locationManager.isProviderEnabled("gps")
        }
    }

    /** The last location [observe] delivered, (0, 0) before any. */
    override var lastLocation = LatLng(0.0, 0.0)
        private set

    /**
     * Null first (no location yet); once the app may read the location and location services are on (checked every
     * 1.8 s until then), the last known location, then the device's location every 15 s.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observe(): Flow<LatLng?> = channelFlow {
        send(null)
        // The poll has no timeout, so without permission the flow stays at its initial null and
        // never registers for updates.
        while (!hasLocationPermission(context) || !isLocationEnabled()) delay(1800L)
        // The awaited task can yield null when no fix is cached; then nothing is sent here.
        settings.lastLocation.await()?.let { send(LatLng(it.latitude, it.longitude)) }
        // The cast lets the callback send LatLng into a channel typed for LatLng?.
        val callback = LocationUpdateCallback(this as ProducerScope<Any?>, this@LocationAvailabilityChecker, System.currentTimeMillis())
        settings.requestLocationUpdates(LocationRequest.Builder(15_000L).build(), callback, Looper.getMainLooper())
        // Keeps the producer open until collection stops, then unregisters this same callback
        // instance.
        awaitClose { settings.removeLocationUpdates(callback) }
    }.onEach { if (it != null) lastLocation = it }
}
