package app.location

import locationservices.LocationCallbackBase
import locationflow.LocationConsumer
import locationflow.LocationTarget
import app.maps2.LatLng2
import logging.Logger2
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback(
    @JvmField val listener: LocationTarget,
    availabilityChecker: LocationAvailabilityChecker,
    @JvmField val startTime: Long,
) : LocationCallbackBase() {

    override fun onLocationResult(result: LocationResult) {
        val lastLocation = result.locations.lastOrNull()
        if (lastLocation != null) {
            val latLng = LatLng2(lastLocation.latitude, lastLocation.longitude)
            (listener as LocationConsumer).send(latLng)
            Logger2.log(
                "busbuddy_location_tag",
                "Sending new location update ${lastLocation.latitude}, ${lastLocation.longitude}, accuracy = ${lastLocation.accuracy}m at ${(System.currentTimeMillis() - startTime) / 1000f}s"
            )
        }
    }

}
