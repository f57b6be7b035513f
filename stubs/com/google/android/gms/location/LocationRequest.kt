// Stand-in for Google Play services' LocationRequest (play-services-location), which can't be had
// here: how often location updates are wanted.
package com.google.android.gms.location

class LocationRequest private constructor(val intervalMillis: Long) {
    class Builder(private val intervalMillis: Long) {
        fun build() = LocationRequest(intervalMillis)
    }
}
