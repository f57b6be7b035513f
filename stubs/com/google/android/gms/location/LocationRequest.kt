// Stand-in for Google Play services' LocationRequest (play-services-location), which can't be had
// here: how often location updates are wanted.
package com.google.android.gms.location

class LocationRequest private constructor(val intervalMillis: Long) {
    class Builder(private val intervalMillis: Long) {
        /** [priority] (accuracy against power) is not modelled: LocationManager's providers answer as they can. */
        constructor(priority: Int, intervalMillis: Long) : this(intervalMillis)

        fun setMinUpdateIntervalMillis(millis: Long) = this

        /**
         * Ignored here, unlike Play services, which stops updates after that many.
         */
        fun setMaxUpdates(maxUpdates: Int) = this

        fun build() = LocationRequest(intervalMillis)
    }
}
