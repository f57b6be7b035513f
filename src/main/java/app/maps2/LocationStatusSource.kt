package app.maps2

import app.location.LatLng
import kotlinx.coroutines.flow.Flow

/** Tells whether the device's location services are switched on, and where the device is. */
interface LocationStatusSource {
    /**
     * Answers once, at the time of the call; observe() reports locations, not changes to this
     * setting.
     */
    fun isLocationEnabled(): Boolean

    /** The device's location as it changes, null while not known. */
    fun observe(): Flow<LatLng?>

    /** The device's last known location. */
    val lastLocation: LatLng
}
