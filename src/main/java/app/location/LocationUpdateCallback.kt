/*
 * Bridges fused location results into a coroutine channel. For each result, the newest location is
 * sent to listener as a LatLng and logged with its accuracy and the seconds elapsed since
 * startTime.
 */
package app.location

import com.google.android.gms.location.LocationCallback
import kotlinx.coroutines.channels.ProducerScope
import app.logging.Logger2
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback(
    @JvmField val listener: ProducerScope<Any?>,
    availabilityChecker: LocationAvailabilityChecker,
    @JvmField val startTime: Long,
) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        // Only the newest location of a batch is forwarded, and an empty batch sends nothing.
        val lastLocation = result.locations.lastOrNull()
        if (lastLocation != null) {
            val latLng = LatLng(lastLocation.latitude, lastLocation.longitude)
            // trySend does not suspend inside the callback, and a failed send is ignored.
            listener.trySend(latLng)
            // The elapsed time is in seconds with a fraction, so a start 3500 ms ago logs as 3.5s.
            Logger2.log(
                "busbuddy_location_tag",
                "Sending new location update ${lastLocation.latitude}, ${lastLocation.longitude}, accuracy = ${lastLocation.accuracy}m at ${(System.currentTimeMillis() - startTime) / 1000f}s"
            )
        }
    }

}
