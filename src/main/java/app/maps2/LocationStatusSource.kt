package app.maps2

/** Tells whether the device's location services are switched on. */
interface LocationStatusSource {
    fun isLocationEnabled(): Boolean
}
